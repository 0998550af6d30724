/*
 * Reads and writes reminder rows in the alarm_info table of the database that UserDBHelper opens.
 * The constructor connects at once, and the connection stays in use until close(). Rows are looked
 * up and removed by customer phone, and deleteExpiredAlarm reads warn_time as epoch milliseconds.
 * Most database errors are caught inside the methods, which then return -1, false, null or 0
 * rather than throwing.
 */
package com.ralrolix.plus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class AlarmDb {
    //表名
    public final static String TABLE_ALARM = "alarm_info";
    public final static String KEY_ID = "_id";
    //客户号码
    public final static String KEY_PHONE = "customer_phone";
    //创建时间
    public final static String KEY_CreateTime = "createTime";
    //提醒时间
    public final static String KEY_AlarmTime = "warn_time";
    //备注
    public final static String KEY_CONTENT = "remark";
    public final static String KEY_Updated = "f_updated";

    private Context mContext = null;
    private SQLiteDatabase mSQLiteDatabase = null;
    private UserDBHelper mDatabaseHelper = null;

    public AlarmDb(Context context){
        this.mContext = context;
        open();
    }

    /**
     * Runs the helper's onCreate directly; its CREATE uses IF NOT EXISTS, so repeating it on every
     * open leaves an existing table and its rows in place.
     */
    public void open() throws SQLException {
        mDatabaseHelper = new UserDBHelper(mContext);
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
        mDatabaseHelper.onCreate(mSQLiteDatabase);

    }

    public void close() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
        }

        if (mSQLiteDatabase != null) {
            mSQLiteDatabase.close();
        }
    }

    /**
     * Returns the new row id, or -1 when insert fails or an exception is caught; the null-column
     * argument only matters for empty values, which five puts rule out.
     */
    public long insertInfoData(String key_phone, String key_CreateTime, String key_AlarmTime, String key_remark) {
        try {
            ContentValues mContentValues = new ContentValues();
            mContentValues.put(KEY_PHONE, key_phone);
            mContentValues.put(KEY_CreateTime, key_CreateTime);
            mContentValues.put(KEY_AlarmTime, key_AlarmTime);
            mContentValues.put(KEY_CONTENT, key_remark);
            mContentValues.put(KEY_Updated, "");

            return mSQLiteDatabase.insert(TABLE_ALARM, KEY_ID, mContentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Returns true only if at least one row for that phone was removed; an unknown phone and an
     * exception both give false.
     */
    public boolean deleteData(String phone){
        try{
            if(mSQLiteDatabase.delete(TABLE_ALARM, KEY_PHONE + "=?", new String[]{phone})>0){
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Deletes by phone each row whose warn_time is before now, e.g. "1000" is long past; one
     * expired row therefore also removes that phone's other alarms, and result counts expired rows
     * seen, not rows removed.
     */
    public int deleteExpiredAlarm(){
        Cursor cursor = fetchAllData();
        int result = 0;
        if (cursor != null){
            while (cursor.moveToNext()){

                String phone = cursor.getString(cursor.getColumnIndex(KEY_PHONE));
                String time = cursor.getString(cursor.getColumnIndex(KEY_AlarmTime));
                try {
                    // A null warn_time also makes Long.valueOf throw NumberFormatException, so
                    // such rows fall into the skip.
                    if(Long.valueOf(time) < System.currentTimeMillis()){
                        deleteData(phone);
                        result++;
                    }
                }catch (Exception e){
                    // 提醒时间不是数字时跳过该条
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * An empty column array selects all columns; createTime is TEXT, so ordering is textual, e.g.
     * "9" comes before "10" here. The caller must close the cursor.
     */
    public Cursor fetchAllData(){
        try{
            return mSQLiteDatabase.query(TABLE_ALARM, new String[]{},
                    null, null, null, null, KEY_CreateTime+" desc");
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public Cursor fetchDataByPhone(String phone){
        try{
            String whereClause = KEY_PHONE + " = ?";
            String[] whereArgs = new String[]{phone};
            return mSQLiteDatabase.query(TABLE_ALARM, new String[]{},
                    whereClause, whereArgs, null, null, KEY_ID+" desc");
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches the argument against customer_phone, counts rows, closes its own cursor and reports
     * whether any exist.
     */
    public boolean isExist(String content){
        try{
            String whereClause = KEY_PHONE + "=?";
            String[] whereArgs = new String[]{content};
            Cursor cursor = mSQLiteDatabase.query(TABLE_ALARM, new String[]{},
                    whereClause, whereArgs, null, null, KEY_ID+" desc");
            if(cursor != null){
                int row = cursor.getCount();
                cursor.close();
                return row>0;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public void deleteTable(String tablename) {
        try {
            String sql = "delete from " + tablename + " if exists";
            mSQLiteDatabase.execSQL(sql);
        } catch (Exception e) {
            Log.e("db", tablename + "不存在");
        }
    }

}
