package com.ralrolix.plus.api;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.Utils;
import com.igexin.sdk.PushManager;
import com.ralrolix.plus.db.NewsDB;
import com.ralrolix.plus.getui.GetuiService;
import com.ralrolix.plus.getui.StatisticActivityLifecycleCallback;
import com.ralrolix.plus.util.RalrolixUtil;
import com.ralrolix.plus.util.SharePreferenceUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.tencent.qcloud.tim.uikit.TUIKit;

public class MyApplication extends Application {
    /**
     * Tencent IM application id from the IM console; the code holds no value for it, so set the
     * real one here.
     */
    private static final int IM_SDK_APP_ID = 0;
    /**
     * Java system property that points the three API hosts (EswebPath, NewwebPath, ZhaopuPath) at
     * another server, e.g. a stand-in server on this machine: -Dapi.host=http://127.0.0.1:8080
     */
    public static final String API_HOST_PROPERTY = "api.host";

    private static MyApplication instance;
    public SharePreferenceUtil mSpUtil;
    private NewsDB newsDB;
    private NotificationManager mNotificationManager;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mSpUtil = new SharePreferenceUtil(this);
        // AndroidUtilCode first: RalrolixUtil.getResult reads its SPUtils and AppUtils.
        Utils.init(this);
        initPath();

        TUIKit.init(this, IM_SDK_APP_ID);
        registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());
        // SmartRefreshLayout's kernel has no header or footer of its own; without them, autoRefresh()
        // ends without refreshing and a list cannot load more. Every refresh layout gets a spinner as
        // its pull-down header and its pull-up footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new ProgressBar(context)));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(new ProgressBar(context)));

        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GetuiService.class);
    }

    /**
     * Sets the host fields of Api for the environment stored under RalrolixUtil.E_KEY.
     */
    private void initPath() {
        String host = System.getProperty(API_HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            Api.EswebPath = RalrolixUtil.getResult("EswebPath");
            Api.NewwebPath = RalrolixUtil.getResult("NewwebPath");
            Api.ZhaopuPath = RalrolixUtil.getResult("ZhaopuPath");
        } else {
            Api.EswebPath = host;
            Api.NewwebPath = host;
            Api.ZhaopuPath = host;
        }
        Api.ZhaopubaPath = RalrolixUtil.getResult("ZhaopubaPath");
        Api.PingjiaPath = RalrolixUtil.getResult("PingjiaPath");
        Api.JljPath = RalrolixUtil.getResult("JljPath");
        Api.NewsharePath = RalrolixUtil.getResult("NewsharePath");
        Api.ErsharePath = RalrolixUtil.getResult("ErsharePath");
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

    public NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }
}
