/*
 * Keeps the app's files in the qianming.me folder on external storage: images, the downloaded
 * Fonts.xml, and small text files holding the uid, the shouquan code, paid font ids and a name
 * length. Each Save method writes a whole file, replacing earlier content, and the matching Get
 * method reads it back as UTF-8. Every method checks that storage is mounted first; if it is not,
 * Save methods return false and Get methods return an empty string or 0. Errors are printed and
 * mapped to those same results.
 */
package com.ralrilia.me.utility;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

/** 下载保存图片到SD卡 */
public class WebTools {
	private static final String ALBUM_PATH = "/sdcard/qianming.me/";
	private static final String PAID_FILE = "/sdcard/qianming.me/paidfontids.txt";
	
	/**
	 * Returns quietly when the image cannot be fetched or decoded, before any folder is made.
	 */
	public void saveFile(String strurl, String subPath, String fileName) {
		Bitmap bm = HttpUtils.getUrlImage(strurl);
		
		if(bm == null)
		{
			return;
		}
		
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			try {
				// Folders are made one level at a time, because mkdir creates only the last
				// segment, so the parent qianming.me is made first.
				File dirFile = new File(
						Environment.getExternalStorageDirectory(), "qianming.me");
				
				if (!dirFile.exists()) {
					dirFile.mkdir();
				}

				dirFile = new File(
						Environment.getExternalStorageDirectory(), "qianming.me/" + subPath);
				
				if (!dirFile.exists()) {
					dirFile.mkdir();
				}
				
				File myCaptureFile 
				        = new File(Environment.getExternalStorageDirectory(), 
						   "qianming.me/" + fileName);
				
				BufferedOutputStream bos 
				         = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
				
				// PNG is lossless, so the quality argument of 100 has no effect on the output.
				bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * True only when storage is mounted and the qianming.me folder exists.
	 */
	public static boolean ExistQMe()
	{
		File f = new File(Environment.getExternalStorageDirectory(), "qianming.me");
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) && f.exists();
	}
	
	public boolean SaveFontsXml(String urlStr) {
		boolean ok = false;
		
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
				File dirFile = new File(
						Environment.getExternalStorageDirectory(), "qianming.me");
				
				if (!dirFile.exists()) {
					dirFile.mkdir();
				}

				String path = ALBUM_PATH + "Fonts.xml";
				// SaveWebPage returns true only after the whole body is copied, so ok reports a
				// complete download.
				ok = HttpUtils.SaveWebPage(urlStr, path);
		}
		
		return ok;
	}
	
	public boolean SaveUid(String Uid)
	{
		boolean ok = false;
		
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			try {				
				File dirFile = new File(
					Environment.getExternalStorageDirectory(), "qianming.me");
		
				if (!dirFile.exists()) {
					dirFile.mkdir();
				}
		
				String fileName = ALBUM_PATH + "uid.txt";
				File saveFile = new File(fileName);
				// FileOutputStream without append truncates the file, so a new uid replaces the
				// old one rather than adding to it.
				FileOutputStream outStream = new FileOutputStream(saveFile);
				// getBytes uses the platform charset, which on Android is UTF-8, matching the
				// decode in GetUid.
				outStream.write(Uid.getBytes());

				outStream.close();
				
				ok = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return ok;
	}
	
	public boolean SaveShouQuan(String shouquan)
	{
		boolean ok = false;
		
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			try {				
				File dirFile = new File(
					Environment.getExternalStorageDirectory(), "qianming.me");
		
				if (!dirFile.exists()) {
					dirFile.mkdir();
				}
		
				String fileName = ALBUM_PATH + "shouquan.txt";
				File saveFile = new File(fileName);
				FileOutputStream outStream = new FileOutputStream(saveFile);
				outStream.write(shouquan.getBytes());

				outStream.close();
				
				ok = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return ok;
	}
	public boolean SavePaidFontIds(String fontIds)
	{
		boolean ok = false;
		
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			try {				
				File dirFile = new File(
					Environment.getExternalStorageDirectory(), "qianming.me");
		
				if (!dirFile.exists()) {
					dirFile.mkdir();
				}
		
				File saveFile = new File(PAID_FILE);
				FileOutputStream outStream = new FileOutputStream(saveFile);
				// fontIds is written verbatim; GetPaidFontIds returns exactly this string, or an
				// empty string if the file is gone.
				outStream.write(fontIds.getBytes());

				outStream.close();
				
				ok = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return ok;
	}
	
	public String GetPaidFontIds()
	{
		String res="";
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				
				File f = new File(PAID_FILE);
				
				if(f.exists() == false)
				{
					return res;
				}
				
				FileInputStream fin=new FileInputStream(PAID_FILE);
				// The buffer is sized by available(), which for a local file is its remaining
				// length; an empty file gives "".
				int length=fin.available();   
		        byte [] buffer=new byte[length];   
		        fin.read(buffer);       
		        res=EncodingUtils.getString(buffer, "UTF-8");   
		        fin.close();  
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return res;
	}
	
	public boolean DeletePaidFontIds()
	{
		boolean ok = false;
		
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				File f = new File(PAID_FILE);
				
				if(f.exists())
				{
					f.delete();
				}
			}
			
			// ok becomes true whenever nothing throws, whether or not a file existed or storage
			// was mounted.
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ok;
	}
	
	public boolean SaveUNameLen(String len)
	{
		boolean ok = false;
		
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			try {
				// Unlike the other Save methods, this one does not create qianming.me; if the
				// folder is missing, opening the stream throws and false is returned.
				String fileName = ALBUM_PATH + "UNameLen.txt";
				File saveFile = new File(fileName);
				FileOutputStream outStream = new FileOutputStream(saveFile);
				outStream.write(len.getBytes());

				outStream.close();
				
				ok = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return ok;
	}
	
	public boolean FileExist(String fileName) {
		boolean ok = false;
		
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			try {
				
				String image = ALBUM_PATH + fileName;
				File f = new File(image);
				// A file that exists but is empty counts as absent, so a 0-byte file gives false.
				if(f.exists())
				{
					//如果不是空
					FileInputStream fin=new FileInputStream(image);   
					int length=fin.available();   
			        fin.close();
			        if(length > 0)
			        {
			        	ok = true;
			        }
				}			
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ok;
	}
	
	public String GetUid()
	{
		String res="";
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				String txt = ALBUM_PATH + "uid.txt";
				
				File f = new File(txt);
				
				if(f.exists() == false)
				{
					// A missing uid.txt gives "", the same value as an unmounted card or a read
					// error.
					return res;
				}
				
				FileInputStream fin=new FileInputStream(txt);
				int length=fin.available();   
		        byte [] buffer=new byte[length];   
		        fin.read(buffer);       
		        res=EncodingUtils.getString(buffer, "UTF-8");   
		        fin.close();  
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return res;
	}
	
	public String GetShouQuan()
	{
		String res="";
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				String txt = ALBUM_PATH + "shouquan.txt";
				
				File f = new File(txt);
				
				if(f.exists() == false)
				{
					return res;
				}
				
				// Reads the stored code whole, as GetUid does for uid.txt.
				FileInputStream fin=new FileInputStream(txt);
				int length=fin.available();   
		        byte [] buffer=new byte[length];   
		        fin.read(buffer);       
		        res=EncodingUtils.getString(buffer, "UTF-8");   
		        fin.close();  
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return res;
	}
	
	public int GetUNameLen()
	{
		int len = 0;
		
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				String txt = ALBUM_PATH + "UNameLen.txt";
				
				File f = new File(txt);
				
				if(f.exists() == false)
				{
					return len;
				}

				FileInputStream fin=new FileInputStream(txt);   
				int length=fin.available();   
		        byte [] buffer = new byte[length];   
		        fin.read(buffer);         
		        // The whole file must be digits: "12" gives 12, but "12\n" or an empty file throws
		        // NumberFormatException and 0 is returned.
		        len = Integer.parseInt(EncodingUtils.getString(buffer, "UTF-8")); 
		        fin.close();  
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return len;
	}
}
