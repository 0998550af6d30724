/*
 * Opens the database named SDPath.APP_PATH plus user.db and creates the alarm_info table that
 * AlarmDb uses. getInstance lazily builds one shared helper, while the public constructor lets
 * callers such as AlarmDb create their own.
 */
package com.ralrolix.plus.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralrolix.plus.util.SDPath;

public class UserDBHelper extends SQLiteOpenHelper {
    public static final int DB_INIT_VERSION = 1;
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "user.db";

    public static final String TAG = "UserDBHelper";
    private static boolean mainTmpDirSet;

    private static UserDBHelper mInstance = null;

    public static UserDBHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (UserDBHelper.class) {
                if (mInstance == null) {
                    mInstance = new UserDBHelper(context);
                }
            }
        }
        return mInstance;
    }

    public UserDBHelper(Context context) {
        super(context, SDPath.APP_PATH + DB_NAME, null, DB_VERSION);
    }

    /**
     * The CREATE is committed through setTransactionSuccessful and endTransaction; IF NOT EXISTS
     * lets AlarmDb.open call this again on a database that already has the table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            db.execSQL("create table if not exists alarm_info(_id INTEGER PRIMARY KEY," +
                    "customer_phone TEXT,createTime TEXT,warn_time TEXT,remark TEXT, f_updated TEXT)");
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty, and DB_VERSION still equals DB_INIT_VERSION at 1; raising DB_VERSION without adding
     * code here changes no existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Only the result header is read: getColumnIndex returns -1 for a name absent from the table's
     * columns, and an unknown table throws, is logged, and gives false.
     */
    private boolean checkColumnExist1(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;

        try {
            // 只取表结构，不取数据
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            Log.e(TAG, "checkColumnExists1..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

}
