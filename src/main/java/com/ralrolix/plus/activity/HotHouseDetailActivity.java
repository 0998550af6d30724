/*
 * Shows one house's detail: a swipeable photo strip, name, type, price, area and status fields,
 * and lists of base info, amenity tags and sale info. onCreate wires the views in initView, then
 * getDetail fetches the detail for the "id" extra and fills everything from the parsed bean. Later
 * taps read that bean. The share icon and tv_anchang do nothing until it has loaded, while
 * tv_baobei shows a dialog instead. tv_anchang starts a second request, keyed by the "buildId"
 * extra, that builds a contact action sheet. Tapping a photo opens a full-screen browser over all
 * photos.
 */
package com.ralrolix.plus.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.newyudengji.PiliangyudengjiActivity;
import com.ralrolix.plus.activity.v22.DetailMultiMediaAdapter;
import com.ralrolix.plus.activity.v22.ImagesBrowseListActivity;
import com.ralrolix.plus.activity.v22.been.MultiMediaBeen;
import com.ralrolix.plus.activity.v22.been.PhotoSubBeen;
import com.ralrolix.plus.adapter.HotHouseDetailAssortAdapter;
import com.ralrolix.plus.adapter.HotHouseDetailListAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.CaseCourtBean;
import com.ralrolix.plus.been.ConnectBeen;
import com.ralrolix.plus.been.HotHouseDetailBean;
import com.ralrolix.plus.been.NewEstateModel;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.RalrolixUtil;
import com.ralrolix.plus.util.ppw_utils.PpwYuDengJiDialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HotHouseDetailActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnVideoSelect, mBtnImageSelect;
    private ViewPager2 imageListViewPager;
    private ImageView iv_right;
    private TextView tv_baobei, tv_anchang,tv_name,tv_type,tv_zongjia,tv_junjia,tv_mj,status;
    private RecyclerView base_house_list,assort_list,sell_list;
    /**
     * Parsed detail response. It is null until getDetail succeeds, and onClick checks it before
     * each action that reads it.
     */
    private HotHouseDetailBean bean;
    private PopupWindow pw;
    /**
     * Created empty in initView and attached to the pager in initTopMultiMedia. Photo items are
     * appended only after the detail response arrives.
     */
    private DetailMultiMediaAdapter imageBrowseAdapter;
    private LayoutInflater inflater;
    /**
     * Passed to the contact action sheet together with the window's decor view.
     */
    private RelativeLayout house_new_container;
    private RelativeLayout root_v_p_select;
    private TextView tv_image_counts_label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        initView();
        initData();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        house_new_container = findViewById(R.id.house_new_container);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("详情");
        tv_baobei=findViewById(R.id.tv_baobei);
        tv_anchang=findViewById(R.id.tv_anchang);
        status=findViewById(R.id.status);
        iv_right = findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageDrawable(getResources().getDrawable(R.drawable.share_newhouse));
        iv_right.setOnClickListener(this);
        root_v_p_select = findViewById(R.id.root_v_p_select);
        imageListViewPager = findViewById(R.id.image_top_holder);
        mBtnVideoSelect = findViewById(R.id.btn_video_select);
        mBtnImageSelect = findViewById(R.id.btn_image_select);
        tv_image_counts_label = findViewById(R.id.tv_image_counts_label);
        tv_type=findViewById(R.id.tv_type);
        tv_name=findViewById(R.id.tv_name);
        // The video/image toggle stays hidden and the image count label is shown.
        // selectUIChange(false) below still styles the hidden image button as the selected one.
        root_v_p_select.setVisibility(View.GONE);
        tv_image_counts_label.setVisibility(View.VISIBLE);
        tv_zongjia=findViewById(R.id.tv_zongjia);
        tv_junjia=findViewById(R.id.tv_junjia);
        tv_mj=findViewById(R.id.tv_mj);
        base_house_list=findViewById(R.id.base_house_list);
        sell_list=findViewById(R.id.sell_list);
        tv_anchang.setOnClickListener(this);
        tv_baobei.setOnClickListener(this);
        // Vertical scrolling is disabled on this manager, so the base info list does not scroll by
        // itself.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        base_house_list.setLayoutManager(manager);
        assort_list = findViewById(R.id.assort_list);
        // FlexboxLayoutManager lays the amenity tags out in rows that wrap onto new lines.
        assort_list.setLayoutManager(new FlexboxLayoutManager(this));
        // stateChange is overridden with an empty body, so state changes reported by the adapter
        // cause no action on this screen.
        imageBrowseAdapter = new DetailMultiMediaAdapter(this, new ArrayList<>()) {
            @Override
            public void stateChange(int type) {

            }
        };
        selectUIChange(false);



    }
    private void initData() {
        getDetail();
    }
    /**
     * Passing true gives the video button the checked background and white text, and gives the
     * image button a transparent background and dark text. Passing false does the reverse. Both
     * buttons' background and text colour are set on every call, so no earlier style is left
     * behind.
     */
    private void selectUIChange(boolean videoOrImage) {
        if (videoOrImage) {
            mBtnVideoSelect.setBackgroundResource(R.mipmap.ic_video_image_left_checked);
            mBtnImageSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            mBtnImageSelect.setBackgroundResource(R.mipmap.ic_video_image_right_checked);
            mBtnVideoSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        mBtnVideoSelect.setTextColor(getResources().getColor(videoOrImage ? R.color.white : R.color.text_color_333));
        mBtnImageSelect.setTextColor(getResources().getColor(videoOrImage ? R.color.text_color_333 : R.color.white));
    }
    /**
     * Sends the "id" extra as houseId. On success it parses the JSON into bean and fills every
     * view and list from it. The handler reads result and houseAttr directly.
     */
    private void getDetail() {
        String urls = Api.EswebPath + "/api/premises/getHouseDetail";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("houseId", getIntent().getStringExtra("id"));
        cRequestData.setParameterMap(map);
        HttpNetWork2.get(this, urls, new ResultCallback<String>() {
            // Iterable.forEach with lambdas, used in this handler, needs API level 24 (N).
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                bean = gson.fromJson(data, HotHouseDetailBean.class);
                tv_name.setText(bean.result.houseAttr.houseNo);
                tv_type.setText(bean.result.houseAttr.propertyType);
                tv_zongjia.setText(bean.result.houseAttr.totalPrice);
                tv_junjia.setText(bean.result.houseAttr.unitPrice);
                tv_mj.setText(bean.result.houseAttr.area);
                status.setText(bean.result.houseAttr.saleStatus);
                // The adapter is attached to the pager first, then the photos are added to it, so
                // the pager shows them as they arrive.
                initTopMultiMedia();
                List<PhotoSubBeen> data1 = new ArrayList<>();
                // Flattens the image groups in order into one list of name/url pairs. For example,
                // groups holding 2 and 3 images give 5 items.
                bean.result.premisesImage.forEach(x -> x.premisesImage.forEach(y -> data1.add(new PhotoSubBeen(y.imageName, y.imageUrl))));
                // Each photo is wrapped as item type 2, the type the click handler treats as an
                // openable photo.
                imageBrowseAdapter.addData(Stream.of(data1).map(x -> new MultiMediaBeen(2, x)).collect(Collectors.toList()));
                // The same list adapter class renders both the base info list here and the sale
                // info list below.
                HotHouseDetailListAdapter listAdapter=new HotHouseDetailListAdapter(HotHouseDetailActivity.this,bean.result.baseHouseList);
                base_house_list.setAdapter(listAdapter);
                // The amenity string is split on commas into tags, so "a,b,c" gives three tags.
                // String.split drops trailing empty pieces, so "a,b," gives two, and an empty
                // string gives one empty tag.
                String[] assort=bean.result.assort.split(",");
                HotHouseDetailAssortAdapter hotHouseDetailAssortAdapter=new HotHouseDetailAssortAdapter(HotHouseDetailActivity.this,assort);
                assort_list.setAdapter(hotHouseDetailAssortAdapter);
                HotHouseDetailListAdapter listAdapter1=new HotHouseDetailListAdapter(HotHouseDetailActivity.this,bean.result.sellInfoList);
                sell_list.setAdapter(listAdapter1);


            }

            @Override
            public void onFailure(Exception e) {
                // A failed request only shows a toast; bean stays null, so the share and contact
                // actions stay inactive.
                Toast.makeText(HotHouseDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        }, cRequestData.getParameterMap());
    }
    /**
     * Returns the url of the first image in the first group. It returns null when there are no
     * groups or the first group is empty, even if a later group has images.
     */
    private String firstImageUrl() {
        if (bean.result.premisesImage.isEmpty() || bean.result.premisesImage.get(0).premisesImage.isEmpty()) {
            return null;
        }
        return bean.result.premisesImage.get(0).premisesImage.get(0).imageUrl;
    }
    /**
     * Attaches the shared adapter to the pager, adds a dp_10 margin between pages, and sets the
     * photo click handler.
     */
    private void initTopMultiMedia() {
        imageListViewPager.setAdapter(imageBrowseAdapter);
        imageListViewPager.setPageTransformer(new MarginPageTransformer((int) getResources().getDimension(R.dimen.dp_10)));

        imageBrowseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only type 2 items (photos) open the browser; other item types ignore the tap.
                if (((MultiMediaBeen) adapter.getData().get(position)).getItemType() == 2) {
                    // The browser opens with a scale-up animation from the centre of the tapped
                    // page, starting at 20 by 20 pixels.
                    ActivityOptions activityOptions = ActivityOptions.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 20, 20);
                    Intent intent = new Intent(HotHouseDetailActivity.this, ImagesBrowseListActivity.class);
                    // The browser receives only photos, so a leading type 1 item shifts every
                    // position by one. For example, tapping position 3 after one leading non-photo
                    // item passes index 2.
                    intent.putExtra(ImagesBrowseListActivity.IMAGE_INDEX, ((MultiMediaBeen) adapter.getData().get(0)).getItemType() == 1 ? position - 1 : position);
                    // Builds the browser's list from the adapter's current items, keeping type 2
                    // only and unwrapping each to its PhotoSubBeen, passed as a Serializable list.
                    intent.putExtra(ImagesBrowseListActivity.IMAGE_LIST, (Serializable) Stream.of((List<MultiMediaBeen>) adapter.getData()).filter(x -> x.getItemType() == 2).map(MultiMediaBeen::getPhotoSubBeen).collect(Collectors.toList()));
                    startActivity(intent, activityOptions.toBundle());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // Before the detail has loaded, the share tap is silently ignored.
                if (bean == null) {
                    break;
                }
                Intent intent = new Intent(this, ActivityHouseShare.class);
                // The share screen gets the first image url, which may be null, plus unit and
                // total price, area, house name and the id extra.
                intent.putExtra("imgUrl", firstImageUrl());
                intent.putExtra("unitPrice", bean.result.houseAttr.unitPrice);
                intent.putExtra("totalPrice", bean.result.houseAttr.totalPrice);
                intent.putExtra("area", bean.result.houseAttr.area);
                intent.putExtra("name", bean.result.houseAttr.houseNo);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
                // Contacts are fetched on every tap once the detail has loaded, and the action
                // sheet opens only when that request succeeds.
                case R.id.tv_anchang:
                    if (bean != null) {
                        getCaseCourt();
                    }
                break;
            case R.id.tv_baobei:
                // With the detail loaded, opens the batch registration screen tagged "loupan",
                // passing the house name, the type and the id extra.
                if(bean!=null){
                    Intent intent1 = new Intent(this, PiliangyudengjiActivity.class);
                    intent1.putExtra("from", "loupan");
                    intent1.putExtra("premisesName", bean.result.houseAttr.houseNo);
                    intent1.putExtra("premisesId", getIntent().getStringExtra("id"));
                    intent1.putExtra("premisesType",bean.result.houseAttr.propertyType);
                    intent1.putExtra("premisesTypeId", getIntent().getStringExtra("id"));
                    startActivity(intent1);
                }else {
                    // Before the detail has loaded, the registration popup from
                    // PpwYuDengJiDialogUtils is shown instead, with a null second argument.
                    PpwYuDengJiDialogUtils.showZanTingYuDengJiPPw(this,null);
                }
                break;
        }
    }

    private void showShareWin() {
        if (pw != null && pw.isShowing()) {
            return;
        }
        View vBodyContent = inflater.inflate(R.layout.pop_share, null, false);
        vBodyContent.findViewById(R.id.rl_share_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
            }
        });

        pw = new PopupWindow(vBodyContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setAnimationStyle(R.style.popwin_anim_style);
        pw.showAtLocation(pw.getContentView(), Gravity.TOP, 0, 0);


    }
    /**
     * Requests contacts for the "buildId" extra rather than the "id" used by getDetail. On success
     * it builds one contact per result entry, builds a summary entry from bean, and shows both in
     * an action sheet. It relies on bean already being loaded, which the tv_anchang click
     * guarantees.
     */
    private void getCaseCourt() {
        String urls = Api.EswebPath + "/api/premises/getCaseCourt";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("premisePropertyId", getIntent().getStringExtra("buildId"));
        cRequestData.setParameterMap(map);
        HttpNetWork2.get(this, urls, new ResultCallback<String>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                CaseCourtBean bean2 = gson.fromJson(data, CaseCourtBean.class);
                List<ConnectBeen> list = new ArrayList<>();
                NewEstateModel mEntry = new NewEstateModel();
                // Each result entry becomes one contact with userId as agent id, plus IM account,
                // phone and name, kept in response order.
                bean2.result.forEach(x -> {
                    ConnectBeen been = new ConnectBeen();
                    been.setAgentId(x.userId);
                    been.setImAccount(x.imAccount);
                    been.setPhone(x.phone);
                    been.setName(x.name);
                    list.add(been);
                });
                // The summary uses the same first image as sharing, which is null when the first
                // group has no images.
                mEntry.setUrl(firstImageUrl());
                // without a total price, fall back to the unit price
                if(TextUtils.isEmpty(bean.result.houseAttr.totalPrice)){
                    // For example, an empty total price with unitPrice "12000" shows "12000元/平方米".
                    mEntry.setTotalPrice(bean.result.houseAttr.unitPrice+"元/平方米");
                }else {
                    mEntry.setTotalPrice(bean.result.houseAttr.totalPrice);
                }
                mEntry.setArea(bean.result.houseAttr.area);
                mEntry.setId(getIntent().getStringExtra("id"));
                mEntry.setPropertyType(bean.result.houseAttr.propertyType);
                mEntry.setTitle(bean.result.houseAttr.houseNo);
                // The action sheet gets the contact list, the decor view and the container for
                // placement, and the summary entry.
                RalrolixUtil.showActionSheetDialog(HotHouseDetailActivity.this,list, getWindow().getDecorView(),house_new_container,mEntry);

            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(HotHouseDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        }, cRequestData.getParameterMap());
    }
}
