/*
 * Shows a property's photo album grouped by category, with a horizontal tab strip above a
 * ViewPager. onCreate reads the "propertyType", "houseId" and "posintion" extras, and initView
 * wires adapters over empty lists before it requests the photo list, but only when a network is
 * connected. On a status-0 response the photos are bucketed into eight URL lists by their property
 * type code. Each non-empty list becomes a named tab plus one pager page, and the title shows the
 * first tab's name. Tab clicks move the pager and pager swipes move the tab selection, so both
 * track one index that also indexes tabList.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.adapter.MyPagerAdapter;
import com.ralrolix.plus.adapter.PagePhotoAdapter;
import com.ralrolix.plus.adapter.PhotoTabAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.LoupanPhotoBeen;
import com.ralrolix.plus.been.PhontoBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.util.NetUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LoupanPhotoActivity extends AppCompatActivity {
    private RecyclerView rlv_list;
    private PhotoTabAdapter photoTabAdapter;
    private ViewPager view_Pager;
    /**
     * Passed to MyPagerAdapter in initView; addPage appends one page view here and then notifies
     * pagerAdapter.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Raw photo records from the response, added with addAll, so a second response would stack on
     * the first.
     */
    private List<PhontoBeen.ResultBean.DatasBean> listPic = new ArrayList<>();
    private MyPagerAdapter pagerAdapter;
    /**
     * One entry per non-empty category, in the fixed order of the eight buckets; entry i is both
     * tab i in rlv_list and page i in view_Pager.
     */
    private List<LoupanPhotoBeen> tabList = new ArrayList<>();
    /**
     * URL buckets for the type codes "1", "10", "20" … "70". A record with any other code, or with
     * an empty URL, goes into none of them and is not shown.
     */
    private List<String> picList1 = new ArrayList<>();
    private List<String> picList10 = new ArrayList<>();
    private List<String> picList20 = new ArrayList<>();
    private List<String> picList30 = new ArrayList<>();
    private List<String> picList40 = new ArrayList<>();
    private List<String> picList50 = new ArrayList<>();
    private List<String> picList60 = new ArrayList<>();
    private List<String> picList70 = new ArrayList<>();
    private ImageView iv_back;
    private ImageView iv_close;
    private TextView tv_title;
    DisplayImageOptions options;
    private int posintion = 0;
    private String url;
    private String houseId = "";
    private String mPropertyType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loupan_photo);
        BarTool.setStatusBarColor(this, R.color.black_photobg);
        ActivityTool.addActivity(this);
        mPropertyType = getIntent().getStringExtra("propertyType");
        houseId = getIntent().getStringExtra("houseId");
        // Defaults to -1 when the extra is absent.
        posintion = getIntent().getIntExtra("posintion", -1);
        initView();
    }


    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_close = findViewById(R.id.iv_close);
        tv_title = findViewById(R.id.tv_title);
        view_Pager = findViewById(R.id.view_Pager);
        rlv_list = findViewById(R.id.rlv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv_list.setLayoutManager(linearLayoutManager);
        // Both adapters are created over the still-empty lists so the views are attached before
        // data arrives; the network callback fills them later.
        photoTabAdapter = new PhotoTabAdapter(this, tabList);
        rlv_list.setAdapter(photoTabAdapter);
        pagerAdapter = new MyPagerAdapter(viewList);
        view_Pager.setAdapter(pagerAdapter);
        // Without a connection no request is made, and the screen stays empty apart from a toast.
        if (NetUtil.isNetConnected(this)) {
            GetAlbumAsyncTask();
        } else {
            ToastTool.showToast("无可用的网络");
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close leaves the album entirely by going to MainActivity through ActivityTool,
                // unlike back, which only finishes this screen.
                ActivityTool.skipActivity(LoupanPhotoActivity.this, MainActivity.class);
            }
        });
        // A tab click moves the pager; if the page actually changes, onPageSelected then repeats
        // the same selection and title update.
        photoTabAdapter.itemOnClickListener(new PhotoTabAdapter.ItemOnClickListener() {
            @Override
            public void onClick(int position) {
                view_Pager.setCurrentItem(position);
                photoTabAdapter.setSelectedPosition(position);
                tv_title.setText(tabList.get(position).name);
            }
        });
        view_Pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Scrolls the tab strip so the tab for a swiped-to page is visible.
                rlv_list.scrollToPosition(position);
                photoTabAdapter.setSelectedPosition(position);
                tv_title.setText(tabList.get(position).name);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 多张图片浏览
     */
    public void addPage(List<String> pic) {
        // Each page holds its own horizontal RecyclerView listing one category's URLs through
        // PagePhotoAdapter.
        View view = LayoutInflater.from(LoupanPhotoActivity.this).inflate(R.layout.item_pager_image, null);
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(new PagePhotoAdapter(LoupanPhotoActivity.this, this, pic));
        viewList.add(view);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 获取相册
     */
    private void GetAlbumAsyncTask() {
        // The request sends acc_id from the app's stored account, premiseId from the houseId extra
        // and the propertyType extra; LinkedHashMap keeps them in insertion order.
        url = Api.NewwebPath + "/premises/getPhotoList";
        CRequestData mCRequestData = new CRequestData();
        LinkedHashMap<String, Object> nameValuePairs = new LinkedHashMap<>();
        nameValuePairs.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        nameValuePairs.put("premiseId", houseId);
        nameValuePairs.put("propertyType", mPropertyType);
        mCRequestData.setParameterMap(nameValuePairs);
        HttpNetWork.post(this, url, false, "", false, false, new ResultCallback<ResponseDatabeen<PhontoBeen.ResultBean>>() {
            @Override
            public void onSuccess(ResponseDatabeen<PhontoBeen.ResultBean> response) {
                // Only status 0 is handled. Any other status leaves the screen empty and shows
                // nothing; a failure shows a toast.
                if (response.getStatus() == 0) {
                    // Every photo in the response is appended to listPic before any grouping
                    // happens.
                    List<PhontoBeen.ResultBean.DatasBean> list = response.getResult().getDatas();
                    if (list.size() > 0) {
                        listPic.addAll(list);
                    }
                    if (listPic.size() > 0) {
                        for (int i = 0; i < listPic.size(); i++) {
                            // Records with an empty URL are skipped here, before the switch looks
                            // at their type code.
                            if (!StringUtils.isEmpty(listPic.get(i).getUrl())) {
                                // Example: records typed "10", "10" and "50" put two URLs in
                                // picList10 and one in picList50, which gives tabList ["效果图",
                                // "户型图"], two pages and the title "效果图".
                                switch (listPic.get(i).getPropertyType()) {
                                    case "1":
                                        picList1.add(listPic.get(i).getUrl());
                                        break;
                                    case "10":
                                        picList10.add(listPic.get(i).getUrl());
                                        break;
                                    case "20":
                                        picList20.add(listPic.get(i).getUrl());
                                        break;
                                    case "30":
                                        picList30.add(listPic.get(i).getUrl());
                                        break;
                                    case "40":
                                        picList40.add(listPic.get(i).getUrl());
                                        break;
                                    case "50":
                                        picList50.add(listPic.get(i).getUrl());
                                        break;
                                    case "60":
                                        picList60.add(listPic.get(i).getUrl());
                                        break;
                                    case "70":
                                        picList70.add(listPic.get(i).getUrl());
                                        break;
                                }
                            }
                        }
                        // Tab order comes from the order of these checks, not from the order of
                        // the response, and empty buckets get no tab.
                        if (picList1.size() > 0) {
                            LoupanPhotoBeen loupanPhotoBeen = new LoupanPhotoBeen();
                            loupanPhotoBeen.name = "楼栋分布图";
                            loupanPhotoBeen.setPic(picList1);
                            tabList.add(loupanPhotoBeen);
                        }
                        if (picList10.size() > 0) {
                            LoupanPhotoBeen loupanPhotoBeen = new LoupanPhotoBeen();
                            loupanPhotoBeen.name = "效果图";
                            loupanPhotoBeen.setPic(picList10);
                            tabList.add(loupanPhotoBeen);
                        }
                        if (picList20.size() > 0) {
                            LoupanPhotoBeen loupanPhotoBeen = new LoupanPhotoBeen();
                            loupanPhotoBeen.name = "规划图";
                            loupanPhotoBeen.setPic(picList20);
                            tabList.add(loupanPhotoBeen);
                        }
                        if (picList30.size() > 0) {
                            LoupanPhotoBeen loupanPhotoBeen = new LoupanPhotoBeen();
                            loupanPhotoBeen.name = "施工进度图";
                            loupanPhotoBeen.setPic(picList30);
                            tabList.add(loupanPhotoBeen);
                        }
                        if (picList40.size() > 0) {
                            LoupanPhotoBeen loupanPhotoBeen = new LoupanPhotoBeen();
                            loupanPhotoBeen.name = "交通配套";
                            loupanPhotoBeen.setPic(picList40);
                            tabList.add(loupanPhotoBeen);
                        }
                        if (picList50.size() > 0) {
                            LoupanPhotoBeen loupanPhotoBeen = new LoupanPhotoBeen();
                            loupanPhotoBeen.name = "户型图";
                            loupanPhotoBeen.setPic(picList50);
                            tabList.add(loupanPhotoBeen);
                        }
                        if (picList60.size() > 0) {
                            LoupanPhotoBeen loupanPhotoBeen = new LoupanPhotoBeen();
                            loupanPhotoBeen.name = "实景图";
                            loupanPhotoBeen.setPic(picList60);
                            tabList.add(loupanPhotoBeen);
                        }
                        if (picList70.size() > 0) {
                            LoupanPhotoBeen loupanPhotoBeen = new LoupanPhotoBeen();
                            loupanPhotoBeen.name = "样板间";
                            loupanPhotoBeen.setPic(picList70);
                            tabList.add(loupanPhotoBeen);
                        }
                        // Refreshes the tab strip with the finished list, the same list object
                        // already given to the adapter in initView.
                        photoTabAdapter.setList(tabList);
                        // Pages are added in tabList order, so page i shows the pictures of tab i.
                        for (int i = 0; i < tabList.size(); i++) {
                            addPage(tabList.get(i).pic);
                        }
                        if (tabList.size() > 0) {
                            // Set explicitly because the pager starts on page 0 and onPageSelected
                            // is not fired for that first page.
                            tv_title.setText(tabList.get(0).name);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Any request failure only shows a toast and leaves the album empty.
                ToastTool.showToast("获取相册失败");
            }
        }, mCRequestData.getParameterMap());
    }
}
