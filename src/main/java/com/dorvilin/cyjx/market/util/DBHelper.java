/*
 * Database helper for a chatInfo message table; onCreate builds the table with MsgId, and
 * onUpgrade adds MsgId to tables made without it.
 */
package com.dorvilin.cyjx.market.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL("CREATE TABLE IF NOT EXISTS chatInfo"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, userType INTEGER, nickName TEXT," +
				" userIcon TEXT, contentType INTEGER, content TEXT, thumbNail TEXT," +
				" imageSize TEXT, fileSize INTEGER, seconds INTEGER, time TIMESTAMP," +
				" state INTEGER, uId INTEGER, MsgId INTEGER)");	
	}
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		try {
			// On a table that already has MsgId this statement fails, and the catch lets the
			// upgrade go on.
			db.execSQL("ALTER TABLE chatInfo ADD COLUMN MsgId INTEGER");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 
	protected DBHelper() {
		super(null, null, 0, (SQLiteDatabase.OpenParams) null);
	}

}
