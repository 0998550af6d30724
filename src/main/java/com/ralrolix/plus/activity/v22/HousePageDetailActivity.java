/*
 * Screen that loads one house's basic details by id and shows them as titled groups, each with its
 * own nested list of name/value lines. startTo puts the id and name in the Intent, and onCreate
 * reads them, binds the views, sets up the adapters and clipboard listener, and then requests the
 * data. The house, trade and landlord groups from the response are appended to the shared list
 * that backs the outer adapter. Tapping a mobile number first looks up a seat for the current user
 * and binds a relay number before dialing, falling back to the raw number, while a landline number
 * is dialed directly.
 */
package com.ralrolix.plus.activity.v22;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.v22.been.ReqHouseDetailBeen;
import com.ralrolix.plus.activity.v22.been.RespDetailBeen;
import com.ralrolix.plus.activity.v22.been.RespHousePageDetail;
import com.ralrolix.plus.activity.v22.been.SeatBeen;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.ActivityTool;
import com.tencent.liteav.demo.beauty.view.ProgressDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.liushui.textstyleplus.ClickListener;
import org.liushui.textstyleplus.StyleBuilder;

//独立查询房源详情页面
public class HousePageDetailActivity extends BaseActivity {


    private TextView tvStoreDetailTitleName;
    BaseQuickAdapter<RespDetailBeen, BaseViewHolder> adapter;
    /**
     * startTo and onCreate must use these same constants as the extra keys, or the id and name are
     * lost.
     */
    private static String KEY = "x";//房源id
    private static String KEY2 = "y";//房源名称


    private ImageButton btnShopBack;
    private ImageButton btnShopFinish;
    private RecyclerView recyclerHouseDetail;


    /**
     * Defaults to 0 when the Intent carries no id, and that 0 is then sent as the requested house
     * id.
     */
    private int houseId;
    private String houseName;


    /**
     * Backing list given to the outer adapter at construction and again through setNewData;
     * getData appends the loaded groups to it.
     */
    private List<RespDetailBeen> list = new ArrayList<>();


    public static void startTo(Activity mContext, int id, String name) {
        Intent intent = new Intent(mContext, HousePageDetailActivity.class);
        intent.putExtra(KEY, id);
        intent.putExtra(KEY2, name);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_page_detail);
        houseId = getIntent().getIntExtra(KEY, 0);
        houseName = getIntent().getStringExtra(KEY2);
        // initView must run first because setup attaches listeners to the views it finds, and
        // setup must run before getData because the response callback uses the adapter.
        initView();
        setup();
        getData();

        // If the caller passed no name, houseName is null and the title shows empty text.
        tvStoreDetailTitleName.setText(houseName);
    }

    private void setup() {
        btnShopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnShopFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTool.skipActivity(HousePageDetailActivity.this, MainActivity.class);
            }
        });

        recyclerHouseDetail.setLayoutManager(new LinearLayoutManager(this));

        adapter = new BaseQuickAdapter<RespDetailBeen, BaseViewHolder>(R.layout.layout_check_more_item, list) {

            @Override
            protected void convert(BaseViewHolder helper, RespDetailBeen item) {
                helper.setText(R.id.tv_top_title, item.getName());
                RecyclerView recycler = helper.getView(R.id.recycler_basic_info_list);
                //初始化内容
                setContentAdapter(recycler, item.getInfoList());
            }
        };
        recyclerHouseDetail.setAdapter(adapter);
        // Paired with removeChangedListener in onDestroy; without that call, the listener would
        // stay registered after the screen is gone.
        ClipboardUtils.addChangedListener(clipChangedListener);
    }


    private void getData() {
        String url = Api.EswebPath + "/mobile/secondHouse/getHouseBasicDetail";
        ReqHouseDetailBeen bean = new ReqHouseDetailBeen();
        // The request body carries the house id from the Intent and the logged-in user's id.
        bean.setData(new ReqHouseDetailBeen.DataBean(houseId));
        bean.setUserId(MyApplication.getInstance().getSpUtil().getId());

        HttpNetWork.post(this, url, true, "加载详情页面", false, true, new ResultCallback<ResponseDatabeen<RespHousePageDetail>>() {
            @Override
            public void onSuccess(ResponseDatabeen<RespHousePageDetail> response) {
                // Only status 0 with a non-null result counts as success. Each group is added only
                // if present, in house, trade, landlord order, so a missing group simply does not
                // appear.
                if (response.getStatus() == 0 && response.getResult() != null) {

                    if (null != response.getResult().getHouseInfo())
                        list.add(response.getResult().getHouseInfo());
                    if (null != response.getResult().getTradeInfo())
                        list.add(response.getResult().getTradeInfo());
                    if (null != response.getResult().getLandlordInfo())
                        list.add(response.getResult().getLandlordInfo());
                    adapter.setNewData(list);
                }

            }

            @Override
            public void onFailure(Exception e) {
                // An error answer comes with a null exception; HttpNetWork shows its message.
                if (e != null){
                    ToastUtils.showShort(e.getMessage());
                }
            }
        }, bean);
    }

    private void setContentAdapter(RecyclerView recycler, List<RespDetailBeen.InfoListBean> infoList) {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);

        // Null or empty values become an empty string before binding, so the value text, the copy
        // button and the dial actions below get a string rather than null.
        Stream.of(infoList).forEach(bean -> {
            if (TextUtils.isEmpty(bean.getValue())) bean.setValue("");
        });
        BaseQuickAdapter<RespDetailBeen.InfoListBean, BaseViewHolder> _adapter =
                new BaseQuickAdapter<RespDetailBeen.InfoListBean, BaseViewHolder>
                        (R.layout.layout_simple_textview_in_shop_base_info,infoList) {
            @Override
            protected void convert(BaseViewHolder helper, RespDetailBeen.InfoListBean item) {
                TextView tvBasic = helper.getView(R.id.tv_simple_text);
                StyleBuilder builder = new StyleBuilder().
                        addTextStyle(item.getName() + ": ").textColor(getResources().getColor(R.color.text_color_999))
                        .textSize(ConvertUtils.sp2px(14))
                        .commit();
                // The check uses contains rather than equals, so any name that includes this label
                // gets the copy button. Every other row hides it explicitly, because a recycled
                // row may still show the button from an earlier bind.
                if (item.getName().contains("房源编号")) {
                    helper.getView(R.id.tv_copy_house_code).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_copy_house_code).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copying changes the primary clip, which fires clipChangedListener
                            // and shows the copied toast.
                            ClipboardUtils.copyText(item.getValue());
                        }
                    });
                }else{
                    helper.getView(R.id.tv_copy_house_code).setVisibility(View.GONE);
                }

                // Names are matched exactly. The mobile row routes taps through Getphone's
                // relay-number flow, the landline row dials directly, and every other row gets
                // plain grey value text with no click action.
                if (item.getName().equals("手机")) {
                    builder.addTextStyle(item.getValue()).textColor(Color.parseColor("#FF1B279C"))
                            .textSize(ConvertUtils.sp2px(14))
                            .click(new ClickListener() {
                                @Override
                                public void click(String text) {
                                    Getphone(item.getValue());
                                }
                            }).commit();
                } else if (item.getName().equals("座机")) {
                    builder.addTextStyle(item.getValue())
                            .textColor(Color.parseColor("#FF1B279C"))
                            .textSize(ConvertUtils.sp2px(14))
                            .click(new ClickListener() {
                                @Override
                                public void click(String text) {
                                    Utils.callPhone(HousePageDetailActivity.this,item.getValue());
                                }
                            }).commit();
                } else {
                    builder.addTextStyle(item.getValue())
                            .textSize(ConvertUtils.sp2px(14))
                            .textColor(getResources().getColor(R.color.text_color_666)).commit();
                }
                builder.show(tvBasic);
            }
        };
        recycler.setAdapter(_adapter);
    }




    private void initView() {
        btnShopBack = findViewById(R.id.btn_shop_back);
        btnShopFinish = findViewById(R.id.btn_shop_finish);
        tvStoreDetailTitleName = findViewById(R.id.tv_store_detail_title_name);
        recyclerHouseDetail = findViewById(R.id.recycler_house_detail);
    }

    /**
     * Looks up the seat list for the current user's phone. If at least one seat comes back, the
     * first seat number is saved as the caller id and BindsmallPhone runs with the target number;
     * otherwise the target number is dialed directly. A failed request does nothing, so no call is
     * placed.
     */
    private void Getphone(String lordNo) {
        final String url = Api.ZhaopuPath + "/somhec/cms/smallPhoneRecords/seat/list";
        CRequestData bean = new CRequestData();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("empNo", MyApplication.getInstance().getSpUtil().getPhone());
        bean.setParameterMap(params);
        HttpNetWork.post(HousePageDetailActivity.this, url, true, "获取数据...", false, false, new ResultCallback<ResponseDatabeen<List<SeatBeen>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<SeatBeen>> response) {
                if (response.getStatus() == 0 && response.getResult() != null && response.getResult().size() > 0) {
                    String callerId = response.getResult().get(0).getSeatNo();
                    MyApplication.getInstance().getSpUtil().setCallerId(callerId);
                    //绑定小号
                    BindsmallPhone(lordNo);
                } else {
                    Utils.callPhone(HousePageDetailActivity.this, lordNo);
                }
            }
            @Override
            public void onFailure(Exception e) {

            }
        }, bean.getParameterMap());


    }

    /**
     * Asks the server to bind the target number to the saved caller id, then dials. Status 0 dials
     * the returned number. Any other status shows a non-cancelable dialog for 1.5 seconds and then
     * dials the returned number, or the original number if the result is empty. A failed request
     * dials the original number.
     */
    private void BindsmallPhone(String number) {
        final String url = Api.ZhaopuPath + "/somhec/cms/smallPhoneRecords/bind";
        String date = "" + System.currentTimeMillis();
        CRequestData bean = new CRequestData();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("calledNo", number);
        // Reads the caller id that Getphone saved just before calling this method.
        params.put("callerId", MyApplication.getInstance().getSpUtil().getCallerId());
        params.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        // The millisecond clock has 13 digits, so keeping the first 10 gives whole seconds:
        // 1234567890123 becomes 1234567890.
        params.put("ts", date.substring(0, 10));
        params.put("type", "PER_PERSON");
        bean.setParameterMap(params);
        HttpNetWork.post(HousePageDetailActivity.this, url, false, "绑定数据...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> response) {
                String smaPhone = response.getResult();
                if (response.getStatus() != 0) {
                    ProgressDialog progressDialog = new ProgressDialog();
                    progressDialog.createLoadingDialog(HousePageDetailActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMsg("...");
                    progressDialog.show();
                    // The no-argument Handler binds to the looper of the thread running onSuccess,
                    // so the delayed dismiss and dial run on that same thread.
                    android.os.Handler handler = new android.os.Handler();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Utils.callPhone(HousePageDetailActivity.this, TextUtils.isEmpty(smaPhone) ? number : smaPhone);
                        }
                    };
                    handler.postDelayed(r, 1500);//延迟1500毫秒
                } else {
                    Utils.callPhone(HousePageDetailActivity.this, smaPhone);

                }
            }

            @Override
            public void onFailure(Exception e) {
                Utils.callPhone(HousePageDetailActivity.this, number);
            }
        }, bean.getParameterMap());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClipboardUtils.removeChangedListener(clipChangedListener);
    }

    /**
     * 剪切板监听
     */
    ClipboardManager.OnPrimaryClipChangedListener clipChangedListener=new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            // Fires on any primary clip change while registered, including copies made outside
            // this screen, not only the copy button here.
            ToastUtils.showShort("已复制到剪贴板");
        }
    };
}
