/*
 * Shows one report fetched from the server by its integer id, as labelled rows, a grid of evidence
 * photos and, once the report is accepted, an acceptance or handling section. startTo puts the id
 * into the Intent; onCreate reads it back, then calls initView, setup and getData in that order.
 * getData posts the request, and on a good answer initData fills the views that initView looked
 * up. The view fields are the only state these methods share, so initView must run before anything
 * writes to them.
 */
package com.ralrolix.plus.activity.v22.report;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.EstatePageActivity;
import com.ralrolix.plus.activity.v22.HousePageActivity;
import com.ralrolix.plus.activity.v22.ImagesBrowseListActivity;
import com.ralrolix.plus.activity.v22.Utils;
import com.ralrolix.plus.activity.v22.been.PhotoSubBeen;
import com.ralrolix.plus.activity.v22.been.ReportHistoryBeen;
import com.ralrolix.plus.activity.v22.been.ReqHouseDetailBeen;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.liushui.textstyleplus.StyleBuilder;

public class ReportDetailActivity extends BaseActivity {

    /**
     * x = (int)id;
     */
    private static String KEY = "x";
    private ImageButton btnShopBack;
    private TextView tvStoreDetailTitleName;
    private TextView tvContentTime;
    private CustomStatusTextView tvContentStatus;
    private TextView tvContentInHistory1;
    private TextView tvContentInHistory2;
    private TextView tvContentInHistory3;
    private ImageButton btnMoreToShopDetail;
    private TextView tvContentInDetail1;
    private TextView tvContentInDetail2;
    private TextView tvContentInDetail3;
    private RecyclerView recyclerInReportDetail;

    private int reportId;

    /**
     * The caller only passes the id; this screen loads everything else itself.
     */
    public static void startTo(Activity context, int id){
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra(KEY,id);
        context.startActivity(intent);
    }
    private TextView tvContentInDetailAccept1;
    private TextView tvContentInDetailAccept2;
    private TextView tvContentInDetailAccept3;
    private LinearLayout llAccept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        // If the Intent carries no id, the default 0 is sent to the server unchanged.
        reportId = getIntent().getIntExtra(KEY,0);
        initView();
        setup();
        getData();
    }

    /**
     * Builds a request body holding the report id and the current user's id, then posts it to the
     * report-detail endpoint; the callback runs initData only on a usable answer.
     */
    private void getData() {
        String url = Api.EswebPath + "/mobile/houseReport/myHouseReportDetail";
        ReqHouseDetailBeen houseDetailBeen = new ReqHouseDetailBeen();
        houseDetailBeen.setData(new ReqHouseDetailBeen.DataBean(reportId));
        // The user id comes from the application singleton's stored settings, not from the Intent.
        houseDetailBeen.setUserId(MyApplication.getInstance().getSpUtil().getId());
        HttpNetWork.post(this, url, true, "加载详情页面", false, true, new ResultCallback<ResponseDatabeen<ReportHistoryBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<ReportHistoryBeen> response) {
                // A non-zero status or a null result is dropped silently, and the views keep their
                // layout defaults.
                if (response.getStatus() == 0 && response.getResult() != null) {
                    initData(response);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // An error answer comes with a null exception; HttpNetWork shows its message.
                if (e != null){
                    ToastUtils.showShort(e.getMessage());
                }
            }
        }, houseDetailBeen);
    }

    /**
     * Each labelled row is built the same way with StyleBuilder: a grey label segment and a dark
     * value segment, both at 14sp converted to pixels, shown in one TextView.
     */
    private void initData(ResponseDatabeen<ReportHistoryBeen> response) {

        ReportHistoryBeen data = response.getResult();
        tvContentTime.setText(data.getCreateTime());
        tvContentStatus.setText(Utils.transStateType(data.getAcceptanceState(),data.getDealState()));
        new StyleBuilder()
                .addTextStyle("举报房源:")
                .textColor(getResources().getColor(R.color.text_color_999))
                .textSize(ConvertUtils.sp2px(14))
                .commit()
                .addTextStyle(data.getPropertyTypeLable()+"|"+data.getHouseName())
                .textColor(getResources().getColor(R.color.text_color_333))
                .textSize(ConvertUtils.sp2px(14))
                .commit()
                .show(tvContentInHistory1);

        // The house-number row appears only for the bug type that equals
        // TipOffActivity.TYPE_HOSUE; any other type hides the row.
        if (response.getResult().getBugType() == TipOffActivity.TYPE_HOSUE) {
            new StyleBuilder()
                    .addTextStyle("房源编号:")
                    .textColor(getResources().getColor(R.color.text_color_999))
                    .textSize(ConvertUtils.sp2px(14))
                    .commit()
                    .addTextStyle(data.getHouseKey())
                    .textColor(getResources().getColor(R.color.text_color_333))
                    .textSize(ConvertUtils.sp2px(14))
                    .commit()
                    .show(tvContentInHistory2);
        } else {
            tvContentInHistory2.setVisibility(View.GONE);
        }

        // The listener is attached only after data has loaded, so the button has no listener set
        // here before then. The same bug-type test picks the target: HousePageActivity with the
        // business id, otherwise EstatePageActivity with the estate id, type label and house name.
        btnMoreToShopDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getBugType() == TipOffActivity.TYPE_HOSUE){
                    HousePageActivity.startTo(ReportDetailActivity.this,data.getBusinessId());
                }else{
                    EstatePageActivity.startTo(ReportDetailActivity.this,data.getEstateId(),data.getPropertyTypeLable(),data.getHouseName());
                }
            }
        });
        new StyleBuilder()
                .addTextStyle("举报类型:")
                .textColor(getResources().getColor(R.color.text_color_999))
                .textSize(ConvertUtils.sp2px(14))
                .commit()
                .addTextStyle(data.getReportTypeLable())
                .textColor(getResources().getColor(R.color.text_color_333))
                .textSize(ConvertUtils.sp2px(14))
                .commit()
                .show(tvContentInDetail1);

        new StyleBuilder()
                .addTextStyle("举报说明:")
                .textColor(getResources().getColor(R.color.text_color_999))
                .textSize(ConvertUtils.sp2px(14))
                .commit()
                .addTextStyle(data.getBugInfo())
                .textColor(getResources().getColor(R.color.text_color_333))
                .textSize(ConvertUtils.sp2px(14))
                .commit()
                .show(tvContentInDetail2);
        // Three columns, so for example 4 photos lay out as a row of 3 and a row of 1.
        recyclerInReportDetail.setLayoutManager(new GridLayoutManager(this,3));
        // Each URL is wrapped in a PhotoSubBeen whose title is the evidence label followed by the
        // index, so the third URL gets index 2. A null list leaves the grid empty.
        List<String> houseBugFileList = response.getResult().getHouseBugFileList();
        List<PhotoSubBeen> photoSubBeen = new ArrayList<>();
        if (houseBugFileList != null){
            for (int i = 0 ;i < houseBugFileList.size();i++){
                photoSubBeen.add(new PhotoSubBeen("举报证明"+i,houseBugFileList.get(i)));
            }
        }
        // The evidence heading gets the "无" suffix when the file list is null or has no entries,
        // and the plain label when it has at least one.
        tvContentInDetail3.setText(response.getResult().getHouseBugFileList() == null ||response.getResult().getHouseBugFileList().size() <= 0?"举报证明:无":"举报证明");
        BaseQuickAdapter<PhotoSubBeen, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<PhotoSubBeen, BaseViewHolder>(R.layout.layout_item_in_report_detail_show,photoSubBeen) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PhotoSubBeen item) {
                // Disk caching is off and the memory cache is skipped, so each bind loads the
                // image again. The placeholder shows while it loads and the error drawable if
                // loading fails.
                RequestOptions options =
                        new RequestOptions().error(R.drawable.video_error_normal)
                                .placeholder(R.drawable.picture_send_button_default_bg)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true);
                Glide.with(ReportDetailActivity.this)
                        .load(item.getUrls())
                        .apply(options)
                        .into((RoundedImageView) helper.getView(R.id.img_content_in_report_detail));
            }
        };

        // Tapping a photo opens the image browser at that position with the adapter's whole list,
        // so the browser can page through every evidence photo.
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The scale-up animation starts at the centre of the tapped cell from a 20×20
                // pixel rectangle.
                ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 20, 20);
                Intent intent = new Intent(ReportDetailActivity.this, ImagesBrowseListActivity.class);
                intent.putExtra(ImagesBrowseListActivity.IMAGE_INDEX,position);
                // The list goes into the Intent as a Serializable extra, so it and its items must
                // be serializable.
                intent.putExtra(ImagesBrowseListActivity.IMAGE_LIST, (Serializable) adapter.getData());
                startActivity(intent, options.toBundle());
            }
        });
        recyclerInReportDetail.setAdapter(baseQuickAdapter);

        // The acceptance section is filled and made visible only when acceptanceState is 1; for
        // any other value llAccept keeps its layout visibility.
        if (data.getAcceptanceState() == 1){

            // A dealState of 0 shows the acceptor and acceptance time and hides the third row. Any
            // other value shows the handler, handling time and remark instead. Values pass through
            // Utils.formatEmpty before display.
            if (data.getDealState() == 0){
                new StyleBuilder()
                        .addTextStyle("受理人:")
                        .textColor(getResources().getColor(R.color.text_color_999))
                        .textSize(ConvertUtils.sp2px(14))
                        .commit()
                        .addTextStyle(Utils.formatEmpty(data.getAcceptanceUserInfo()))
                        .textColor(getResources().getColor(R.color.text_color_333))
                        .textSize(ConvertUtils.sp2px(14))
                        .commit()
                        .show(tvContentInDetailAccept1);
                new StyleBuilder()
                        .addTextStyle("受理时间:")
                        .textColor(getResources().getColor(R.color.text_color_999))
                        .textSize(ConvertUtils.sp2px(14))
                        .commit()
                        .addTextStyle(Utils.formatEmpty(data.getAcceptanceTime()))
                        .textColor(getResources().getColor(R.color.text_color_333))
                        .textSize(ConvertUtils.sp2px(14))
                        .commit()
                        .show(tvContentInDetailAccept2);
                tvContentInDetailAccept3.setVisibility(View.GONE);
            }else{
                new StyleBuilder()
                        .addTextStyle("处理人:")
                        .textColor(getResources().getColor(R.color.text_color_999))
                        .textSize(ConvertUtils.sp2px(14))
                        .commit()
                        .addTextStyle(Utils.formatEmpty(data.getDealUserInfo()))
                        .textColor(getResources().getColor(R.color.text_color_333))
                        .textSize(ConvertUtils.sp2px(14))
                        .commit()
                        .show(tvContentInDetailAccept1);
                new StyleBuilder()
                        .addTextStyle("处理时间:")
                        .textColor(getResources().getColor(R.color.text_color_999))
                        .textSize(ConvertUtils.sp2px(14))
                        .commit()
                        .addTextStyle(Utils.formatEmpty(data.getDealTime()))
                        .textColor(getResources().getColor(R.color.text_color_333))
                        .textSize(ConvertUtils.sp2px(14))
                        .commit()
                        .show(tvContentInDetailAccept2);
                new StyleBuilder()
                        .addTextStyle("处理说明:")
                        .textColor(getResources().getColor(R.color.text_color_999))
                        .textSize(ConvertUtils.sp2px(14))
                        .commit()
                        .addTextStyle(Utils.formatEmpty(data.getDealRemark()))
                        .textColor(getResources().getColor(R.color.text_color_333))
                        .textSize(ConvertUtils.sp2px(14))
                        .commit()
                        .show(tvContentInDetailAccept3);
                // Only the remark row depends on content: for example, with dealState 2 and an
                // empty remark, the handler and time rows show and this row is GONE.
                tvContentInDetailAccept3.setVisibility(TextUtils.isEmpty(data.getDealRemark())?View.GONE:View.VISIBLE);

            }
            llAccept.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wires the back button to finish the screen. It needs btnShopBack, so it runs after initView.
     */
    private void setup() {
        btnShopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Looks up every view by id in activity_report_detail. The layout must already be set by
     * setContentView, and this must run before setup and initData, which use these fields.
     */
    private void initView() {
        btnShopBack = findViewById(R.id.btn_shop_back);
        tvStoreDetailTitleName = findViewById(R.id.tv_store_detail_title_name);
        tvContentTime = findViewById(R.id.tv_content_time);
        tvContentStatus = findViewById(R.id.tv_content_status);
        tvContentInHistory1 = findViewById(R.id.tv_content_in_history_1);
        tvContentInHistory2 = findViewById(R.id.tv_content_in_history_2);
        tvContentInHistory3 = findViewById(R.id.tv_content_in_history_3);
        btnMoreToShopDetail = findViewById(R.id.btn_more_to_shop_detail);
        tvContentInDetail1 = findViewById(R.id.tv_content_in_detail_1);
        tvContentInDetail2 = findViewById(R.id.tv_content_in_detail_2);
        tvContentInDetail3 = findViewById(R.id.tv_content_in_detail_3);
        recyclerInReportDetail = findViewById(R.id.recycler_in_report_detail);
        tvContentInDetailAccept1 = findViewById(R.id.tv_content_in_detail_accept_1);
        tvContentInDetailAccept2 = findViewById(R.id.tv_content_in_detail_accept_2);
        tvContentInDetailAccept3 = findViewById(R.id.tv_content_in_detail_accept_3);
        llAccept = findViewById(R.id.ll_accept);
    }
}
