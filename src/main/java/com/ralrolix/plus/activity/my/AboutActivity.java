/*
 * Shows the about page with the installed version name, a fixed description, two agreement pages
 * and a manual update check. Tapping the update text posts to the version endpoint, and if the
 * server's version compares as newer, a popup offers the download. Confirming queues a
 * DownloadManager request, after which a content observer drives the popup's progress bar and a
 * broadcast receiver waits for that download to finish and opens the installer. The fields
 * downloadId, mProgressBar and pw are shared by the popup, the observer and the receiver, so the
 * observer only gives useful results after enqueue has set downloadId.
 */
package com.ralrolix.plus.activity.my;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.XieyiActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.UpdataVesionBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.APKVersionCodeUtils;
import com.ralrolix.plus.util.Tool;

import java.io.File;
import java.util.LinkedHashMap;

public class AboutActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_phone;
    private TextView tv_version;
    private TextView tv_updata;
    private TextView tv_xy_1;
    private TextView tv_xy_2;
    /**
     * Current update popup, kept so a repeated check does not stack a second popup and so the
     * observer can dismiss it at 100%.
     */
    private PopupWindow pw;
    /**
     * Progress bar of the popup most recently built; it is replaced each time showUpdateApkDlg
     * inflates a new layout.
     */
    private ProgressBar mProgressBar;
    // 下载的ID
    private long downloadId;
    private UpdataVesionBeen updataVesionBeen;
    /**
     * Set only in the download confirm handler, together with downloadReceiver, so a non-null
     * observer means both were registered.
     */
    private MyContentObserver downloadObserver;
    private BroadcastReceiver downloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        listener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If no download was ever started, neither the observer nor the receiver exists, and both
        // unregister calls are skipped.
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
            unregisterReceiver(downloadReceiver);
        }
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("关于商合");
        tv_content = findViewById(R.id.tv_content);
        tv_phone = findViewById(R.id.tv_phone);
        tv_version = findViewById(R.id.tv_version);
        tv_updata = findViewById(R.id.tv_updata);
        tv_xy_1 = findViewById(R.id.tv_xy_1);
        tv_xy_2 = findViewById(R.id.tv_xy_2);
        // The version name lookup can throw, and catching it lets the page still open without a
        // version line.
        try {
            tv_version.setText("版本号："+ Tool.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_content.setText("       一家全周期、全链条、全国性的一站式商办运营服务平台，于2020年创办于重庆，已拥有2000余人的专业团队，并计划于2-3年内完成全国性布局。\n" +
                "      公司下设商业营销中心、商业运营中心、客户发展中心三大作业平台以及商业研究院，以商办为基点，以互联网数据推动和强大的门店资源为载体，充分利用客户资源和大数据服务，打通线上、线下服务链条，专注于商铺、公寓、办公等商办类细分业态领域，从B端和C端为全国的商办物业参与方（开发商、中介方、业主方、租赁/买卖方）提供定位策划、市场运营、交易中介、租赁中介、增值运营、商管服务等全链条高质量服务。");
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVersion();
            }
        });

        tv_xy_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, XieyiActivity.class);
                intent.putExtra("tit", "系统用户隐私协议");
                intent.putExtra("url", "http://www.company.example/privacy.html");
                startActivity(intent);
            }
        });

        tv_xy_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, XieyiActivity.class);
                intent.putExtra("tit", "用户协议");
                intent.putExtra("url", "http://www.company.example/protocol.html");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取版本号
     */
    private void getVersion() {
        String url = Api.NewwebPath + "/user/getVersion";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> param = new LinkedHashMap();
        param.put("apptype", "1");
        param.put("type", "10");
        requestData.setParameterMap(param);
        // Only onSuccess with status 0 leads anywhere: a nonzero status or a failed request leaves
        // the page as it is.
        HttpNetWork.post(this, url, false, "",
                false, false, new ResultCallback<ResponseDatabeen<UpdataVesionBeen>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<UpdataVesionBeen> databeen) {
                        if (databeen.getStatus() == 0) {
                            updataVesionBeen = new UpdataVesionBeen();
                            updataVesionBeen = databeen.getResult();
                            try {
                                // The popup appears only when compareVersion returns 1 for the
                                // server version against the installed version name; any other
                                // result, or an exception from an unparsable version, shows
                                // nothing.
                                if (APKVersionCodeUtils.compareVersion(updataVesionBeen.getVersion(), AppUtils.getAppVersionName()) == 1) {
                                    showUpdateApkDlg(tv_version, updataVesionBeen);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onFailure(Exception error) {

                    }
                }, requestData.getParameterMap());
    }

    /**
     * Builds a screen-wide popup for the given version and shows it centred over view. It returns
     * at once if an earlier popup is still showing.
     */
    public void showUpdateApkDlg(View view, UpdataVesionBeen updataVesionBeen) {
        if (null != pw && pw.isShowing()) {
            return;
        }
        int w = getWindowManager().getDefaultDisplay().getWidth();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_update_apk, null, false);
        pw = new PopupWindow(layout, w, ActionBar.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        final TextView tv_content = layout.findViewById(R.id.tv_content);
        final TextView tv_version = layout.findViewById(R.id.tv_version);
        mProgressBar = layout.findViewById(R.id.pb);
        final LinearLayout ll_bt = layout.findViewById(R.id.ll_bt);
        tv_content.setText("发现新版本");
        tv_version.setText("" + updataVesionBeen.getVersion());
        // The server sends a relative download path, which is appended to the same base as the
        // version request.
        String apkUrl = Api.NewwebPath + updataVesionBeen.getDownUrl();
        Button update = layout.findViewById(R.id.bt_ok);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //创建下载任务,apkUrl就是下载链接
                DownloadManager mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(apkUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The file goes into the app-specific external Downloads folder under a fixed
                // name, and the install receiver rebuilds this exact path, so the two names must
                // stay the same.
                request.setDestinationInExternalFilesDir(AboutActivity.this, Environment.DIRECTORY_DOWNLOADS, "shanghejia.apk");
                request.setTitle("商合家");
                request.setDescription("更新");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                //开始下载
                downloadId = mDownloadManager.enqueue(request);
                //获取下载进度
                downloadObserver = new AboutActivity.MyContentObserver(new Handler(Looper.getMainLooper()));
                //监听下载进度的变化
                getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
                // The receiver is registered after enqueue because it captures this id. The view
                // changes below replace the text and buttons with the progress bar.
                listener(downloadId);//监听下载状态
                tv_content.setText("新版本下载中...");
                tv_version.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                ll_bt.setVisibility(View.GONE);
            }
        });

        Button cancel = layout.findViewById(R.id.bt_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling only closes the popup, since no download has been queued at this
                // point.
                pw.dismiss();

            }
        });

        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Runs on the main looper for any change under the downloads provider, including other apps'
     * rows because descendants are observed. It filters by this activity's downloadId and turns
     * the byte counts into a progress value from 0 to 100.
     */
    class MyContentObserver extends ContentObserver {

        public MyContentObserver(Handler handler) {
            super(handler);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // The id filter returns at most the one row for this download.
            Cursor cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int idx1 = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int idx2 = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalSize = cursor.getInt(idx1);
                int downloadSize = cursor.getInt(idx2);
                // For example, 3,000,000 of 12,000,000 bytes gives 0.25, which floors to 25. The
                // popup closes only when the floored value reaches exactly 100, that is, once
                // every byte is in.
                float percent = (float) downloadSize / totalSize;
                percent = (float) Math.floor(percent * 100);
                int progress = (int) percent;
                mProgressBar.setProgress(progress);
                if (percent == 100) {

                    pw.dismiss();
                }
            }
            // The cursor is closed whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Listens for the system download-complete broadcast and opens the downloaded APK with the
     * package installer only when the broadcast's id equals the given id. Broadcasts with no id
     * extra read as -1 and are ignored.
     */
    private void listener(final long id) {
        //监听下载状态
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);//对应广播为系统下载和管理已经完成或者已经取消的下载内容
        registerReceiver(downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == downloadId) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    File file = new File(AboutActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "shanghejia.apk");
                    // From API 24 a file URI cannot be handed to another app, so the file is
                    // passed through FileProvider with a read grant. The authority must match the
                    // provider's declared authority.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(context, "com.ralrolix.plus.fileProvider", file);
                        i.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    // NEW_TASK is added because the installer runs as a separate activity started
                    // from a receiver callback.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        }, filter);
    }
}
