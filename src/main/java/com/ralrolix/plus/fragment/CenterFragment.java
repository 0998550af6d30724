/*
 * Drives a two-mode home screen. It binds views, fills profile text from stored preferences, picks
 * one of two layouts by getGaojing(), and posts requests whose callbacks fill counters and ranking
 * data. Ranking rows from the responses are cached in six per-category lists and copied into
 * phlist for paihangAdapter whenever tab rl_1, rl_2 or rl_3 is tapped. onClick routes taps to
 * other screens, the QR scanner, the share popup or the day/week/month statistics, while ShareSDK
 * results return through Handler.Callback. A throttled version check can open an update popup that
 * downloads through DownloadManager, tracks progress with a content observer and installs from a
 * completion receiver; onDestroy unregisters both.
 */
package com.ralrolix.plus.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.mob.tools.utils.UIHandler;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.DaikuanActivity;
import com.ralrolix.plus.activity.NewhouseDikanlistActivity;
import com.ralrolix.plus.activity.ScanActivity;
import com.ralrolix.plus.activity.SwitchModelActivity;
import com.ralrolix.plus.activity.erdaikan.ErshouDaiakanlistActivity;
import com.ralrolix.plus.activity.my.MyinfoActivity;
import com.ralrolix.plus.activity.v23.ShareNewActivity;
import com.ralrolix.plus.activity.zhaopu.ZhaopubaActivity;
import com.ralrolix.plus.adapter.CenterJingjirenPaihangAdapter;
import com.ralrolix.plus.adapter.CenterPagerAdapter;
import com.ralrolix.plus.adapter.ZhishiAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.GaojingWorkBeen;
import com.ralrolix.plus.been.JingjirenWorkBeen;
import com.ralrolix.plus.been.PaihangbangBeen;
import com.ralrolix.plus.been.ShouShowBeen;
import com.ralrolix.plus.been.UpdataVesionBeen;
import com.ralrolix.plus.fragment.center.OneFragment;
import com.ralrolix.plus.fragment.center.TwoFragment;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.APKVersionCodeUtils;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.util.ImageTool;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.util.VerificationUtil;
import com.ralrolix.plus.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves as the click listener for every view wired in listener() and initData, as the ShareSDK
 * action listener, and as the Handler.Callback that receives share outcomes posted through
 * UIHandler, so all three paths end in methods of this class.
 */
public class CenterFragment extends Fragment implements View.OnClickListener, PlatformActionListener, Handler.Callback {

    private ImageView iv_share;
    private ImageView ewm;
    private TextView tv_change;
    private TextView tv_code;
    private ScrollView scro;

    /**
     * One placeholder string per ViewPager page, filled in initView and given to the indicator
     * adapter.
     */
    private List<String> zsList = new ArrayList<>();
    /**
     * Child pages of vp_center, created once in initView; the order of the adds sets page indices
     * 0 and 1.
     */
    private List<Fragment> list = new ArrayList<>();
    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private LinearLayout ll_jingli;
    private LinearLayout ll_jingji;
    private LinearLayout ll_code;
    private RelativeLayout rl_1;
    private RelativeLayout rl_2;
    private RelativeLayout rl_3;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_newdknum;
    private TextView tv_ernum;
    private TextView jf_num;
    private RecyclerView rv_zhishi;
    private RelativeLayout rl_gj_1;
    private RelativeLayout rl_gj_2;
    private RelativeLayout rl_gj_3;
    private RelativeLayout rl_gj_4;
    private ViewPager vp_center;
    private TextView tv_newke;
    private TextView tv_dk;
    private TextView tv_bb;
    private TextView tv_gj;
    private TextView tv_cj;
    private TextView tv_house;
    private TextView tv_num_1;
    private TextView tv_num_2;
    private TextView tv_num_3;
    private TextView tv_num_4;
    private TextView tv_num_5;
    private TextView tv_num_6;
    private TextView tv_day;
    private TextView tv_week;
    private TextView tv_month;
    private TextView tv_name;
    private TextView tv_company;
    private TextView tv_phone;
    private TextView tv_positon;
    private RoundedImageView rv_head;
    private LinearLayout ll_yeji;
    private TextView tv_peikan;
    private TextView tv_jieshao;
    private TextView tv_qyt;
    private TextView tv_qyj;
    private TextView tv_qyyj;
    private TextView tv_tab_1;
    private TextView tv_tab_2;
    private TextView tv_tab_3;
    private TextView tv_xian_1;
    private TextView tv_xian_2;
    private TextView tv_xian_3;
    private ZhishiAdapter zhishiAdapter;
    private CenterPagerAdapter adapter;
    private LayoutInflater inflater;

    /**
     * Endpoint of the latest request; each request method overwrites it just before posting, so
     * its value belongs only to the last call.
     */
    private String url;
    /**
     * Shared by the share popup and the update popup; both show methods return early while it is
     * showing, so at most one is on screen, and handleMessage and the download observer dismiss
     * whichever one it currently holds.
     */
    private PopupWindow pw;
    private LinearLayout ll_paiming;
    /**
     * initShareData sets the share fields to empty strings and a newline; share() and share_copy
     * read them as they stand.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareText;
    private String shareTextNew;

    /**
     * Result of the agent workshop request; it starts as an empty bean so the tab handlers can
     * read its position getters before any response arrives, and each status-0 response replaces
     * it.
     */
    private JingjirenWorkBeen jingjirenWorkBeen = new JingjirenWorkBeen();
    /**
     * Cached KeZeng, DaiKan and YeJi rankings; each is replaced only when a response brings a
     * non-empty list, so an empty list in a later response keeps the earlier entries.
     */
    private List<JingjirenWorkBeen.KeZengRankingListBean> jjkzLiet = new ArrayList<>();
    private List<JingjirenWorkBeen.DaiKanRankingListBean> jjdkLiet = new ArrayList<>();
    private List<JingjirenWorkBeen.YeJiRankingListBean> jjyjLiet = new ArrayList<>();

    /**
     * Same role for the manager workshop request; the day, week and month handlers null-check its
     * getDaily, getWeekly and getMonthly parts before reading them.
     */
    private GaojingWorkBeen gaojingWorkBeen = new GaojingWorkBeen();
    private List<GaojingWorkBeen.KeZengRankingListBean> gjkzLiet = new ArrayList<>();
    private List<GaojingWorkBeen.DaiKanRankingListBean> gjdkLiet = new ArrayList<>();
    private List<GaojingWorkBeen.YeJiRankingListBean> gjyjLiet = new ArrayList<>();
    /**
     * Rows currently given to paihangAdapter, rebuilt from one of the six cached lists with
     * setTime(1), (2) or (3) recording which tab built them.
     */
    private List<PaihangbangBeen> phlist = new ArrayList<>();

    private CenterJingjirenPaihangAdapter paihangAdapter;
    private MyListView lv_list;
    private TextView tv_mingci;
    /**
     * Nothing in this class assigns it again, so share() always falls back to the bundled logo
     * bitmap.
     */
    private String shareimg = "";

    /*-----------------------------------升级--------------------------------------------*/
    private ProgressBar mProgressBar;
    /**
     * Id returned by DownloadManager.enqueue; the content observer filters its progress query by
     * it.
     */
    private long downloadId;
    private UpdataVesionBeen updataVesionBeen;
    /**
     * Update flag from the version response; "1" turns the cancel button into a dialog that ends
     * the process.
     */
    private String isupdate = "0";
    /**
     * Kept in fields so onDestroy can unregister them; both stay null until the user accepts an
     * update.
     */
    private MyContentObserver downloadObserver;
    private BroadcastReceiver downloadReceiver;

    /**
     * The status bar is made transparent before inflating; initView must run before listener(),
     * because listener() uses the views that initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BarTool.transparencyBar(getActivity());
        View inflate = inflater.inflate(R.layout.fragment_center, container, false);
        initView(inflate);
        listener();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();


        // A stored avatar value beginning with "http" is loaded as is, any other value as a path
        // under Api.EswebPath; either way the failure image follows the stored sex, "0" giving
        // R.mipmap.nan. Running on every resume lets a newly stored avatar appear after returning
        // from another screen.
        if (MyApplication.getInstance().getSpUtil().getToupic().startsWith("http")) {
            Glide.with(getActivity()).load(MyApplication.getInstance().getSpUtil().getToupic())
                    .error(MyApplication.getInstance().getSpUtil().getSex().equals("0")?R.mipmap.nan:R.mipmap.nv)
                    .into(rv_head);
        } else {
            Glide.with(getActivity()).load(Api.EswebPath + MyApplication.getInstance().getSpUtil().getToupic())
                    .error(MyApplication.getInstance().getSpUtil().getSex().equals("0")?R.mipmap.nan:R.mipmap.nv)
                    .into(rv_head);
        }
    }

    /**
     * Both registrations happen only after the user accepts an update, so the null checks skip
     * unregistering when none was made; clearing the fields makes a repeated call do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
        if (downloadReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Order matters here: paihangAdapter and the pager adapter are created before initData,
     * because initData's network callbacks write into paihangAdapter and its second branch selects
     * pager item 0.
     */
    private void initView(View view) {
        inflater = LayoutInflater.from(getActivity());
        jf_num = view.findViewById(R.id.jf_num);
        ewm = view.findViewById(R.id.ewm);
        tv_change = view.findViewById(R.id.tv_change);
        scro = view.findViewById(R.id.scro);

        rv_head = view.findViewById(R.id.rv_head);
        iv_share = view.findViewById(R.id.iv_share);

        tv_name = view.findViewById(R.id.tv_name);
        tv_company = view.findViewById(R.id.tv_company);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_positon = view.findViewById(R.id.tv_positon);
        ll_code = view.findViewById(R.id.ll_code);
        tv_code = view.findViewById(R.id.tv_code);
        ll_jingli = view.findViewById(R.id.ll_jingli);
        tv_peikan = view.findViewById(R.id.tv_peikan);
        tv_jieshao = view.findViewById(R.id.tv_jieshao);
        ll_jingji = view.findViewById(R.id.ll_jingji);
        tv_qyt = view.findViewById(R.id.tv_qyt);
        tv_qyj = view.findViewById(R.id.tv_qyj);
        tv_qyyj = view.findViewById(R.id.tv_qyyj);
        vp_center = view.findViewById(R.id.vp_center);
        rv_zhishi = view.findViewById(R.id.rv_zhishi);
        // Horizontal list used as the page indicator below vp_center.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_zhishi.setLayoutManager(mLayoutManager);

        ll_1 = view.findViewById(R.id.ll_1);
        ll_2 = view.findViewById(R.id.ll_2);
        rl_gj_1 = view.findViewById(R.id.rl_gj_1);
        rl_gj_2 = view.findViewById(R.id.rl_gj_2);
        rl_gj_3 = view.findViewById(R.id.rl_gj_3);
        rl_gj_4 = view.findViewById(R.id.rl_gj_4);


        tv_newdknum = view.findViewById(R.id.tv_newdknum);
        tv_ernum = view.findViewById(R.id.tv_ernum);

        ll_yeji = view.findViewById(R.id.ll_yeji);
        tv_day = view.findViewById(R.id.tv_day);
        tv_week = view.findViewById(R.id.tv_week);
        tv_month = view.findViewById(R.id.tv_month);
        tv_newke = view.findViewById(R.id.tv_newke);
        tv_dk = view.findViewById(R.id.tv_dk);
        tv_bb = view.findViewById(R.id.tv_bb);
        tv_gj = view.findViewById(R.id.tv_gj);
        tv_cj = view.findViewById(R.id.tv_cj);
        tv_house = view.findViewById(R.id.tv_house);
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        tv_4 = view.findViewById(R.id.tv_4);
        tv_5 = view.findViewById(R.id.tv_5);
        tv_6 = view.findViewById(R.id.tv_6);
        tv_num_1 = view.findViewById(R.id.tv_num_1);
        tv_num_2 = view.findViewById(R.id.tv_num_2);
        tv_num_3 = view.findViewById(R.id.tv_num_3);
        tv_num_4 = view.findViewById(R.id.tv_num_4);
        tv_num_5 = view.findViewById(R.id.tv_num_5);
        tv_num_6 = view.findViewById(R.id.tv_num_6);

        rl_1 = view.findViewById(R.id.rl_1);
        rl_2 = view.findViewById(R.id.rl_2);
        rl_3 = view.findViewById(R.id.rl_3);
        tv_tab_1 = view.findViewById(R.id.tv_tab_1);
        tv_tab_2 = view.findViewById(R.id.tv_tab_2);
        tv_tab_3 = view.findViewById(R.id.tv_tab_3);
        tv_xian_1 = view.findViewById(R.id.tv_xian_1);
        tv_xian_2 = view.findViewById(R.id.tv_xian_2);
        tv_xian_3 = view.findViewById(R.id.tv_xian_3);
        ll_paiming = view.findViewById(R.id.ll_paiming);
        tv_mingci = view.findViewById(R.id.tv_mingci);
        lv_list = view.findViewById(R.id.lv_list);


        // Only a non-empty stored name replaces the layout's text; score, department, phone and
        // job title are copied as stored without any check.
        if (!StringUtils.isEmpty(MyApplication.getInstance().getSpUtil().getName())) {
            tv_name.setText(MyApplication.getInstance().getSpUtil().getName());
        }
        jf_num.setText(MyApplication.getInstance().getSpUtil().getScore());
        tv_company.setText(MyApplication.getInstance().getSpUtil().getBumen());
        tv_phone.setText(MyApplication.getInstance().getSpUtil().getPhone());
        tv_positon.setText(MyApplication.getInstance().getSpUtil().getWork());
        tv_code.setText("邀请码：" + MyApplication.getInstance().getSpUtil().getCode());


        paihangAdapter = new CenterJingjirenPaihangAdapter(getActivity(), phlist);
        lv_list.setAdapter(paihangAdapter);

        // Pages 0 and 1 of the pager; the indicator gets one entry per page from zsList.
        list.add(new OneFragment());
        list.add(new TwoFragment());
        adapter = new CenterPagerAdapter(getChildFragmentManager(), list);
        vp_center.setAdapter(adapter);

        initData();

        // With two pages this adds "0" and "1", one entry per page.
        for (int i = 0; i < list.size(); i++) {
            zsList.add("" + i);
        }
        zhishiAdapter = new ZhishiAdapter(getActivity(), 1, zsList);
        rv_zhishi.setAdapter(zhishiAdapter);

        // Resets the share fields before any share popup can be opened.
        initShareData();


        // Version-check throttle: a stored value of 0, which the update button writes, checks at
        // once; otherwise the check runs only when more than 2 hours have passed since the value
        // was stored.
        long updataTime = MyApplication.getInstance().getSpUtil().getUpdatePrompt();
        if (updataTime == 0) {
            getVersion();
        } else {
            long cha = System.currentTimeMillis() - updataTime;
            // 2*60*60*1000 = 7,200,000 ms; for example, a prompt cancelled at 10:00 suppresses
            // checks in initView until just after 12:00.
            if (cha > 2 * 60 * 60 * 1000) {
                getVersion();
            }
        }
    }

    /**
     * Shows one of two layouts from stored flags and starts the matching requests.
     * onActivityResult reruns it after SwitchModelActivity returns code 100; the rerun posts the
     * requests again, and their callbacks overwrite fields and views.
     */
    private void initData() {

        // Values other than 0 and 1 leave tv_change's visibility as the layout set it; its click
        // listener is attached in every case.
        if (MyApplication.getInstance().getSpUtil().getOperationalRole() == 0) {
            tv_change.setVisibility(View.GONE);
        } else if (MyApplication.getInstance().getSpUtil().getOperationalRole() == 1) {
            tv_change.setVisibility(View.VISIBLE);
        }
        tv_change.setOnClickListener(this);

        // getGaojing() == 1 shows ll_jingli, ll_1, ll_2 and ll_yeji, hides the pager, indicator,
        // ranking block and code row, and requests only the manager data. A value other than 0 or
        // 1 changes no views and sends no request.
        if (MyApplication.getInstance().getSpUtil().getGaojing() == 1) {
            ll_code.setVisibility(View.GONE);
            ll_jingli.setVisibility(View.VISIBLE);
            ll_jingji.setVisibility(View.GONE);
            vp_center.setVisibility(View.GONE);
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.VISIBLE);

            ll_yeji.setVisibility(View.VISIBLE);

            ll_paiming.setVisibility(View.GONE);

            rv_zhishi.setVisibility(View.GONE);
            GetshowGaojingPaiming();

            tv_change.setText("管理模式");
        } else if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
            ll_code.setVisibility(View.VISIBLE);
            ll_jingli.setVisibility(View.GONE);
            ll_jingji.setVisibility(View.VISIBLE);
            vp_center.setVisibility(View.VISIBLE);
            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.GONE);

            ll_yeji.setVisibility(View.GONE);

            ll_paiming.setVisibility(View.VISIBLE);

            rv_zhishi.setVisibility(View.VISIBLE);
            // getGaojing() == 0 shows the opposite views; Getshow fills the three contract
            // counters and GetshowJingjiPaiming fills the rankings.
            Getshow();
            GetshowJingjiPaiming();
            // Returns the pager to its first page, which matters when this runs again after a mode
            // switch.
            vp_center.setCurrentItem(0);

            tv_change.setText("作业模式");
        }
    }

    /**
     * Every registration passes this, so onClick needs a case for each id; tv_change is registered
     * in initData instead.
     */
    private void listener() {
        rv_head.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        ll_code.setOnClickListener(this);
        ewm.setOnClickListener(this);

        rl_gj_1.setOnClickListener(this);
        rl_gj_2.setOnClickListener(this);
        rl_gj_3.setOnClickListener(this);
        rl_gj_4.setOnClickListener(this);

        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);


        vp_center.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator's selected item in step with swipes between pages.
                zhishiAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Result code 100 refreshes the layout, whichever request started the screen; request code
     * 0x01 is the scanner launched from onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 100) {
            initData();
        }

        // 扫描二维码/条码回传
        if (requestCode == 0x01 && data != null) {
            // A result without extras is ignored.
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the decoded text under result_string, shown in a long toast; 2
            // means decoding failed; any other value does nothing.
            if (bundle.getInt("result_type") == 1) {
                String result = null;
                result = bundle.getString("result_string");
                Toast.makeText(getActivity(), "解析结果:" + result, Toast.LENGTH_LONG).show();
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Dispatches every registered click. The rl_1 to rl_3 cases rebuild the ranking rows for one
     * tab, and tv_day, tv_week and tv_month swap the six statistics between the daily, weekly and
     * monthly parts of the manager response.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_head:
                startActivity(new Intent(getActivity(), MyinfoActivity.class));
                break;
            case R.id.iv_share:
                showShareWin();
                break;
            case R.id.ll_code:
                // The click stops with a toast only when both the stored code and the label text
                // are empty; otherwise the stored code, avatar, name and department go to
                // ShareNewActivity as extras.
                if (TextUtils.isEmpty(MyApplication.getInstance().getSpUtil().getCode())
                        && TextUtils.isEmpty(tv_code.getText().toString())) {
                    ToastUtils.showShort("未设置邀请码");
                    return;
                }
                Intent intent = new Intent(getActivity(), ShareNewActivity.class);
                intent.putExtra("code", MyApplication.getInstance().getSpUtil().getCode());
                intent.putExtra("headerImgUrl", MyApplication.getInstance().getSpUtil().getToupic());
                intent.putExtra("name", MyApplication.getInstance().getSpUtil().getName());
                intent.putExtra("inc", MyApplication.getInstance().getSpUtil().getBumen());
                startActivity(intent);

                break;
            case R.id.ewm:
                // 二维码扫码
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // On Android 6.0 and later the camera permission is checked at run time; when
                    // it is missing, the request (code 0x02) is sent and the click ends, so the
                    // scanner opens only on a later tap once permission is held.
                    if (ActivityCompat.checkSelfPermission(getContext(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // 请求权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{
                                Manifest.permission.CAMERA}, 0x02);
                        return;
                    }
                }

                // Request code 0x01 routes the scan result back to onActivityResult.
                Intent intent1 = new Intent(getActivity(), ScanActivity.class);
                startActivityForResult(intent1, 0x01);

                break;
            case R.id.tv_change:
                // Result code 100 from this screen makes onActivityResult call initData.
                startActivityForResult(new Intent(getActivity(), SwitchModelActivity.class), 100);
                break;

            case R.id.rl_gj_1:
                startActivity(new Intent(getActivity(), NewhouseDikanlistActivity.class));
                break;
            case R.id.rl_gj_2:
                startActivity(new Intent(getActivity(), ErshouDaiakanlistActivity.class));
                break;
            case R.id.rl_gj_3:
                Intent intent3 = new Intent(getActivity(), ZhaopubaActivity.class);
                intent3.putExtra("from", "zhaopu");
                startActivity(intent3);
                break;
            case R.id.rl_gj_4:
                startActivity(new Intent(getActivity(), DaikuanActivity.class));
                break;

            // Tab 1 (KeZeng): Clear2 empties phlist and greys all tabs, then this tab is
            // highlighted and phlist is refilled from the current mode's cached list, each row
            // tagged setTime(1). Example: 5 cached entries give 5 rows; an empty cache leaves
            // phlist empty.
            case R.id.rl_1:
                Clear2();
                tv_tab_1.setTextColor(getResources().getColor(R.color.black_typeface));
                tv_xian_1.setVisibility(View.VISIBLE);
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                    // jingjirenWorkBeen is replaced by the response result; if that is null, the
                    // tab is highlighted but no rows are rebuilt.
                    if (jingjirenWorkBeen == null) {
                        return;
                    }

                    // The position label changes only when the response gave a non-empty KeZeng
                    // position; otherwise the previous text stays.
                    if (!StringUtils.isEmpty(jingjirenWorkBeen.getKeZengPos())) {
                        tv_mingci.setText("第" + jingjirenWorkBeen.getKeZengPos() + "名");
                    }

                    if (jjkzLiet.size() > 0) {
                        for (int i = 0; i < jjkzLiet.size(); i++) {
                            PaihangbangBeen paihangbangBeen1 = new PaihangbangBeen();
                            paihangbangBeen1.setAgentId(jjkzLiet.get(i).getAgentId());
                            paihangbangBeen1.setAgentName(jjkzLiet.get(i).getAgentName());
                            paihangbangBeen1.setDeptName(jjkzLiet.get(i).getDeptName());
                            paihangbangBeen1.setRanking(jjkzLiet.get(i).getRanking());
                            paihangbangBeen1.setPic(jjkzLiet.get(i).getAgentAvatar());
                            paihangbangBeen1.setTime(1);
                            phlist.add(paihangbangBeen1);
                        }
                    }

                } else {

                    // This branch runs for any getGaojing() value other than 0 and sets no
                    // position text.
                    if (gjkzLiet.size() > 0) {
                        for (int i = 0; i < gjkzLiet.size(); i++) {
                            PaihangbangBeen paihangbangBeen1 = new PaihangbangBeen();
                            paihangbangBeen1.setAgentId(gjkzLiet.get(i).getAgentId());
                            paihangbangBeen1.setAgentName(gjkzLiet.get(i).getAgentName());
                            paihangbangBeen1.setDeptName(gjkzLiet.get(i).getDeptName());
                            paihangbangBeen1.setRanking(gjkzLiet.get(i).getRanking());
                            paihangbangBeen1.setPic(gjkzLiet.get(i).getAgentAvatar());
                            paihangbangBeen1.setTime(1);
                            phlist.add(paihangbangBeen1);
                        }
                    }
                }
                paihangAdapter.setList(phlist);


                break;
            // Tab 2 (DaiKan): same steps as tab 1 using the DaiKan caches and setTime(2).
            case R.id.rl_2:
                Clear2();
                tv_tab_2.setTextColor(getResources().getColor(R.color.black_typeface));
                tv_xian_2.setVisibility(View.VISIBLE);
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                    if (jingjirenWorkBeen == null) {
                        return;
                    }

                    if (!StringUtils.isEmpty(jingjirenWorkBeen.getDaiKanPos())) {
                        tv_mingci.setText("第" + jingjirenWorkBeen.getDaiKanPos() + "名");
                    }

                    if (jjdkLiet.size() > 0) {
                        for (int i = 0; i < jjdkLiet.size(); i++) {
                            PaihangbangBeen paihangbangBeen1 = new PaihangbangBeen();
                            paihangbangBeen1.setAgentId(jjdkLiet.get(i).getAgentId());
                            paihangbangBeen1.setAgentName(jjdkLiet.get(i).getAgentName());
                            paihangbangBeen1.setDeptName(jjdkLiet.get(i).getDeptName());
                            paihangbangBeen1.setRanking(jjdkLiet.get(i).getRanking());
                            paihangbangBeen1.setPic(jjdkLiet.get(i).getAgentAvatar());
                            paihangbangBeen1.setTime(2);
                            phlist.add(paihangbangBeen1);
                        }
                    }
                } else {

                    if (gjdkLiet.size() > 0) {
                        for (int i = 0; i < gjdkLiet.size(); i++) {
                            PaihangbangBeen paihangbangBeen1 = new PaihangbangBeen();
                            paihangbangBeen1.setAgentId(gjdkLiet.get(i).getAgentId());
                            paihangbangBeen1.setAgentName(gjdkLiet.get(i).getAgentName());
                            paihangbangBeen1.setDeptName(gjdkLiet.get(i).getDeptName());
                            paihangbangBeen1.setRanking(gjdkLiet.get(i).getRanking());
                            paihangbangBeen1.setPic(gjdkLiet.get(i).getAgentAvatar());
                            paihangbangBeen1.setTime(2);
                            phlist.add(paihangbangBeen1);
                        }
                    }
                }
                paihangAdapter.setList(phlist);

                break;
            // Tab 3 (YeJi): same steps using the YeJi caches and setTime(3).
            case R.id.rl_3:
                Clear2();
                tv_tab_3.setTextColor(getResources().getColor(R.color.black_typeface));
                tv_xian_3.setVisibility(View.VISIBLE);
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                    if (jingjirenWorkBeen == null) {
                        return;
                    }

                    if (!StringUtils.isEmpty(jingjirenWorkBeen.getYeJiPos())) {
                        tv_mingci.setText("第" + jingjirenWorkBeen.getYeJiPos() + "名");
                    }

                    if (jjyjLiet.size() > 0) {
                        for (int i = 0; i < jjyjLiet.size(); i++) {
                            PaihangbangBeen paihangbangBeen1 = new PaihangbangBeen();
                            paihangbangBeen1.setAgentId(jjyjLiet.get(i).getAgentId());
                            paihangbangBeen1.setAgentName(jjyjLiet.get(i).getAgentName());
                            paihangbangBeen1.setDeptName(jjyjLiet.get(i).getDeptName());
                            paihangbangBeen1.setRanking(jjyjLiet.get(i).getRanking());
                            paihangbangBeen1.setPic(jjyjLiet.get(i).getAgentAvatar());
                            paihangbangBeen1.setTime(3);
                            phlist.add(paihangbangBeen1);
                        }
                    }
                } else {

                    if (gjyjLiet.size() > 0) {
                        for (int i = 0; i < gjyjLiet.size(); i++) {
                            PaihangbangBeen paihangbangBeen1 = new PaihangbangBeen();
                            paihangbangBeen1.setAgentId(gjyjLiet.get(i).getAgentId());
                            paihangbangBeen1.setAgentName(gjyjLiet.get(i).getAgentName());
                            paihangbangBeen1.setDeptName(gjyjLiet.get(i).getDeptName());
                            paihangbangBeen1.setRanking(gjyjLiet.get(i).getRanking());
                            paihangbangBeen1.setPic(gjyjLiet.get(i).getAgentAvatar());
                            paihangbangBeen1.setTime(3);
                            phlist.add(paihangbangBeen1);
                        }
                    }
                }
                paihangAdapter.setList(phlist);

                break;

            // Day view: resets the three period buttons, marks this one white, sets the six
            // comparison labels, then copies six totals and six changes from getDaily(); before
            // the manager response arrives only the labels change.
            case R.id.tv_day:
                Clear();
                tv_day.setBackgroundColor(getResources().getColor(R.color.white));
                tv_1.setText("较昨日");
                tv_2.setText("较昨日");
                tv_3.setText("较昨日");
                tv_4.setText("较昨日");
                tv_5.setText("较昨日");
                tv_6.setText("较昨日");

                if (gaojingWorkBeen.getDaily() != null) {
                    tv_newke.setText("" + gaojingWorkBeen.getDaily().getKeZeng());
                    tv_dk.setText("" + gaojingWorkBeen.getDaily().getDaiKan());
                    tv_bb.setText("" + gaojingWorkBeen.getDaily().getBaoBei());
                    tv_gj.setText("" + gaojingWorkBeen.getDaily().getGenJin());
                    tv_cj.setText("" + gaojingWorkBeen.getDaily().getChengJiao());
                    tv_house.setText("" + gaojingWorkBeen.getDaily().getFangYuan());

                    tv_num_1.setText("" + gaojingWorkBeen.getDaily().getChangeKeZeng());
                    tv_num_2.setText("" + gaojingWorkBeen.getDaily().getChangeDaiKan());
                    tv_num_3.setText("" + gaojingWorkBeen.getDaily().getChangeBaoBei());
                    tv_num_4.setText("" + gaojingWorkBeen.getDaily().getChangeGenJin());
                    tv_num_5.setText("" + gaojingWorkBeen.getDaily().getChangeChengJiao());
                    tv_num_6.setText("" + gaojingWorkBeen.getDaily().getChangeFangYuan());
                }
                break;
            // Week view: the same twelve fields, taken from getWeekly(), with the week wording.
            case R.id.tv_week:
                Clear();
                tv_week.setBackgroundColor(getResources().getColor(R.color.white));
                tv_1.setText("较上周");
                tv_2.setText("较上周");
                tv_3.setText("较上周");
                tv_4.setText("较上周");
                tv_5.setText("较上周");
                tv_6.setText("较上周");


                if (gaojingWorkBeen.getWeekly() != null) {
                    tv_newke.setText("" + gaojingWorkBeen.getWeekly().getKeZeng());
                    tv_dk.setText("" + gaojingWorkBeen.getWeekly().getDaiKan());
                    tv_bb.setText("" + gaojingWorkBeen.getWeekly().getBaoBei());
                    tv_gj.setText("" + gaojingWorkBeen.getWeekly().getGenJin());
                    tv_cj.setText("" + gaojingWorkBeen.getWeekly().getChengJiao());
                    tv_house.setText("" + gaojingWorkBeen.getWeekly().getFangYuan());

                    tv_num_1.setText("" + gaojingWorkBeen.getWeekly().getChangeKeZeng());
                    tv_num_2.setText("" + gaojingWorkBeen.getWeekly().getChangeDaiKan());
                    tv_num_3.setText("" + gaojingWorkBeen.getWeekly().getChangeBaoBei());
                    tv_num_4.setText("" + gaojingWorkBeen.getWeekly().getChangeGenJin());
                    tv_num_5.setText("" + gaojingWorkBeen.getWeekly().getChangeChengJiao());
                    tv_num_6.setText("" + gaojingWorkBeen.getWeekly().getChangeFangYuan());
                }

                break;
            // Month view: the same twelve fields, taken from getMonthly(), with the month wording.
            case R.id.tv_month:
                Clear();
                tv_month.setBackgroundColor(getResources().getColor(R.color.white));
                tv_1.setText("较上月");
                tv_2.setText("较上月");
                tv_3.setText("较上月");
                tv_4.setText("较上月");
                tv_5.setText("较上月");
                tv_6.setText("较上月");

                if (gaojingWorkBeen.getMonthly() != null) {

                    tv_newke.setText("" + gaojingWorkBeen.getMonthly().getKeZeng());
                    tv_dk.setText("" + gaojingWorkBeen.getMonthly().getDaiKan());
                    tv_bb.setText("" + gaojingWorkBeen.getMonthly().getBaoBei());
                    tv_gj.setText("" + gaojingWorkBeen.getMonthly().getGenJin());
                    tv_cj.setText("" + gaojingWorkBeen.getMonthly().getChengJiao());
                    tv_house.setText("" + gaojingWorkBeen.getMonthly().getFangYuan());

                    tv_num_1.setText("" + gaojingWorkBeen.getMonthly().getChangeKeZeng());
                    tv_num_2.setText("" + gaojingWorkBeen.getMonthly().getChangeDaiKan());
                    tv_num_3.setText("" + gaojingWorkBeen.getMonthly().getChangeBaoBei());
                    tv_num_4.setText("" + gaojingWorkBeen.getMonthly().getChangeGenJin());
                    tv_num_5.setText("" + gaojingWorkBeen.getMonthly().getChangeChengJiao());
                    tv_num_6.setText("" + gaojingWorkBeen.getMonthly().getChangeFangYuan());
                }

                break;
        }


    }

    /**
     * Puts all three period buttons back to the unselected colour before the caller marks one.
     */
    private void Clear() {
        tv_day.setBackgroundColor(getResources().getColor(R.color.blue_cneter));
        tv_week.setBackgroundColor(getResources().getColor(R.color.blue_cneter));
        tv_month.setBackgroundColor(getResources().getColor(R.color.blue_cneter));
    }

    /**
     * phlist is cleared first so each tab handler builds its rows from scratch instead of
     * appending to the previous tab's rows; then all tab titles are greyed and their underlines
     * hidden.
     */
    private void Clear2() {
        phlist.clear();
        tv_tab_1.setTextColor(getResources().getColor(R.color.grey_cneter));
        tv_tab_2.setTextColor(getResources().getColor(R.color.grey_cneter));
        tv_tab_3.setTextColor(getResources().getColor(R.color.grey_cneter));

        tv_xian_1.setVisibility(View.GONE);
        tv_xian_2.setVisibility(View.GONE);
        tv_xian_3.setVisibility(View.GONE);
    }

    //经纪人
    private void Getshow() {
        // Posts the stored user id; on status 0 the three contract values are written straight
        // into the labels, while failures and other statuses leave the labels as they were.
        url = Api.EswebPath + "/mobile/user/homeinfo";

        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", MyApplication.getInstance().getSpUtil().getId());
        requestData.setParameterMap(params);
        HttpNetWork.post(getActivity(), url, false,
                "获取经纪人首页展示内容...", false, false, new ResultCallback<ResponseDatabeen<ShouShowBeen>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<ShouShowBeen> result) {
                        if (result.getStatus() == 0) {

                            ShouShowBeen data = result.getResult();
                            tv_qyt.setText(data.getQianYueTaoshu());
                            tv_qyj.setText(data.getQianYueJin());
                            tv_qyyj.setText(data.getQianYueYeJi());

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, requestData.getParameterMap());


    }


    //获取经纪排名
    private void GetshowJingjiPaiming() {
        // Posts the user id to the agent workshop endpoint; on status 0 it refreshes the three
        // caches, shows tab 1's rows and writes the KeZeng position.
        url = Api.EswebPath + "/mobile/workshop/agent";

        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", MyApplication.getInstance().getSpUtil().getId());
        requestData.setParameterMap(params);
        HttpNetWork.post(getActivity(), url, true,
                "获取经纪人工作台信息...", false, false, new ResultCallback<ResponseDatabeen<JingjirenWorkBeen>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<JingjirenWorkBeen> result) {
                        if (result.getStatus() == 0) {
                            // Replaces the bean the tab handlers read, so later taps use this
                            // response.
                            jingjirenWorkBeen = result.getResult();
                            // Starting from empty lists makes a list that is missing from the
                            // response behave like an empty one.
                            List<JingjirenWorkBeen.KeZengRankingListBean> keZengRankingList = new ArrayList<>();
                            List<JingjirenWorkBeen.DaiKanRankingListBean> daiKanRankingList = new ArrayList<>();
                            List<JingjirenWorkBeen.YeJiRankingListBean> yeJiRankingList = new ArrayList<>();

                            if (jingjirenWorkBeen.getKeZengRankingList() != null) {
                                keZengRankingList = jingjirenWorkBeen.getKeZengRankingList();
                            }
                            if (jingjirenWorkBeen.getDaiKanRankingList() != null) {
                                daiKanRankingList = jingjirenWorkBeen.getDaiKanRankingList();
                            }
                            if (jingjirenWorkBeen.getYeJiRankingList() != null) {
                                yeJiRankingList = jingjirenWorkBeen.getYeJiRankingList();
                            }


                            // Only a non-empty KeZeng list rebuilds phlist, matching tab 1, which
                            // this request shows first; an empty one keeps the rows already there.
                            if (keZengRankingList.size() > 0) {
                                jjkzLiet.clear();
                                jjkzLiet.addAll(keZengRankingList);

                                phlist.clear();

                                for (int i = 0; i < jjkzLiet.size(); i++) {
                                    PaihangbangBeen paihangbangBeen = new PaihangbangBeen();
                                    paihangbangBeen.setAgentId(jjkzLiet.get(i).getAgentId());
                                    paihangbangBeen.setAgentName(jjkzLiet.get(i).getAgentName());
                                    paihangbangBeen.setDeptName(jjkzLiet.get(i).getDeptName());
                                    paihangbangBeen.setRanking(jjkzLiet.get(i).getRanking());
                                    paihangbangBeen.setPic(jjkzLiet.get(i).getAgentAvatar());
                                    paihangbangBeen.setTime(1);
                                    phlist.add(paihangbangBeen);
                                }

                                paihangAdapter.setList(phlist);
                            }


                            // The DaiKan and YeJi lists are only cached here; they are shown when
                            // their tab is tapped.
                            if (daiKanRankingList.size() > 0) {
                                jjdkLiet.clear();
                                jjdkLiet.addAll(daiKanRankingList);
                            }

                            if (yeJiRankingList.size() > 0) {
                                jjyjLiet.clear();
                                jjyjLiet.addAll(yeJiRankingList);
                            }


                            // Set without the emptiness check that the tab handler applies to the
                            // same position.
                            tv_mingci.setText("第" + jingjirenWorkBeen.getKeZengPos() + "名");

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, requestData.getParameterMap());


    }


    //高经工作台
    private void GetshowGaojingPaiming() {
        // Same flow for the manager endpoint, which also fills the rate line, the two pending
        // counters and the daily statistics.
        url = Api.EswebPath + "/mobile/workshop/manager";

        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", MyApplication.getInstance().getSpUtil().getId());
        requestData.setParameterMap(params);
        HttpNetWork.post(getActivity(), url, false,
                "获取高经工作台信息...", false, false, new ResultCallback<ResponseDatabeen<GaojingWorkBeen>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<GaojingWorkBeen> result) {
                        if (result.getStatus() == 0) {
                            gaojingWorkBeen = result.getResult();

                            List<GaojingWorkBeen.KeZengRankingListBean> keZengRankingList = new ArrayList<>();
                            List<GaojingWorkBeen.DaiKanRankingListBean> daiKanRankingList = new ArrayList<>();
                            List<GaojingWorkBeen.YeJiRankingListBean> yeJiRankingList = new ArrayList<>();

                            if (gaojingWorkBeen.getKeZengRankingList() != null) {
                                keZengRankingList = gaojingWorkBeen.getKeZengRankingList();
                            }
                            if (gaojingWorkBeen.getDaiKanRankingList() != null) {
                                daiKanRankingList = gaojingWorkBeen.getDaiKanRankingList();
                            }
                            if (gaojingWorkBeen.getYeJiRankingList() != null) {
                                yeJiRankingList = gaojingWorkBeen.getYeJiRankingList();
                            }

                            if (keZengRankingList.size() > 0) {
                                gjkzLiet.clear();
                                gjkzLiet.addAll(keZengRankingList);

                                phlist.clear();

                                for (int i = 0; i < gjkzLiet.size(); i++) {
                                    PaihangbangBeen paihangbangBeen = new PaihangbangBeen();
                                    paihangbangBeen.setAgentId(gjkzLiet.get(i).getAgentId());
                                    paihangbangBeen.setAgentName(gjkzLiet.get(i).getAgentName());
                                    paihangbangBeen.setDeptName(gjkzLiet.get(i).getDeptName());
                                    paihangbangBeen.setRanking(gjkzLiet.get(i).getRanking());
                                    paihangbangBeen.setPic(gjkzLiet.get(i).getAgentAvatar());
                                    paihangbangBeen.setTime(1);
                                    phlist.add(paihangbangBeen);
                                }
                                paihangAdapter.setList(phlist);
                            }

                            if (daiKanRankingList.size() > 0) {
                                gjdkLiet.clear();
                                gjdkLiet.addAll(daiKanRankingList);
                            }

                            if (yeJiRankingList.size() > 0) {
                                gjyjLiet.clear();
                                gjyjLiet.addAll(yeJiRankingList);
                            }

                            // getAssistRate and getAssistPos are inserted as percentages into the
                            // two text lines.
                            tv_peikan.setText("陪看率" + gaojingWorkBeen.getAssistRate() + "%");
                            tv_jieshao.setText("高于" + gaojingWorkBeen.getAssistPos() + "%高级经理，继续努力");
                            // A counter of zero or less hides its badge; a positive count shows it
                            // with the number, so 3 gives a visible "3".
                            if (gaojingWorkBeen.getCountXinPanDaiKan() <= 0) {
                                tv_newdknum.setVisibility(View.GONE);
                            } else {
                                tv_newdknum.setText("" + gaojingWorkBeen.getCountXinPanDaiKan());
                                tv_newdknum.setVisibility(View.VISIBLE);
                            }

                            if (gaojingWorkBeen.getCountErShouDaiKan() <= 0) {
                                tv_ernum.setVisibility(View.GONE);
                            } else {
                                tv_ernum.setText("" + gaojingWorkBeen.getCountErShouDaiKan());
                                tv_ernum.setVisibility(View.VISIBLE);
                            }

                            // The daily wording and figures are shown first after each response;
                            // the period buttons' colours are not changed here.
                            tv_1.setText("较昨日");
                            tv_2.setText("较昨日");
                            tv_3.setText("较昨日");
                            tv_4.setText("较昨日");
                            tv_5.setText("较昨日");
                            tv_6.setText("较昨日");

                            if (gaojingWorkBeen.getDaily() != null) {
                                tv_newke.setText("" + gaojingWorkBeen.getDaily().getKeZeng());
                                tv_dk.setText("" + gaojingWorkBeen.getDaily().getDaiKan());
                                tv_bb.setText("" + gaojingWorkBeen.getDaily().getBaoBei());
                                tv_gj.setText("" + gaojingWorkBeen.getDaily().getGenJin());
                                tv_cj.setText("" + gaojingWorkBeen.getDaily().getChengJiao());
                                tv_house.setText("" + gaojingWorkBeen.getDaily().getFangYuan());

                                tv_num_1.setText("" + gaojingWorkBeen.getDaily().getChangeKeZeng());
                                tv_num_2.setText("" + gaojingWorkBeen.getDaily().getChangeDaiKan());
                                tv_num_3.setText("" + gaojingWorkBeen.getDaily().getChangeBaoBei());
                                tv_num_4.setText("" + gaojingWorkBeen.getDaily().getChangeGenJin());
                                tv_num_5.setText("" + gaojingWorkBeen.getDaily().getChangeChengJiao());
                                tv_num_6.setText("" + gaojingWorkBeen.getDaily().getChangeFangYuan());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, requestData.getParameterMap());


    }


    /**
     * Builds the share sheet anew each time it opens; a tap while the sheet or the update popup is
     * showing does nothing.
     */
    private void showShareWin() {
        if (pw != null && pw.isShowing()) {
            return;
        }

        View view = inflater.inflate(R.layout.pop_share2, null, false);
        View rl_share_content = view.findViewById(R.id.rl_share_content);
        LinearLayout ll_weiyou = view.findViewById(R.id.ll_weiyou);
        LinearLayout ll_weip = view.findViewById(R.id.ll_weip);
        LinearLayout ll_copy = view.findViewById(R.id.ll_copy);
        // A tap on the outer content area closes the sheet.
        rl_share_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
            }
        });

        // Each option passes a ShareSDK platform name to share(); the outcome returns later
        // through handleMessage.
        ll_weiyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(Wechat.NAME);
            }
        });
        ll_weip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(WechatMoments.NAME);
            }
        });
        // Copies shareUrl, which initShareData set to an empty string.
        ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_copy(shareUrl);
            }
        });

        // Full-screen and focusable so the back key reaches the popup; the empty BitmapDrawable
        // background is what lets a PopupWindow close on outside touches on older Android
        // versions.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setAnimationStyle(R.style.popwin_anim_style);
        // Anchored to its own content view at the top of the window.
        pw.showAtLocation(pw.getContentView(), Gravity.TOP, 0, 0);
    }

    /**
     * Puts the text on the clipboard through ClipboardManager.setText, shows a toast, then closes
     * the sheet if it is open.
     */
    private void share_copy(String data) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(
                Context.CLIPBOARD_SERVICE);
        clipboard.setText(data);
        ToastTool.showToast("复制成功");
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
    }


    /**
     * shareTextNew is a copy of shareText taken here, so later changes to shareText do not reach
     * it.
     */
    private void initShareData() {

        shareUrl = "";
        shareTitle = "";

        shareText = "\n";
        shareTextNew = "" + shareText;
    }

    /**
     * Builds ShareSDK parameters from the share fields and starts the share; the outcome returns
     * through onComplete, onError or onCancel.
     */
    private void share(String platform) {
        // For SinaWeibo the URL is appended to shareText.
        if (SinaWeibo.NAME.equals(platform)) {
            shareText += shareUrl;
        }

        Platform plat = ShareSDK.getPlatform(platform);
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setTitle(shareTitle);
        sp.setTitleUrl(shareUrl);
        sp.setComment("悦居");
        sp.setSite("悦居");
        sp.setSiteUrl(shareUrl);
        sp.setText(shareTextNew);
        // An empty shareimg sends the bundled logo as bitmap data; otherwise the image URL is
        // sent.
        if (StringUtils.isEmpty(shareimg)) {
            sp.setImageData(ImageTool.drawable2Bitmap(getResources().getDrawable(R.drawable.logo)));
        } else {
            sp.setImageUrl(shareimg);
        }

        sp.setUrl(shareUrl);

        // The two Wechat targets get SHARE_WEBPAGE so the URL is shared as a web page; other
        // platforms keep the SDK default type.
        if (Wechat.NAME.equals(platform) || WechatMoments.NAME.equals(platform)) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }

        // Set before share() so this fragment's callbacks receive the outcome.
        plat.setPlatformActionListener(this);
        plat.share(sp);
    }

    /**
     * Each outcome is packed into a Message (arg1 1 = completed, 2 = error, 3 = cancelled; arg2 =
     * the action code) and posted through UIHandler, so handleMessage does the UI work.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.arg1 = 1;
        message.arg2 = i;
        message.obj = platform;

        // Clears the authorization cookie and the platform account after a success, so the next
        // share authorizes again.
        ShareSDK.removeCookieOnAuthorize(true);
        platform.removeAccount(true);

        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message message = new Message();
        message.arg1 = 3;
        message.arg2 = i;
        message.obj = platform;
        UIHandler.sendMessage(message, this);
    }

    /**
     * Unlike the other two callbacks, this message carries no platform object.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message message = new Message();
        message.arg1 = 2;
        message.arg2 = i;
        UIHandler.sendMessage(message, this);
    }

    /**
     * Each known code closes pw and picks the result text, which is then passed to
     * VerificationUtil; any other code leaves pw open and passes an empty string. Returning false
     * reports the message as not consumed.
     */
    @Override
    public boolean handleMessage(Message message) {
        String resString = "";
        switch (message.arg1) {
            case 1:
                // pw holds whichever popup was opened last.
                pw.dismiss();
                resString = "分享成功";
                break;
            case 2:
                pw.dismiss();
                resString = "分享失败";
                break;
            case 3:
                pw.dismiss();
                resString = "分享已取消";
                break;
        }
        VerificationUtil.verificationIsEmptyStr(resString);
        return false;
    }

    /**
     * 更新版本
     *
     */
    private void getVersion() {
        // Posts fixed apptype and type values to the version endpoint; on status 0 it keeps the
        // update flag and compares versions.
        url = Api.NewwebPath + "/user/getVersion";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("apptype", "1");
        params.put("type", "10");
        requestData.setParameterMap(params);
        HttpNetWork.post(getActivity(), url, false,
                "版本更新", false, false, new ResultCallback<ResponseDatabeen<UpdataVesionBeen>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<UpdataVesionBeen> result) {
                        if (result.getStatus() == 0) {
                            updataVesionBeen = new UpdataVesionBeen();
                            updataVesionBeen = result.getResult();
                            // Stored before the comparison so the cancel button of the popup can
                            // read it.
                            isupdate = updataVesionBeen.getIsupdate();

                            try {
                                // compareVersion takes the server version first and the installed
                                // version name second; only a result of 1 opens the update popup,
                                // anchored on the scroll view. Any exception from the comparison
                                // or the popup is printed and nothing is shown.
                                int ve = APKVersionCodeUtils.compareVersion(updataVesionBeen.getVersion(), AppUtils.getAppVersionName());
                                if (ve == 1) {
                                    showUpdateApkDlg(scro, updataVesionBeen);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, requestData.getParameterMap());


    }


    /**
     * 显示更新版本信息
     */
    public void showUpdateApkDlg(View view, UpdataVesionBeen updataVesionBeen) {
        if (pw != null && pw.isShowing()) {
            return;
        }
        // 设置宽度
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = inflater.inflate(R.layout.pop_update_apk, null, false);
        // The constructor passes focusable true, and setFocusable(false) then overrides it, so the
        // back key does not go to this popup.
        pw = new PopupWindow(view1, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(false);
        pw.setBackgroundDrawable(new BitmapDrawable());

        TextView tv_content = view1.findViewById(R.id.tv_content);
        TextView tv_version = view1.findViewById(R.id.tv_version);
        mProgressBar = view1.findViewById(R.id.pb);
        LinearLayout ll_bt = view1.findViewById(R.id.ll_bt);

        tv_content.setText("发现新版本");
        tv_version.setText(updataVesionBeen.getVersion() + "");

        // The download path from the response is appended to Api.NewwebPath, so it has to be a
        // path on that server rather than a full URL.
        final String apkUrl = Api.NewwebPath + updataVesionBeen.getDownUrl();

        Button bt_ok = view1.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets the throttle to 0 so the next initView checks for an update again.
                MyApplication.getInstance().getSpUtil().setUpdatePrompt(0);

                DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri apkUri = Uri.parse(apkUrl);

                DownloadManager.Request request = new DownloadManager.Request(apkUri);
                // The APK goes to the app's own external Downloads folder under a fixed name; the
                // completion receiver rebuilds the same path, so the two must change together.
                request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, "yueju.apk");
                request.setTitle("悦居");
                request.setDescription("更新");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                // The id is kept in the field for the observer and also passed to listener(long)
                // for the completion match.
                downloadId = manager.enqueue(request);

                // The observer runs on the main looper so it can update the progress bar directly;
                // it watches the download provider URI including its descendants.
                downloadObserver = new MyContentObserver(new Handler(Looper.getMainLooper()));
                getActivity().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"),
                        true, downloadObserver);

                listener(downloadId);

                // Switches the popup to progress mode and hides both buttons, so the download
                // cannot be cancelled from here.
                tv_content.setText("新版本下载中...");
                tv_version.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                ll_bt.setVisibility(View.GONE);

            }
        });

        Button bt_cancel = view1.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the response marked the update as "1", cancelling shows a non-cancellable
                // dialog whose only button ends the process; otherwise the current time is stored,
                // so initView skips the check for the next 2 hours.
                if (isupdate.equals("1")) {

                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("该版本已停止使用")
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    System.exit(0);
                                }
                            }).create().show();

                } else {
                    MyApplication.getInstance().getSpUtil().setUpdatePrompt(System.currentTimeMillis());
                    pw.dismiss();
                }

            }
        });


        // Shown centred in the window of the anchor view.
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * An inner, non-static class so it can read downloadId, mProgressBar and pw from the fragment.
     */
    class MyContentObserver extends ContentObserver {
        public MyContentObserver(Handler handler) {
            super(handler);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            // Each change notification queries only this download's row.
            query.setFilterById(downloadId);
            DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = manager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int totalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int currentIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int total = cursor.getInt(totalIndex);
                int current = cursor.getInt(currentIndex);
                // Bytes so far over total bytes as a percentage, rounded down: 3,500,000 of
                // 7,000,000 gives 50, and 6,999,999 of 7,000,000 gives 99, so the next check sees
                // 100 only when every byte has arrived.
                float progress = (float) current / (float) total * 100;
                int progress1 = (int) Math.floor(progress);

                mProgressBar.setProgress(progress1);

                // At 100 the popup closes; installing is left to the completion receiver.
                if (progress1 == 100) {
                    pw.dismiss();
                }

            }
            // Closed whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Registers a receiver for DownloadManager completion broadcasts; broadcasts for other
     * downloads are ignored by comparing their EXTRA_DOWNLOAD_ID with id.
     */
    private void listener(long id) {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // 注册广播接收者，监听下载状态
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is the fallback when a broadcast carries no id.
                long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == reference) {
                    //则自动安装apk
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    File apkFile = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "yueju.apk");
                    // From Android 7.0 a file URI cannot be handed to another app, so the APK is
                    // offered through the FileProvider authority with a read grant; older versions
                    // use the plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.setDataAndType(FileProvider.getUriForFile(context, "com.ralrolix.plus.fileProvider", apkFile), "application/vnd.android.package-archive");
                    } else {
                        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }
                    // NEW_TASK lets the package installer start in its own task.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                }
            }
        };
        // Kept so onDestroy can unregister the receiver.
        downloadReceiver = receiver;
        getActivity().registerReceiver(receiver, intentFilter);
    }


}
