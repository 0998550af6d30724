/*
 * Shows the list of house reports for the user id held by MyApplication's SpUtil, as a paged list
 * that can be filtered by report type and by status. onCreate binds the views, wires the
 * listeners, fetches the type labels and starts an automatic refresh, whose listener fetches the
 * labels again and loads page 0 through getData. getData tracks the next page in currentPage and
 * hands each successful page to initRecycler, which builds the adapter on the first response and
 * afterwards replaces or appends data. Each filter dropdown stores its choice in statusValue or
 * typeValue and reloads from page 0, so every request carries the current pair of filters.
 */
package com.ralrolix.plus.activity.v22.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.Utils;
import com.ralrolix.plus.activity.v22.been.ReportHistoryBeen;
import com.ralrolix.plus.activity.v22.been.ReqHouseDetailBeen;
import com.ralrolix.plus.activity.v22.been.ReqReportlBeen;
import com.ralrolix.plus.activity.v22.been.TipOffBeen;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.liushui.textstyleplus.StyleBuilder;

public class ReportHistoryActivity extends BaseActivity {

    private ImageButton btnShopBack;
    private TextView tvStoreDetailTitleName;
    private CustomTextViewInReport tvReportType;
    private CustomTextViewInReport tvReportStatus;
    private RecyclerView recyclerReportHistory;
    private LinearLayout llOptionsContainer;
    private SmartRefreshLayout refreshLayout;

    /**
     * Report type options from the label request. This is null until a request succeeds, each
     * successful getTags replaces it, and initTypePop inserts an all-types entry at its head.
     */
    private List<TipOffBeen> typeList;


    /**
     * Type dropdown (popupWindow1) and status dropdown (popupWindow2), each built on its first
     * open and reused after that.
     */
    private TypeDropDownPop popupWindow1;
    private TypeDropDownPop popupWindow2;
    /**
     * -1 and 0 are the "all" values of the status list and the type list, so the first load has no
     * filter.
     */
    private int statusValue = -1;
    private int typeValue = 0;

    /**
     * Launches the screen with no extras, since the list needs only the stored user id.
     */
    public static void startTo(Activity activity){
        final Intent intent = new Intent(activity,ReportHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_history);
        initView();
        setup();
        // Labels are requested here and again on each refresh. autoRefresh triggers onRefresh in
        // setup, which loads page 0.
        getTags();
        refreshLayout.autoRefresh();
    }

    /**
     * Posts the user id to the label endpoint. Only a status of 0 with a non-null result updates
     * typeList; otherwise the old list (or null) stays and a toast is shown.
     */
    private void getTags(){
        String url = Api.EswebPath + "/mobile/houseReport/getHouseReportLable";
        final ReqHouseDetailBeen been = new ReqHouseDetailBeen();
        been.setUserId(MyApplication.getInstance().getSpUtil().getId());
        HttpNetWork.post(this, url, false, "", false, true, new ResultCallback<ResponseDatabeen<List<TipOffBeen>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<TipOffBeen>> responseDatabeen) {
                if (responseDatabeen.getStatus() == 0 && responseDatabeen.getResult() != null){
                    ReportHistoryActivity.this.typeList = responseDatabeen.getResult();
                }else{
                    ToastUtils.showShort("无法获取举报类型(size zero)");
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (e != null){
                    ToastUtils.showShort(e.getMessage());
                }
            }
        }, been);
    }

    /**
     * Opens the type dropdown. The first call also puts the all-types entry (value "0") at index 0
     * of the given list, and later calls reuse the built popup without adding the entry again.
     */
    private void initTypePop(List<TipOffBeen> list){
        if (popupWindow1 == null){
            list.add(0,new TipOffBeen("全部类型","0"));
            popupWindow1 = new TypeDropDownPop.Builder(ReportHistoryActivity.this)
                    .setContentView(R.layout.layout_history_type)
                    .setwidth(ScreenUtils.getScreenWidth())
                    .loadData(list)
                    .build();
        }
        // Listeners are set again on every open. Picking an entry parses its dictValue as an int,
        // so the values must be numeric, then reloads from page 0 with the current status.
        popupWindow1.setOnSelectedListener(new TipOffPop.OnSelectListener() {
            @Override
            public void result(TipOffBeen been) {
                typeValue = Integer.parseInt(been.getDictValue());
                tvReportType.setText(been.getDictLabel());
                getData(true,statusValue,typeValue);
            }
        });

        // Restores the label view and calls setTargetViewBack with false, the counterpart of the
        // true passed for refreshLayout when the popup is shown.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvReportType.reset();
                popupWindow1.setTargetViewBack(refreshLayout,false);
            }
        });
        popupWindow1.showAsDropDown(llOptionsContainer,0,0, Gravity.BOTTOM,refreshLayout,true);
    }


    /**
     * Page that the next load-more will request. Page numbers start at 0 and each request asks for
     * 10 items.
     */
    private int currentPage = 0;
    /** Ends the pull that failed; a failed load-more asks for the same page again next time. */
    private void onLoadFailed(boolean isRefresh){
        if (isRefresh){
            refreshLayout.finishRefresh(false);
        }else{
            currentPage--;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Builds a paged request with the given filters. A refresh always asks for page 0; a load-more
     * takes currentPage and advances it. After a refresh currentPage is 1, so the first load-more
     * requests page 1 and leaves the counter at 2. Success goes to initRecycler, while a non-zero
     * status, a null result or an exception goes to onLoadFailed so the refresh header or footer
     * is closed.
     */
    private void getData(final boolean isRefresh, final int status,final int type){
        String url = Api.EswebPath + "/mobile/houseReport/myHouseReportList";
        final ReqReportlBeen been = new ReqReportlBeen();
        int page = 0;
        if (isRefresh){
            page = 0;
            // the next load-more continues after the first page
            currentPage = 1;
        }else{
            page=currentPage++;
        }
        been.setPage(page);
        been.setSize(10);
        been.setUserId(MyApplication.getInstance().getSpUtil().getId());
        been.setData(new ReqReportlBeen.DataBean(status,type));
        HttpNetWork.post(this, url, true, "", false, true, new ResultCallback<ResponseDatabeen<List<ReportHistoryBeen>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ReportHistoryBeen>> responseDatabeen) {
                if (responseDatabeen.getStatus() == 0 && responseDatabeen.getResult() != null){
                    initRecycler(isRefresh,responseDatabeen.getResult(),responseDatabeen.getTotalElements());
                }else{
                    onLoadFailed(isRefresh);
                    // The number in this message is the status filter passed in, not the status of
                    // the response.
                    ToastUtils.showShort("获取列表失败(status = "+status+")");
                }
            }

            @Override
            public void onFailure(Exception e) {
                onLoadFailed(isRefresh);
                if (e != null){
                    ToastUtils.showShort(e.getMessage());
                }
            }
        }, been);
    }

    BaseQuickAdapter<ReportHistoryBeen, BaseViewHolder> contentAdapter;
    /**
     * The first successful response creates the adapter with that list and closes the refresh,
     * whether the response came from a refresh or a load-more. Later responses replace the data on
     * a refresh or append it on a load-more.
     */
    private void initRecycler(boolean isRefresh, final List<ReportHistoryBeen> list, int totalElements){
        if (recyclerReportHistory.getLayoutManager() == null){
            recyclerReportHistory.setLayoutManager(new LinearLayoutManager(ReportHistoryActivity.this));
        }
        if (contentAdapter == null){
            contentAdapter = new BaseQuickAdapter<ReportHistoryBeen, BaseViewHolder>(R.layout.layout_report_history_item,list) {
                @Override
                protected void convert(BaseViewHolder holder, final ReportHistoryBeen item) {
                    holder.setText(R.id.tv_content_time, Utils.formatEmpty(item.getCreateTime()));
                    // The status text is derived from both the acceptance state and the deal state
                    // through Utils.transStateType.
                    holder.setText(R.id.tv_content_status, Utils.transStateType(item.getAcceptanceState(),item.getDealState()));
                    // Each of the three rows shows a grey label followed by its value in darker
                    // text, both at 14sp, with formatEmpty applied to the value.
                    new StyleBuilder()
                            .addTextStyle("举报房源:")
                            .textColor(getResources().getColor(R.color.text_color_999))
                            .textSize(ConvertUtils.sp2px(14))
                            .commit()
                            .addTextStyle(Utils.formatEmpty(item.getHouseName()))
                            .textColor(getResources().getColor(R.color.text_color_333))
                            .textSize(ConvertUtils.sp2px(14))
                            .commit()
                            .show(holder.getView(R.id.tv_content_in_history_1));
                    new StyleBuilder()
                            .addTextStyle("房源编号:")
                            .textColor(getResources().getColor(R.color.text_color_999))
                            .textSize(ConvertUtils.sp2px(14))
                            .commit()
                            .addTextStyle(Utils.formatEmpty(item.getHouseKey()))
                            .textColor(getResources().getColor(R.color.text_color_333))
                            .textSize(ConvertUtils.sp2px(14))
                            .commit()
                            .show(holder.getView(R.id.tv_content_in_history_2));

                    new StyleBuilder()
                            .addTextStyle("举报类型:")
                            .textColor(getResources().getColor(R.color.text_color_999))
                            .textSize(ConvertUtils.sp2px(14))
                            .commit()
                            .addTextStyle(Utils.formatEmpty(item.getReportTypeLable()))
                            .textColor(getResources().getColor(R.color.text_color_333))
                            .textSize(ConvertUtils.sp2px(14))
                            .commit()
                            .show(holder.getView(R.id.tv_content_in_history_3));

                    // Tapping a row opens ReportDetailActivity for that report's id.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReportDetailActivity.startTo(ReportHistoryActivity.this,item.getId());
                        }
                    });
                }
            };
            // The adapter shows this view when its data list is empty, for example when page 0
            // returns no reports.
            final View view = LayoutInflater.from(this).inflate(R.layout.layout_empty,null);
            contentAdapter.setEmptyView(view);
            recyclerReportHistory.setAdapter(contentAdapter);
            refreshLayout.finishRefresh();

        }else{
            if (isRefresh){
                refreshLayout.finishRefresh();
                contentAdapter.setNewData(list);
            }else{
                // The size is checked before appending. With totalElements 23, pages 0 and 1 leave
                // 20 items; 20 is below 23, so the 3 items of page 2 are added. The next load-more
                // sees 23, which is not below 23, so it marks no more data and drops that
                // response.
                if (contentAdapter.getData().size() < totalElements){
                    contentAdapter.addData(list);
                    refreshLayout.finishLoadMore();
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    private void setup() {
        btnShopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportHistoryActivity.this.finish();
            }
        });
        tvReportType.setOnCustomClickListener(new CustomTextViewInReport.OnCustomClickListener() {
            @Override
            public void onClick() {
                // Until a label request has succeeded, a tap only retries getTags and shows
                // nothing. The user must tap again once the list has arrived.
                if (typeList == null){
                    getTags();
                }else{
                    initTypePop(typeList);
                }
            }
        });
        // Fixed status options whose values, -1 to 3, are sent as the status filter, with -1
        // meaning all statuses.
        final List<TipOffBeen> list = new ArrayList<>();
        list.add(new TipOffBeen("全部状态","-1"));
        list.add(new TipOffBeen("待受理","0"));
        list.add(new TipOffBeen("待处理","1"));
        list.add(new TipOffBeen("已通过","2"));
        list.add(new TipOffBeen("已拒绝","3"));
        tvReportStatus.setOnCustomClickListener(new CustomTextViewInReport.OnCustomClickListener() {
            @Override
            public void onClick() {
                // Built once with the fixed list above and reused on later taps.
                if (popupWindow2 == null){
                    TypeDropDownPop.Builder builder = new TypeDropDownPop.Builder(ReportHistoryActivity.this)
                            .setContentView(R.layout.layout_history_type)
                            .setwidth(ScreenUtils.getScreenWidth())
                            .loadData(list);
                    popupWindow2 = builder.build();
                }
                popupWindow2.setOnSelectedListener(new TipOffPop.OnSelectListener() {
                    @Override
                    public void result(TipOffBeen been) {
                        statusValue = Integer.parseInt(been.getDictValue());
                        tvReportStatus.setText(been.getDictLabel());
                        getData(true,statusValue,typeValue);
                    }
                });

                popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tvReportStatus.reset();
                        popupWindow2.setTargetViewBack(refreshLayout,false);
                    }
                });
                popupWindow2.showAsDropDown(llOptionsContainer,0,0, Gravity.BOTTOM,refreshLayout,true);
            }
        });
        // A refresh also fetches the type labels again. A load-more keeps the current filters and
        // continues from currentPage.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false,statusValue,typeValue);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getTags();
                getData(true,statusValue,typeValue);
            }
        });
    }

    /**
     * These lookups must run before setup, which registers listeners on the same views.
     */
    private void initView() {
        btnShopBack = findViewById(R.id.btn_shop_back);
        tvStoreDetailTitleName = findViewById(R.id.tv_store_detail_title_name);
        tvReportType = findViewById(R.id.tv_report_type);
        tvReportStatus = findViewById(R.id.tv_report_status);
        recyclerReportHistory = findViewById(R.id.recycler_report_history);
        llOptionsContainer = findViewById(R.id.ll_options_container);
        refreshLayout = findViewById(R.id.refresh_layout);
    }
}
