/*
 * Stores message items in per-user tables and reads them back as NewsItem objects. The constructor
 * opens one connection that every method shares; close() and open() release and reopen it. Each
 * table method first calls createTable so the table exists, then runs its statement and catches
 * exceptions itself, returning null, an empty list or 0 instead of throwing. The isNew column,
 * where 1 marks a row as new, drives the counting and marking methods.
 */
package com.ralrolix.plus.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.NewsItem;
import com.ralrolix.plus.util.LogTool;
import com.ralrolix.plus.util.SDPath;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps messages per user in tables named _new_<ID>, inside message_news.db under SDPath.APP_PATH
 * + "db/ralrolix/".
 */
public class NewsDB {
	/**
	 * Computed once when the class is first loaded, from the stored id with hyphens removed, e.g.
	 * "ab-12" becomes "ab12"; getId() must be non-null at that moment, otherwise class
	 * initialisation fails.
	 */
	public static String MSG_TABLE = MyApplication.getInstance().getSpUtil().getId().replace("-", "");
	public static final String MSG_DBNAME = "message_news.db";
	private SQLiteDatabase db;

	/**
	 * Parent folders are created first because openOrCreateDatabase creates only the file; if
	 * opening fails, db stays null and each later call fails inside its own catch.
	 */
	public NewsDB(Context context) {
		try {
			String storepath = SDPath.APP_PATH+"db/ralrolix/";
			Log.e("info", "F.APP_PATH的路径====================" + SDPath.APP_PATH);  
			File dir = new File(storepath);  
			if (!dir.exists()){  
				dir.mkdirs();   
			}  
			db = SQLiteDatabase.openOrCreateDatabase(storepath+MSG_DBNAME, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * ID is pasted into the table name unquoted, so it must contain only identifier characters;
	 * "ab-12" would parse as a subtraction and fail. IF NOT EXISTS leaves an existing table,
	 * including its columns, unchanged.
	 */
	private void createTable(String ID) {
		try {
			db.execSQL("CREATE table IF NOT EXISTS _new_"
					+ ID
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER, message TEXT,imgUrl TEXT, date TEXT,isNew INTEGER, property TEXT, premises TEXT, uiCode TEXT, liveId TEXT, appendTitle TEXT, appendContent TEXT, audioLength TEXT, audioUrl TEXT, isHavePlay INTEGER,disId TEXT,conPhone TEXT,premisesName TEXT,activityId TEXT,imgUrls TEXT)");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The column list and argument array have 19 entries each, matched by position, so a new
	 * column goes into both and into the placeholders; item.time fills date, and propertyId and
	 * premisesId fill property and premises.
	 */
	public void saveMsg(String ID, NewsItem item) {

		try {
			createTable(ID);
			db.execSQL("insert into _new_"
					+ ID
					+ " (type,message,imgUrl, date,isNew,property,premises,uiCode,liveId,appendTitle,appendContent,audioLength,audioUrl,isHavePlay,disId,conPhone,premisesName,activityId,imgUrls) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { item.type, item.message, item.imgUrl,
							item.time, item.isNew, item.propertyId,
							item.premisesId, item.uiCode, item.liveId,
							item.appendTitle, item.appendContent,
							item.audioLength, item.audioUrl, item.isHavePlay,
							item.disId,item.conPhone,item.premisesName,item.activityId, item.imgUrls });
		}catch(Exception e){
			LogTool.e(e.toString());
		}
	}

	/**
	 * Returns null if anything throws, unlike the overload below.
	 */
	public List<NewsItem> getMsg(String ID,int page) {
		try{
			List<NewsItem> list = new LinkedList<NewsItem>();
			createTable(ID);
			// The limit grows with page, e.g. page 1 gives LIMIT 20, the 20 highest _id values, so
			// each page also includes all rows of the lower pages.
			Cursor cursor = db.rawQuery("SELECT * from _new_" + ID + " ORDER BY _id DESC LIMIT "+(page+1)*10, null);
			while (cursor.moveToNext()) {
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				long date = cursor.getLong(cursor.getColumnIndex("date"));
				String message = cursor.getString(cursor.getColumnIndex("message"));
				String imgUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
				String property = cursor.getString(cursor.getColumnIndex("property"));
				String premises = cursor.getString(cursor.getColumnIndex("premises"));
				String uiCode = cursor.getString(cursor.getColumnIndex("uiCode"));
				String liveId = cursor.getString(cursor.getColumnIndex("liveId"));
				int isNew = cursor.getInt(cursor.getColumnIndex("isNew"));
				String appendTitle = cursor.getString(cursor.getColumnIndex("appendTitle"));
				String appendContent = cursor.getString(cursor.getColumnIndex("appendContent"));
				String audioLength = cursor.getString(cursor.getColumnIndex("audioLength"));
				String audioUrl = cursor.getString(cursor.getColumnIndex("audioUrl"));
				String disId = cursor.getString(cursor.getColumnIndex("disId"));
				String conPhone = cursor.getString(cursor.getColumnIndex("conPhone"));
				int isHavePlay = cursor.getInt(cursor.getColumnIndex("isHavePlay"));
				String imgUrls = cursor.getString(cursor.getColumnIndex("imgUrls"));
				String premisesName = cursor.getString(cursor.getColumnIndex("premisesName"));
				String activityId = cursor.getString(cursor.getColumnIndex("activityId"));
				// The constructor takes the first ten values; the other columns are copied onto
				// the item's fields afterwards.
				NewsItem item = new NewsItem(_id, type, message, imgUrl, date,
						isNew, property, premises, uiCode, liveId);
				item.appendTitle = appendTitle;
				item.appendContent = appendContent;
				item.audioLength = audioLength;
				item.audioUrl = audioUrl;
				item.isHavePlay = isHavePlay;
				item.disId = disId;
				item.conPhone = conPhone;
				item.premisesName = premisesName;
				item.activityId =activityId;
				item.imgUrls=imgUrls;
				list.add(item);
			}
			cursor.close();
			// Turns the newest-first query order into oldest-first.
			Collections.reverse(list);
			return list;
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Reads every row without ORDER BY and never returns null: on an exception the rows read so
	 * far are reversed and returned, possibly none.
	 */
	public List<NewsItem> getMsg(String ID) {
		List<NewsItem> list = new LinkedList<NewsItem>();
		try {
			createTable(ID);
			Cursor cursor = db.rawQuery("SELECT * from _new_" + ID, null);
			while (cursor.moveToNext()) {
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				long date = cursor.getLong(cursor.getColumnIndex("date"));
				String message = cursor.getString(cursor.getColumnIndex("message"));
				String imgUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
				int isNew = cursor.getInt(cursor.getColumnIndex("isNew"));
				String property = cursor.getString(cursor.getColumnIndex("property"));
				String premises = cursor.getString(cursor.getColumnIndex("premises"));
				String uiCode = cursor.getString(cursor.getColumnIndex("uiCode"));
				String liveId = cursor.getString(cursor.getColumnIndex("liveId"));
				String appendTitle = cursor.getString(cursor.getColumnIndex("appendTitle"));
				String appendContent = cursor.getString(cursor.getColumnIndex("appendContent"));
				String audioLength = cursor.getString(cursor.getColumnIndex("audioLength"));
				String audioUrl = cursor.getString(cursor.getColumnIndex("audioUrl"));
				String disId = cursor.getString(cursor.getColumnIndex("disId"));
				String conPhone = cursor.getString(cursor.getColumnIndex("conPhone"));
				int isHavePlay = cursor.getInt(cursor.getColumnIndex("isHavePlay"));
				String imgUrls = cursor.getString(cursor.getColumnIndex("imgUrls"));
				String premisesName = cursor.getString(cursor.getColumnIndex("premisesName"));
				String activityId = cursor.getString(cursor.getColumnIndex("activityId"));
				NewsItem item = new NewsItem(_id, type, message, imgUrl, date,
						isNew, property, premises, uiCode, liveId);
				item.appendTitle = appendTitle;
				item.appendContent = appendContent;
				item.audioLength = audioLength;
				item.audioUrl = audioUrl;
				item.isHavePlay = isHavePlay;
				item.disId = disId;
				item.conPhone = conPhone;
				item.premisesName = premisesName;
				item.activityId =activityId;
				item.imgUrls=imgUrls;
				list.add(item);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("============" + e.toString());
		}

		Collections.reverse(list);
		return list;
	}



	/**
	 * Counts rows with isNew=1 through the cursor size; an error also gives 0, which cannot be
	 * told apart from having no new rows.
	 */
	public int getNewCount(String ID) {
		try {
			createTable(ID);
			Cursor cursor = db.rawQuery("SELECT isNew from _new_" + ID + " where isNew=1",
					null);
			int result = cursor.getCount();
			cursor.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Same count limited to one type; type is an int, so concatenating it always yields a plain
	 * number.
	 */
	public int getNewCount(String ID, int type) {
		try {
			createTable(ID);
			Cursor cursor = db.rawQuery("SELECT isNew from _new_" + ID
					+ " where isNew=1 and type=" + type, null);
			int result = cursor.getCount();
			cursor.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Marks only the row whose _id equals item.id as no longer new; a row already at 0 is not
	 * touched.
	 */
	public void updateMessageItem(String ID, NewsItem item, boolean read) {
		try {
			createTable(ID);
			String UPDATE_TABLE_NEW = "update _new_" + ID
					+ " set isNew=0 where isNew=1 and _id=" + item.id;
			db.execSQL(UPDATE_TABLE_NEW);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets both isHavePlay and isNew to 0 for that row, whatever their current values.
	 */
	public void updateMessageAudio(String ID, NewsItem item) {
		try {
			createTable(ID);
			String UPDATE_TABLE_NEW = "update _new_" + ID
					+ " set isHavePlay=0,isNew=0 where _id=" + item.id;
			db.execSQL(UPDATE_TABLE_NEW);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Marks every row as no longer new, so getNewCount for this ID returns 0 afterwards.
	 */
	public void clearNewCount(String ID) {
		try {
			createTable(ID);
			String UPDATE_TABLE_NEW = "update _new_" + ID
					+ " set isNew=0 where isNew=1";
			db.execSQL(UPDATE_TABLE_NEW);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The type is quoted as text, yet it still matches the INTEGER column because SQLite applies
	 * the column's numeric affinity before comparing.
	 */
	public void deleteData(String ID, int type) {
		try {
			createTable(ID);
			db.execSQL("delete from _new_" + ID + " where type='" + type + "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the table but keeps it; AUTOINCREMENT means new rows continue from the highest _id
	 * ever used instead of restarting at 1.
	 */
	public void deleteData(String ID) {
		try {
			createTable(ID);
			db.execSQL("delete from _new_" + ID + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes rows equal in type, message and date together, with message and date bound as
	 * parameters; every duplicate of that triple goes.
	 */
	public void deleteData(String ID, int type, String message, String date) {
		try {
			createTable(ID);
			db.execSQL("delete from _new_" + ID + " where type=" + type
					+ " and message=? and date=?",
					new Object[] { message, date });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only when a connection exists and was closed; OPEN_READWRITE does not create the file,
	 * so a removed file makes this fail and db stays the closed handle.
	 */
	public void open() {
		if (db != null && !db.isOpen()) {
			try {
				String storepath = SDPath.APP_PATH+"db/ralrolix/";
				File dir = new File(storepath); 
				if (!dir.exists()){  
					dir.mkdirs();   
				}  
				db = SQLiteDatabase.openDatabase(storepath + MSG_DBNAME, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * After this, each method fails inside its catch until open() succeeds.
	 */
	public void close() {
		if (db != null) {
			db.close();
		}
	}

}
