package com.ralrolix.plus.api;

import android.app.Application;

import com.ralrolix.plus.db.NewsDB;
import com.ralrolix.plus.util.SharePreferenceUtil;

public class MyApplication extends Application {
    private static MyApplication instance;
    public SharePreferenceUtil mSpUtil;
    private NewsDB newsDB;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mSpUtil = new SharePreferenceUtil(this);
    }

    public SharePreferenceUtil getSpUtil() {
        return mSpUtil;
    }

    public synchronized NewsDB getNewsDB() {
        if (newsDB == null) {
            newsDB = new NewsDB(this);
        }
        return newsDB;
    }
}
