/*
 * Network helpers. getURLConnection opens an HttpURLConnection through the system proxy when one
 * is set, and SaveWebPage uses it to copy a URL's body into a file. getUrlImage decodes a remote
 * image into a Bitmap, and isConnectInternet with isEmulator reports whether a network is usable.
 * Failures are printed and turned into null or false rather than thrown.
 */
package com.ralrilia.me.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * HTTP工具类。
 * */
public class HttpUtils {

	/**
	 * 处理代理服务器。扫盲式处理。
	 * <p>
	 * 具体信息请参考android配置代理信息，手机很多的http请求都要走代理入口。
	 **/
	private static HttpURLConnection getURLConnection(String urlPath) {
		HttpURLConnection connection = null;
		try {
			// The platform's default proxy host is read; null means no proxy is set, so a direct
			// connection is opened.
			String proxyHost = Proxy.getDefaultHost();
			
			if (proxyHost != null) {
				java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
						Proxy.getDefaultHost(),
						Proxy.getDefaultPort()));
				connection = (HttpURLConnection) new URL(urlPath)
						.openConnection(proxy);
			} else {
				connection = (HttpURLConnection) new URL(urlPath)
						.openConnection();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the URL is malformed or opening throws; SaveWebPage checks for this.
		return connection;
	}

	/**
	 * 将网络图片返回bitmap
	 * 
	 * @param imageUrl
	 *            图片地址
	 * @return bitmap 返回图片
	 */
	public static Bitmap getUrlImage(String imageUrl) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(imageUrl);
			InputStream is = url.openStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			// decodeStream gives null for data it cannot decode, so callers see null both for an
			// I/O failure and for a non-image body.
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 将url对应页面保存到本地
	 * */
	public static boolean SaveWebPage(String urlStr, String outPath) {
		boolean isSaved = false;

		int chByte = 0;

		HttpURLConnection httpConn = null;
		FileOutputStream out = null;
		InputStream in = null;

		try {
			httpConn = getURLConnection(urlStr);
			if (httpConn == null) {
				return isSaved;
			}

			// setFollowRedirects is static: it turns on redirect following for every
			// HttpURLConnection in the process, not only this one.
			HttpURLConnection.setFollowRedirects(true);

			httpConn.setRequestMethod("GET");

			httpConn
					.setRequestProperty("User-Agent",
							"Mozilla/4.0 (compatible; MSIE 6.0; Windows 2000)");

			// 获取远程文件数据输入流
			in = httpConn.getInputStream();
			// 打开本地文件输出流
			out = new FileOutputStream(new File(outPath));

			// 将网络流中的数据写到本地文件
			while ((chByte = in.read()) != -1) {
				// Copies one byte per read and write. isSaved turns true only after the stream
				// ends without error, so a failed copy may leave a partial file at outPath.
				out.write(chByte);
			}

			isSaved = true;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 关闭本地文件输出流及网络输入流，断开HTTP连接
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
				if (httpConn != null) {
					httpConn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return isSaved;
	}

	/**
	 * 判断网络是否可以连接。
	 * 
	 * @param context
	 *            Context
	 * 
	 * @return boolean
	 */
	public static boolean isConnectInternet(final Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		
		if (networkInfo != null) {
			// When an active network exists, its availability alone decides the answer.
			return networkInfo.isAvailable();
		}
		
		// A device without a mobile or wifi radio has no NetworkInfo of that type.
		NetworkInfo mobile = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State state = (mobile == null) ? null : mobile.getState();

		if (NetworkInfo.State.CONNECTED != state) {
			NetworkInfo wifi = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			state = (wifi == null) ? null : wifi.getState();
			// With neither mobile nor wifi connected, the result is true only on a device that
			// isEmulator accepts.
			if ((NetworkInfo.State.CONNECTED != state) && (!isEmulator(context))) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}
	
	/**
     * 判断设备是否是模拟器
     * <p>getDeviceId为空或全为0时视为模拟器
     * @return 是模拟器True，否则返回False
     */
   public static boolean isEmulator(Context context) {
	       TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	       String imei;
	       try {
	           imei = tm.getDeviceId();
	       } catch (SecurityException e) {
	           // Android 10 and later keep the device id from the app: not an emulator's empty one.
	           return false;
	       }
	        if (imei == null || imei.equals("000000000000000")) {
	            return true;
	            }
	        // Any other readable id returns false.
	        return false;
	   }
}
