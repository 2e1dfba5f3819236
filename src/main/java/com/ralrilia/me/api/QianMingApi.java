/*
 * Client for the site's Qianming API: each static method builds a GET URL from the WeiSitePath
 * string resource, "/Qianming/API" and a method query parameter, then hands it to GetRequetResult.
 * That method returns the last line of the response body, or "-100" on failure. Calls block on
 * network I/O, so callers must run them off Android's main thread. No state is kept between calls.
 */
package com.ralrilia.me.api;

import android.app.Application;
import android.net.Uri;

import com.ralrilia.me.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 签名网站相关接口
 * */
public class QianMingApi {
	
	public static String ExistAyscFonts(String uid,Application application) {
		String url = application.getString(R.string.WeiSitePath);
		url += "/Qianming/API";
		url += "?method=existAyscFonts";
		// uid is appended without encoding, so it must already be URL-safe.
		url += "&uid=" + uid;
		return GetRequetResult(url);
	}
	
	public static String Register(String userName, String userPwd,
			String email, String realName, String screen , Application application) {
		String url = application.getString(R.string.WeiSitePath);
		url += "/Qianming/API";
		url += "?method=regisiter";
		// Free-text fields are percent-encoded with Uri.encode so spaces and & cannot split the
		// query.
		url += "&userName=" + Uri.encode(userName);
		url += "&userPwd=" + Uri.encode(userPwd);
		url += "&email=" + Uri.encode(email);
		url += "&realName=" + Uri.encode(realName);
		url += "&screen=" + screen;
        return GetRequetResult(url);
	}

	public static String Dingdan(String uid, String xingming, String xingbie,
			String screen, String qiaoqiaohua, String qiaoqiaohuamima,
			String zhufu, String email, Application application) {
		String url = application.getString(R.string.WeiSitePath);
		url += "/Qianming/API";
		url += "?method=dingdan";
		url += "&uid=" + uid;
		url += "&xingming=" + Uri.encode(xingming);
		url += "&xingbie=" + Uri.encode(xingbie);
		url += "&screen=" + screen;
		url += "&email=" + Uri.encode(email);
		url += "&qiaoqiaohua=" + Uri.encode(qiaoqiaohua);
		url += "&qiaoqiaohuamima=" + Uri.encode(qiaoqiaohuamima);
		url += "&zhufu=" + Uri.encode(zhufu);

		return GetRequetResult(url);
	}

	public static String Login(String userName, String password,
			Application application) {
		String url = application.getString(R.string.WeiSitePath);
		url += "/Qianming/API";
		url += "?method=login";
		url += "&userName=" + Uri.encode(userName);
		url += "&userPwd=" + Uri.encode(password);
        return GetRequetResult(url);
	}
	
	/**
     * 查询是否需要关注才能下载字库
     * */
    public static String NeedGuanZhu(Application application)
    {
    	String url = application.getString(R.string.WeiSitePath);
    	url += "/Qianming/API";
    	url += "?method=needguanzhu";
        return GetRequetResult(url);
    }
	
    public static String ShouQuan(String shouquanma,Application application)
    {
    	String url = application.getString(R.string.WeiSitePath);
		url += "/Qianming/API";
		url += "?method=shouquan";
		// The code is appended as given, so it must contain only URL-safe characters.
		url += "&shouquan_code=" + shouquanma;
        return GetRequetResult(url);
    }
    
    /**
     * 查询微官网URL
     * */
    public static String GetWebUrl(Application application)
    {
    	String url = application.getString(R.string.WeiSitePath);
    	url += "/Qianming/API";
    	url += "?method=webview";
        return GetRequetResult(url);
    }
    
    public static String GetRequetResult(String url)
    {
    	// "-100" stays the result when the request throws or the body has no lines.
    	String result="-100";
    	
    	HttpGet httpGet=new HttpGet(url);		
		HttpClient client=new DefaultHttpClient();
		
		try {
			// 返回响应的最后一行，失败时为 -100
			HttpResponse response=client.execute(httpGet);					
			HttpEntity entity=response.getEntity();
			
			InputStream in=entity.getContent();
			BufferedReader reader=new BufferedReader(new InputStreamReader(in));
			
			String resResult ="";
			
			// Each line overwrites the one before, so a body "ok\n1" yields "1"; only the final
			// line is returned.
			while ((resResult=reader.readLine()) != null) {
				result = resResult;				
			}	
			reader.close();
		} catch (Exception e) {			
			e.printStackTrace();
		} finally {
			// Each call makes a fresh client, and it is shut down here whether or not the request
			// succeeded, releasing its connections.
			client.getConnectionManager().shutdown();
		}
		
		return result;
    }
    
    
}
