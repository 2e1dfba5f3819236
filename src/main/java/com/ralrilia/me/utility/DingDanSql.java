/*
 * Stores order records (name, email, dingdanId, state) in a private SQLite database. New rows
 * start at state 0, UpDingDan changes the state by dingdanId, and GetAll reads every row back as
 * DingDanItem objects.
 */
package com.ralrilia.me.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DingDanSql {
	SQLiteDatabase db = null;
	
	public DingDanSql(Context context){
		db = context.openOrCreateDatabase("dingdan_db.db", Context.MODE_PRIVATE, null);
		// "if not exists" lets every new instance run this without failing once the table is
		// there.
		db.execSQL("create table  if not exists dingdan("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +" name TEXT NOT NULL,"
                +"email TEXT NOT NULL,"
		        +"  dingdanId INTEGER NOT NULL,"
                +" state INTEGER NOT NULL)");
	}
	
	public void AddDingDan (String xingming,String email,int dingdanId){
		ContentValues cv = new ContentValues();
		cv.put("name", xingming);
		cv.put("email", email);
		cv.put("dingdanId", dingdanId);
		cv.put("state", 0); //0：未完成，1：已完成，2：已使用

		db.insert("dingdan", "_id", cv);
	}
	
	public void UpDingDan(int dingdanId,int state){
		ContentValues cv = new ContentValues();
	    cv.put("state", state);
	    // Updates every row with this dingdanId, so duplicates all change and an unknown id
	    // changes none.
	    db.update("dingdan", cv,"dingdanId="+dingdanId,null);
	}
	
	public List<DingDanItem> GetAll(){
		Cursor c = db.rawQuery("select * from dingdan", null);
        
		c.moveToFirst();
		
		List<DingDanItem> list = new ArrayList<DingDanItem>();
		
		// On an empty table moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		while (c.isAfterLast() == false) {
			DingDanItem item = new DingDanItem();
		
			int i = c.getColumnIndex("name");
			item.name = c.getString(i);
			
			i = c.getColumnIndex("email");
			item.email = c.getString(i);
			
			i = c.getColumnIndex("dingdanId");
			item.DingDanId = c.getInt(i);
			
			i = c.getColumnIndex("state");
			item.state = c.getInt(i);
			
			list.add(item);
			
			c.moveToNext();
		}
		c.close();
		
		return list;
	}
}
