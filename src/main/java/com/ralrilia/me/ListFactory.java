/*
 * Builds lists of ListItem font entries from files and reads bitmaps from files. The JSON loader
 * reads a UTF-8 file on mounted external storage and maps each "dtData" record to a paid item. The
 * XML loader delegates parsing to SaxReadxml and sorts the result with HangBiaoComparator.
 * GetListFromXml and GetListCount keep or count only items whose paid flag is "1". Errors are
 * printed and swallowed, so callers get an empty list, 0 or null. The list field starts empty and
 * none of the loaders write to it.
 */
package com.ralrilia.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ralrilia.me.utility.HangBiaoComparator;
import com.ralrilia.me.utility.SaxReadxml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListFactory {

  ArrayList<ListItem> list = null;

  public ListFactory()
  {
    list = new ArrayList<ListItem>();
  }

  public ArrayList<ListItem> GetList()
  {
    return list;
  }

  /**
   * Returns an empty list when storage is not mounted or the file is missing: the text stays ""
   * and the JSONObject constructor throws, which is caught here.
   */
  public ArrayList<ListItem> GetALLListFromJson(String Path)
  {
    ArrayList<ListItem> fontsList = new ArrayList<ListItem>();
    try {
      String res="";
      if("mounted".equals(Environment.getExternalStorageState())){
        File f = new File(Path);
        if (f.exists()) {
          FileInputStream fin=new FileInputStream(Path);
          int length=fin.available();
          byte [] buffer=new byte[length];
          fin.read(buffer);
          res= EncodingUtils.getString(buffer, "UTF-8");
          fin.close();
        }

        try {

          JSONObject obj = new JSONObject(res);
          if(obj != null){
            JSONArray dt = obj.getJSONArray("dtData");
            if(dt != null && dt.length() > 0){
              // Any record missing a key throws and ends the loop, so the list keeps only the
              // records added before that one.
              for (int i = 0; i < dt.length(); i++) {
                JSONObject info = dt.getJSONObject(i);
                ListItem tmp_item = new ListItem();
                tmp_item.setIndex(info.getInt("Id"));
                tmp_item.setItemFontName(info.getString("FontName"));
                // JSON entries are always marked paid, so all of them pass the "1" filters below.
                tmp_item.setItemIsPaid("1");
                tmp_item.SetItemLogoUrl(info.getString("LogoImage"));
                tmp_item.SetItemSignalUrl(info.getString("SignalImage"));

                tmp_item.SetItemSignalUrl0(info.getString("SignalImage0"));
                tmp_item.SetItemSignalUrl1(info.getString("SignalImage1"));
                tmp_item.SetItemSignalUrl2(info.getString("SignalImage2"));
                tmp_item.SetItemSignalUrl3(info.getString("SignalImage3"));
                tmp_item.SetItemSignalUrl4(info.getString("SignalImage4"));
                // index and pos both take the record's Id.
                tmp_item.setPos(info.getInt("Id"));

                fontsList.add(tmp_item);
              }
            }
          }
        } catch (JSONException  e) {
          e.printStackTrace();
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return fontsList;
  }

  /**
   * Counts consecutive non-empty SignalImage fields in the first record only. For example, 0 and 1
   * set with 2 empty gives 2, and 0 to 4 set with no SignalImage5 gives 5. The result is 0 when
   * SignalImage0 is empty, there are no records, a key of 0 to 4 is missing or the file cannot be read.
   */
  public int GetQianMingLen(String Path)
  {
    int ret = 0;

    String res="";


    try {
      if("mounted".equals(Environment.getExternalStorageState())){

        File f = new File(Path);
        if (f.exists()) {
          FileInputStream fin=new FileInputStream(Path);
          int length=fin.available();
          byte [] buffer=new byte[length];
          fin.read(buffer);
          res= EncodingUtils.getString(buffer, "UTF-8");
          fin.close();
        }

        try {

          JSONObject obj = new JSONObject(res);
          if(obj != null){
          JSONArray dt = obj.getJSONArray("dtData");

          if(dt != null && dt.length() > 0){
            // 只检查第一条记录
            JSONObject info = dt.getJSONObject(0);

            if(!info.getString("SignalImage0").equals(""))
            {
              if(info.getString("SignalImage1").equals(""))
              {
                return 1;
              }

              if(info.getString("SignalImage2").equals(""))
              {
                return 2;
              }

              if(info.getString("SignalImage3").equals(""))
              {
                return 3;
              }

              if(info.getString("SignalImage4").equals(""))
              {
                return 4;
              }

              // optString gives "" for a missing SignalImage5, so a record with 0 to 4 set but no
              // SignalImage5 key still returns 5; a non-empty SignalImage5 falls through to return
              // 0.
              if(info.optString("SignalImage5").equals(""))
              {
                return 5;
              }

            }
          }
          }


        } catch (JSONException  e) {
          e.printStackTrace();
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return ret;
  }

  /**
   * On a read or parse exception the empty list made here is returned; a null from readXml is
   * returned as is, which the null check before sorting allows for.
   */
  public ArrayList<ListItem> GetALLListFromXml(String Path)
  {
    ArrayList<ListItem> fontsList = new ArrayList<ListItem>();
    try {
      try (InputStream inputStream = new FileInputStream(Path)) {
        fontsList = SaxReadxml.readXml(inputStream);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (fontsList!=null) {
      HangBiaoComparator sc = new HangBiaoComparator();
      Collections.sort(fontsList, sc);
    }

    return fontsList;
  }

  /**
   * Returns 0 for a null list; null items are skipped, and items whose flag is "1" in any letter
   * case are counted.
   */
  public int GetListCount(ArrayList<ListItem> inList)
  {
    int nHaveCount = 0;

    if (inList==null) {
      return nHaveCount;
    }

    ListItem tmp_item = null;
    int tmpSize = inList.size();
    for (int i = 0; i < tmpSize; i++) {
      tmp_item = inList.get(i);
      if (tmp_item!=null&& tmp_item.getItemIsPaid().equalsIgnoreCase("1")) {
        nHaveCount++;
      }
    }

    return nHaveCount;
  }

  /**
   * Keeps the sorted order of GetALLListFromXml and returns an empty list when that result is
   * null.
   */
  public ArrayList<ListItem> GetListFromXml(String Path)
  {
    ArrayList<ListItem> fontsList = new ArrayList<ListItem>();
    ArrayList<ListItem> tmpList = GetALLListFromXml(Path);
    if (tmpList!=null) {
      ListItem tmp_item = null;
      int tmpSize = tmpList.size();
      for (int i = 0; i < tmpSize; i++) {
        tmp_item = tmpList.get(i);
        if (tmp_item!=null&& tmp_item.getItemIsPaid().equalsIgnoreCase("1")) {
          fontsList.add(tmp_item);
        }
      }
    }

    return fontsList;
  }

  /**
   * 从SD卡获取位图信息
   *
   * @param fileName
   */
  public static Bitmap getImageFromFile(String fileName)
  {
    Bitmap image = null;
    try
    {
      InputStream is = new FileInputStream(fileName);
      BufferedInputStream buf = new BufferedInputStream( is ) ;
      byte[] bMapArray = new byte[buf.available()];
      buf.read(bMapArray);
      // The whole file is decoded at once; an IOException or undecodable bytes leave the result
      // null.
      image = BitmapFactory.decodeByteArray(bMapArray, 0, bMapArray.length);
      if( is != null )
      {
        is.close();
      }
      if( buf != null )
      {
        buf.close();
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return image;
  }

  /**
   * 从SD卡获取位图信息
   *
   * @param fileName
   *            _圖片位置
   * @param pos
   *            _圖片順序
   */
  public static Bitmap getImageFromFile(String fileName, int pos)
  {
    Bitmap image = null;
    try
    {
      // The last dot's extension is replaced by "_" plus pos plus ".png", for example
      // "fonts/a.jpg" with pos 2 gives "fonts/a_2.png"; fileName must contain a dot, or substring
      // throws, which the IOException handler does not catch.
      String strIn = fileName.substring(0,fileName.lastIndexOf("."))+"_" + pos+".png";
      InputStream is = new FileInputStream(strIn);
      BufferedInputStream buf = new BufferedInputStream(is);
      byte[] bMapArray = new byte[buf.available()];
      buf.read(bMapArray);
      image = BitmapFactory.decodeByteArray(bMapArray, 0, bMapArray.length);
      
      if (is != null)
      {
        is.close();
      }
      if (buf != null)
      {
        buf.close();
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return image;
  }
}
