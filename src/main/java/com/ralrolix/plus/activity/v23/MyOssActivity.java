/*
 * Shows an agent's summary counts and a paged list of users bound to that agent, filtered by a
 * chosen year and month. onCreate registers an IM listener that opens a logout dialog when the
 * user is forced offline or the user signature expires, then binds the views and calls initData.
 * initData sets the filter to the current month, wires the app bar, the date picker and
 * pull-to-refresh, fetches the counts and starts a refresh. Refresh and load-more both go through
 * getData, whose replies land in initRecycler or, on failure, in onLoadFailed. currentPage,
 * selectedYear and selectedMonth are the state these methods read and update.
 */
package com.ralrolix.plus.activity.v23;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.OssListResultBeen;
import com.ralrolix.plus.been.OssListUpBeen;
import com.ralrolix.plus.been.OssResultBeen;
import com.ralrolix.plus.been.OssUpBeen;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.util.LogoutAlertDialog;
import com.ralrolix.plus.view.CusDateTimeWheelDialog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jsc.kit.wheel.dialog.DateTimeWheelDialog;

import qiu.niorgai.StatusBarCompat;

public class MyOssActivity extends AppCompatActivity {

    private Toolbar actionBar;
    private TextView tvOssTotal;
    private TextView tvOssLastMonth;
    private TextView tvOssCurrentMonth;
    private LinearLayout llPopTimeContainer;
    private TextView tvTimeSelectContent;
    private RecyclerView recyclerOss;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Created on the first successful list reply in initRecycler; later replies replace or extend
     * its data instead of building a new adapter.
     */
    BaseQuickAdapter<OssListResultBeen, BaseViewHolder> adapter;
    /**
     * Zero-based page index sent to the server. Refresh resets it to 0, load-more increments it
     * before the request, and onLoadFailed rolls that increment back.
     */
    int currentPage = 0;
    private ImageView ossTopBg;
    private TextView tvOssTitleName;
    private LinearLayout llContent;
    /**
     * Year and month filter sent with each list request. initData fills it from the current date
     * and the date dialog replaces it on confirm. The month is 1-based because it is parsed from
     * the MM pattern.
     */
    int selectedYear = 0;
    int selectedMonth = 0;
    private SimpleDateFormat simpleDateFormat;
    CusDateTimeWheelDialog dialog;
    private AppBarLayout appBarLayoutInOss;
    /**
     * Last app bar state recorded by the offset listener; the shown code only writes it.
     */
    CollapsingLayoutState state;
    private IMEventListener imEventListener;

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate so the IM kit stops calling into this destroyed
        // activity.
        TUIKit.removeIMEventListener(imEventListener);
        super.onDestroy();
    }

    /**
     * Ends the pending refresh or load-more as unsuccessful. For load-more it also undoes the
     * increment from onLoadMore: with currentPage at 2, a failure returns it to 1, so the next
     * load-more asks for page 2 again.
     */
    private void onLoadFailed(boolean isRefresh) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh(false);
        } else {
            currentPage--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    private enum CollapsingLayoutState {
        /**
         * The collapsing layout state expanded
         */
        EXPANDED,
        /**
         * The collapsing layout state collapsed
         */
        COLLAPSED,
        /**
         * The collapsing layout state scrolling
         */
        SCROLLING
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_oss);
        StatusBarCompat.translucentStatusBar(this, true);
        ActivityTool.addActivity(this);
        setSupportActionBar(actionBar);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        // Both callbacks open the logout dialog, passing 1 for a forced offline and 0 for an
        // expired user signature.
        imEventListener = new IMEventListener() {

            @Override
            public void onForceOffline() {
                super.onForceOffline();
                LogoutAlertDialog.showLogoutDlg(MyOssActivity.this, 1);
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                LogoutAlertDialog.showLogoutDlg(MyOssActivity.this, 0);
            }
        };
        // Registered before the views are set up; onDestroy removes it.
        TUIKit.addIMEventListener(imEventListener);
        // initView must run first because initData uses the view fields it assigns.
        initView();
        initData();
        actionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Requests the three summary counts, sending the stored login id. A status of 0 with a
     * non-null result fills the total, last-month and this-month views. Any other reply shows a
     * toast with the server message, and a request failure shows the exception message only when
     * it is non-empty.
     */
    private void getBaseData() {
        String url = Api.ZhaopuPath + "/somhec/agent/bindedStat";
        OssUpBeen ossUpBeen = new OssUpBeen();
        ossUpBeen.setParameter(MyApplication.getInstance().getSpUtil().getGongid());
        HttpNetWork.post(this, url, false, "", false, true, new ResultCallback<ResponseDatabeen<OssResultBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<OssResultBeen> result) {
                if (result.getStatus() == 0 && result.getResult() != null) {
                    tvOssTotal.setText(String.valueOf(result.getResult().getTotal()));
                    tvOssLastMonth.setText(String.valueOf(result.getResult().getLastMonthTotal()));
                    tvOssCurrentMonth.setText(String.valueOf(result.getResult().getThisMonthTotal()));
                } else {
                    ToastUtils.showShort("获取统计信息失败(失败原因 = " + result.getMessage() + ")");
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }
        }, ossUpBeen);
    }


    /**
     * Requests one page of 20 bound users for the stored login id and the selected year and month.
     * The callback captures isRefresh, so the reply is applied either as a replacement or as an
     * append. A non-zero status, a null result or a failure all route to onLoadFailed, which
     * closes the indicator and restores currentPage.
     */
    private void getData(boolean isRefresh, int page) {
        String url = Api.ZhaopuPath + "/somhec/agent/bindedUserList";
        OssListUpBeen ossListUpBeen = new OssListUpBeen();
        OssListUpBeen.ParameterBean parameterBean = new OssListUpBeen.ParameterBean();
        parameterBean.setLoginName(MyApplication.getInstance().getSpUtil().getGongid());
        parameterBean.setMonth(selectedMonth);
        parameterBean.setYear(selectedYear);
        ossListUpBeen.setPage(page);
        ossListUpBeen.setSize(20);
        ossListUpBeen.setParameter(parameterBean);
        HttpNetWork.post(this, url, true, "", false, true, new ResultCallback<ResponseDatabeen<List<OssListResultBeen>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<OssListResultBeen>> result) {
                if (result.getStatus() == 0 && result.getResult() != null) {
                    initRecycler(isRefresh, result.getResult(), result.getTotalElements());
                } else {
                    onLoadFailed(isRefresh);
                    ToastUtils.showShort("获取统计信息失败(失败原因 = " + result.getMessage() + ")");
                }
            }

            @Override
            public void onFailure(Exception e) {
                onLoadFailed(isRefresh);
                if (e != null) {
                    ToastUtils.showShort(e.getMessage());
                }
            }
        }, ossListUpBeen);
    }


    /**
     * Binds a page of results to the list. The first call builds the adapter with the page as its
     * data, an empty-state view and an image loader, then closes the refresh as having no more
     * data when the page is null or empty. Later calls replace the data on refresh or append it on
     * load-more. Paging stops once the adapter holds totalElements items: with 45 in total, pages
     * of 20, 20 and 5 reach 45 and end paging. Otherwise a toast reports how many items arrived.
     */
    private void initRecycler(boolean isRefresh, List<OssListResultBeen> result, int totalElements) {
        if (adapter == null) {
            //1、构建网络图片加载
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.nan)
                    .fitCenter()
                    .placeholder(R.mipmap.nan)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            adapter = new BaseQuickAdapter<OssListResultBeen, BaseViewHolder>(R.layout.layout_os_item, result) {
                @Override
                protected void convert(BaseViewHolder helper, OssListResultBeen item) {
                    // Each row shows the avatar without disk caching, with the default image shown
                    // while loading and on error, then the name and the invite and last-login
                    // times formatted into string resources.
                    Glide.with(MyOssActivity.this).load(item.getUserHeadPortrait()).apply(options).into((RoundedImageView) helper.getView(R.id.host_header));
                    helper.setText(R.id.host_name, item.getName());
                    helper.setText(R.id.host_os_time, String.format(getResources().getString(R.string.sss1), item.getInviteTime()));//绑定日期
                    helper.setText(R.id.host_last_login_time, String.format(getResources().getString(R.string.sss2), item.getLastLoginTime()));//最后登录时间
                }
            };
            @SuppressLint("InflateParams") View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);

            adapter.setEmptyView(emptyView);
            recyclerOss.setAdapter(adapter);
            if (result == null || result.size() == 0) {
                smartRefreshLayout.finishRefreshWithNoMoreData();
            } else {
                smartRefreshLayout.finishRefresh(true);
            }
        } else {
            if (isRefresh) {
                adapter.setNewData(result);
                smartRefreshLayout.finishRefresh(true);
            } else {
                adapter.addData(result);
                if (adapter.getData().size() == totalElements) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    ToastUtils.showShort("本次加载【" + result.size() + "】条数据");
                    smartRefreshLayout.finishLoadMore(true);
                }
            }
        }

    }


    @SuppressLint("ClickableViewAccessibility")
    private void initData() {
        // Seeds the filter from today. The year and month are formatted and parsed back to ints,
        // so month text 03 becomes 3, and the label shows both in the shared yyyy-MM format.
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        Date time = instance.getTime();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy");
        selectedYear = Integer.parseInt(simpleDateFormat1.format(time));
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM");
        selectedMonth = Integer.parseInt(simpleDateFormat2.format(time));
        tvTimeSelectContent.setText(simpleDateFormat.format(time));
        appBarLayoutInOss.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative while it
                // collapses. Pull-to-refresh is therefore allowed only with the header fully open,
                // or when the offset equals the list's measured height.
                smartRefreshLayout.setEnabled(verticalOffset == 0 || verticalOffset == recyclerOss.getMeasuredHeight());
                // With a total scroll range of 300, an offset of 0 records EXPANDED, -300 or
                // beyond records COLLAPSED, and -120 records SCROLLING.
                if (verticalOffset == 0) {
                    if (state != CollapsingLayoutState.EXPANDED) {
                        //展开状态
                        state = CollapsingLayoutState.EXPANDED;//修改状态标记为展开
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingLayoutState.COLLAPSED) {
                        //折叠状态
                        state = CollapsingLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                } else {
                    if (state != CollapsingLayoutState.SCROLLING) {
                        state = CollapsingLayoutState.SCROLLING;//中间状态
                    }
                }
            }
        });
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelectDialog();
            }
        });
        recyclerOss.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onLoadFailed decrements it if the page cannot be
                // loaded.
                currentPage++;
                getData(false, currentPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 0, so the adapter data is replaced rather
                // than appended.
                currentPage = 0;
                getData(true, 0);
            }
        });
        getBaseData();
        // autoRefresh fires onRefresh, which makes the first list request for page 0.
        smartRefreshLayout.autoRefresh();
    }


    /**
     * Opens a year-and-month picker limited to January 2021 through the end of today, preselected
     * to now. Confirming stores the picked year and month, updates the label and reloads the list
     * from page 0 as a refresh, so the previous month's rows are replaced.
     */
    private void showTimeSelectDialog() {
        Calendar beginCal = Calendar.getInstance(Locale.CHINA);
        // clear() drops all time fields, so the range starts on the first day of January at
        // midnight rather than on the current day of that month.
        beginCal.clear();
        beginCal.set(Calendar.YEAR, 2021);
        beginCal.set(Calendar.MONTH, Calendar.JANUARY);
        Date beginDate = beginCal.getTime();
        Calendar endCal = Calendar.getInstance(Locale.CHINA);
        // The end is moved to the last second of today so the range covers all of the current day.
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.set(Calendar.SECOND, 59);
        Date endDate = endCal.getTime();
        dialog = new CusDateTimeWheelDialog(this);
        dialog.show();
        dialog.setTitle("日期筛选");
        // year and month wheels
        dialog.configShowUI(1);
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View view, @NonNull Date date) {
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy");
                selectedYear = Integer.parseInt(simpleDateFormat1.format(date));
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM");
                selectedMonth = Integer.parseInt(simpleDateFormat2.format(date));

                tvTimeSelectContent.setText(simpleDateFormat.format(date));
                currentPage = 0;
                getData(true, 0);
                return false;
            }
        });
        dialog.setDateAreaBeginSetNow(beginDate, endDate, true);
        dialog.updateSelectedDate(Calendar.getInstance(Locale.CHINA).getTime());
    }

    /**
     * Looks up the views the rest of the activity uses; it must run after setContentView.
     */
    private void initView() {
        tvOssTotal = findViewById(R.id.tv_oss_total);
        tvOssLastMonth = findViewById(R.id.tv_oss_last_month);
        tvOssCurrentMonth = findViewById(R.id.tv_oss_current_month);
        llPopTimeContainer = findViewById(R.id.ll_pop_time_container);
        tvTimeSelectContent = findViewById(R.id.tv_time_select_content);
        recyclerOss = findViewById(R.id.recycler_content);
        llContent = findViewById(R.id.ll_content);
        smartRefreshLayout = findViewById(R.id.refresh_layout);
        actionBar = findViewById(R.id.action_bar);
        appBarLayoutInOss = findViewById(R.id.app_bar_layout_in_oss);
        tvOssTitleName = findViewById(R.id.tv_oss_title_name);
    }
}
