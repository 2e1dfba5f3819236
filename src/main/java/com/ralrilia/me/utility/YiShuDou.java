/*
 * Keeps two counters on external storage, lastdou.txt for the remaining amount and alldou.txt for
 * the total, each written as text. A number is stored as one four-character token per decimal
 * digit, using the table in GetEeCodeMap, and read back through the inverse table in GetDeCodeMap.
 * The add and subtract methods read both counters, change them, re-encode them and overwrite both
 * files. Any read that fails yields 0.
 */
package com.ralrilia.me.utility;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

public class YiShuDou
{
	private static final String ALBUM_PATH = "/sdcard/qianming.me/";

	/**
	 * Inverse of GetEeCodeMap; a new map is built on every call.
	 */
	public static HashMap<String, Integer> GetDeCodeMap()
	{
		HashMap<String, Integer> douHash = new HashMap<String, Integer>();
		douHash.put("sdfa", 0);
		douHash.put("2342", 1);
		douHash.put("ncer", 2);
		douHash.put("qwed", 3);
		douHash.put("kfgf", 4);
		douHash.put("msyh", 5);
		douHash.put("oooo", 6);
		douHash.put("sadr", 7);
		douHash.put("pqbn", 8);
		douHash.put("95bt", 9);

		return douHash;
	}

	public static HashMap<Integer, String> GetEeCodeMap()
	{
		HashMap<Integer, String> douHash = new HashMap<Integer, String>();
		douHash.put(0, "sdfa");
		douHash.put(1, "2342");
		douHash.put(2, "ncer");
		douHash.put(3, "qwed");
		douHash.put(4, "kfgf");
		douHash.put(5, "msyh");
		douHash.put(6, "oooo");
		douHash.put(7, "sadr");
		douHash.put(8, "pqbn");
		douHash.put(9, "95bt");

		return douHash;
	}

	/**
	 * Adds 1 to both counters. It returns false when storage is not mounted, in which case nothing
	 * is written, or when a write throws. If the second write fails, lastdou.txt already holds the
	 * new value.
	 */
	public static boolean AddDou()
	{
		boolean result = false;
		
		try
		{
			int lastDou = GetLastDou() + 1;
			String lastDouStr = encode(lastDou);
			int allDou = GetAllDou() + 1;
			String allDouStr = encode(allDou);
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state))
			{
				String txt = ALBUM_PATH + "lastdou.txt";

				File saveFile = new File(txt);
				// FileOutputStream truncates the file, so each write replaces the stored value.
				FileOutputStream outStream = new FileOutputStream(saveFile);
				outStream.write(lastDouStr.getBytes());
				outStream.close();
				
				txt = ALBUM_PATH + "alldou.txt";

				File saveFile1 = new File(txt);
				FileOutputStream outStream1 = new FileOutputStream(saveFile1);
				outStream1.write(allDouStr.getBytes());
				outStream1.close();
				
				result = true;
			}

		} catch (IOException e)
		{
			e.printStackTrace();
		}

		return result;
	}
	
	public static boolean AddDou(int dou)
	{
		boolean result = false;
		
		try
		{
			// Same as AddDou() but adds dou to both counters, e.g. remaining 5 with dou 3 is
			// stored as 8.
			int lastDou = GetLastDou() + dou;
			String lastDouStr = encode(lastDou);
			int allDou = GetAllDou() + dou;
			String allDouStr = encode(allDou);
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state))
			{
				String txt = ALBUM_PATH + "lastdou.txt";

				File saveFile = new File(txt);
				FileOutputStream outStream = new FileOutputStream(saveFile);
				outStream.write(lastDouStr.getBytes());
				outStream.close();
				
				txt = ALBUM_PATH + "alldou.txt";

				File saveFile1 = new File(txt);
				FileOutputStream outStream1 = new FileOutputStream(saveFile1);
				outStream1.write(allDouStr.getBytes());
				outStream1.close();
				
				result = true;
			}

		} catch (IOException e)
		{
			e.printStackTrace();
		}

		return result;
	}
	
	public static boolean SubDou(int payDou)
	{
		boolean result = false;
		
		try
		{
			int lastDou = GetLastDou();
			
			// Refuses a payment larger than the balance, and any payment when the balance is 0 or
			// less. For example, remaining 5 with payDou 3 stores 2, while payDou 6 returns false
			// untouched.
			if(payDou>lastDou)
			{
				return result;
			}
			
			if(lastDou <= 0)
			{
				return result;
			}
			lastDou = lastDou - payDou;
			String lastDouStr = encode(lastDou);
			int allDou = GetAllDou() - 1;
			String allDouStr = encode(allDou);
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state))
			{
				String txt = ALBUM_PATH + "lastdou.txt";

				File saveFile = new File(txt);
				FileOutputStream outStream = new FileOutputStream(saveFile);
				outStream.write(lastDouStr.getBytes());
				outStream.close();
				
				txt = ALBUM_PATH + "alldou.txt";

				File saveFile1 = new File(txt);
				FileOutputStream outStream1 = new FileOutputStream(saveFile1);
				outStream1.write(allDouStr.getBytes());
				outStream1.close();
				
				result = true;
			}

		} catch (IOException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	public static int GetLastDou()
	{
		int decode = 0;
		try
		{
			// The empty default makes decode return 0 when storage is unmounted or the file is
			// absent.
			String res = "";
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				File f = new File("/sdcard/qianming.me/lastdou.txt");
				if (f.exists()) 
				{
					FileInputStream fin = new FileInputStream("/sdcard/qianming.me/lastdou.txt");
	
					// available() sizes the buffer for the whole file, and a single read fills it.
					int length = fin.available();
	
					byte[] buffer = new byte[length];
					fin.read(buffer);
	
					res = EncodingUtils.getString(buffer, "UTF-8");
	
					fin.close();
				}
			}

			decode = decode(res);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return decode;
	}

	
	/**
	 * Same as GetLastDou but for alldou.txt.
	 */
	public static int GetAllDou()
	{
		int decode = 0;
		try
		{
			String res = "";
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				File f = new File("/sdcard/qianming.me/alldou.txt");
				if (f.exists()) 
				{
					FileInputStream fin = new FileInputStream("/sdcard/qianming.me/alldou.txt");
	
					int length = fin.available();
	
					byte[] buffer = new byte[length];
					fin.read(buffer);
	
					res = EncodingUtils.getString(buffer, "UTF-8");
	
					fin.close();
				}
			}

			decode = decode(res);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return decode;
	}

	/**
	 * Maps each decimal digit to its token, e.g. 305 gives three tokens, 12 characters. A negative
	 * value fails on the '-' character, and the exception is caught, so "" is returned, which
	 * decode later reads as 0.
	 */
	public static String encode(int dou)
	{
		String encode = "";
		try
		{
			String douString = String.valueOf(dou);
			StringBuffer douBuf = new StringBuffer();
			HashMap<Integer, String> douHash = GetEeCodeMap();
			for (int i = 0; i < douString.length(); i++)
			{
				douBuf.append(douHash.get(Integer.valueOf(douString.substring(i,i + 1))));
			}

			encode = douBuf.toString();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return encode;
	}

	public static int decode(String dou)
	{
		int i = 0;
		try
		{
			// A valid string is a whole number of four-character tokens; anything else decodes to
			// 0.
			if (dou == null || dou.length() == 0 || dou.length() % 4 != 0)
			{
				return i;
			}

			StringBuffer douBuf = new StringBuffer();
			HashMap<String, Integer> douHash = GetDeCodeMap();
			for (int index = 0; index < dou.length(); index += 4)
			{
				// An unknown token makes get return null, which StringBuffer appends as the text
				// "null". valueOf then throws and the result is 0, as it also is for values beyond
				// int range.
				douBuf.append(douHash.get(dou.substring(index, index + 4)));
			}

			i = Integer.valueOf(douBuf.toString());

		} catch (Exception e)
		{
			// 无法解析时返回0
		}

		return i;
	}
}
