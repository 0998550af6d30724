/*
 * Shows a messages screen with three tabs: a chat conversation list from the Tencent IM UI kit, a
 * call-record list whose rows lead to a dial popup, and a notifications tab with five category
 * tiles above a paged list of pushed messages. The page field records which tab is active, and
 * onClick, onResume and onCreateView read or change it. Each server request posts a parameter map
 * through HttpNetWork and updates fields and views in its callback. GetCount's totals drive the
 * tile badges, the tab badge and the main activity's overall badge. Getphone stores a seat number
 * that BindsmallPhone later reads when a call record is tapped.
 */
package com.ralrolix.plus.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.ConversationActivity;
import com.ralrolix.plus.activity.dialog.MessageDialog;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.tongzhi.BaobeiTongzhiActivity;
import com.ralrolix.plus.activity.tongzhi.DaikanTongzhiActivity;
import com.ralrolix.plus.activity.tongzhi.KeHuTuiJianActivity;
import com.ralrolix.plus.activity.tongzhi.PingguTongzhiActivity;
import com.ralrolix.plus.activity.tongzhi.WeituoTongzhiActivity;
import com.ralrolix.plus.adapter.TonghuaAdapter;
import com.ralrolix.plus.adapter.TongzhiAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.GeTuiBeen;
import com.ralrolix.plus.been.SmallPhoneBeen;
import com.ralrolix.plus.been.TonghuaBeen;
import com.ralrolix.plus.been.TongzhiBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.view.xlistview.XListView;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 消息
 */
public class NewsFragment extends Fragment implements View.OnClickListener {

    /**
     * Tab labels, plus the badge for unread chat messages.
     */
    private TextView tv_news, tv_call, tv_tong, tv_fnews_num;
    private LinearLayout ll_tongzhi;
    private XListView lv_list;
    private TextView tv_loadMore;
    private View moreView;
    private LayoutInflater inflater;
    protected ConversationLayout conversationLayout;
    /**
     * tv_xian_1 to tv_xian_3 are the indicators under the chat, call and notification tabs, and
     * only the active one is VISIBLE. The other two views are the badges for the notifications and
     * call tabs.
     */
    private TextView tv_xian_1, tv_xian_2, tv_xian_3, tv_tongzhi_num, tv_call_num;
    /**
     * The five notification tiles. Each has a badge (tv_num_N), a time and a content line, and
     * tile N opens its own detail activity in onClick.
     */
    private LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5;
    private TextView tv_num_1, tv_num_2, tv_num_3, tv_num_4, tv_num_5;
    private TextView tv_time_1, tv_time_2, tv_time_3, tv_time_4, tv_time_5;
    private TextView tv_content_1, tv_content_2, tv_content_3, tv_content_4, tv_content_5;
    private TonghuaAdapter tonghuaAdapter;
    private TongzhiAdapter adapter;
    /**
     * Each list is owned by its adapter: geTuiList backs the message list and thlist backs the
     * call list. list holds the raw count records from GetCount.
     */
    private List<GeTuiBeen.ResultBean> geTuiList = new ArrayList<>();
    private List<TonghuaBeen.ResultBean> thlist = new ArrayList<>();
    private List<TongzhiBeen.ResultBean> list = new ArrayList<>();
    /**
     * Each request method overwrites this field with its own endpoint just before posting, so it
     * only holds the most recent endpoint.
     */
    private String url;
    /**
     * Per-category unread counts filled in by GetCount. dknum is the sum of the new and finished
     * viewing counts, and znum is the total of every tile.
     */
    private int znum = 0, dknum = 0, ndknum = 0, edknum = 0, bbnum = 0, gjnum = 0, wtnum = 0, tjnum = 0;
    /**
     * Context for the call popup. name and calledNo come from the tapped call record, smaPhone
     * from the bind response, and callerId from Getphone.
     */
    private String calledNo = "", callerId = "", name = "", smaPhone = "";
    /**
     * Set while a refresh is in flight. getMessage also reads it to decide between replacing and
     * appending.
     */
    private boolean isRefresh;
    private MainActivity mainActivity;
    /**
     * Active tab: 1 for chat, 2 for the call log, 3 for notifications. It starts on the chat tab.
     */
    private int page = 1;
    private XListView message_list;
    /**
     * One-based page number and page size for the message list. A refresh resets the page to 1 and
     * each load-more adds one.
     */
    private int page_msg = 1;
    private int size_msg = 10;
    private boolean message_isRefresh = false;
    private boolean message_isLoad = false;
    private LinearLayout ll_bg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Colours the status bar white and switches it to light mode so its icons stay readable.
        // MIUI takes a separate overload.
        BarTool.setStatusBarColor(getActivity(), R.color.white);
        if (BarTool.isMIUI()) {
            BarTool.StatusBarLightMode(getActivity(), 1);
        } else {
            BarTool.StatusBarLightMode(getActivity());
        }
        View inflate = inflater.inflate(R.layout.fragment_news, container, false);
        // MainActivity's static instance is read here because GetCount's callback reports the
        // combined badge through it.
        mainActivity = MainActivity.mainActivity;
        initView(inflate);

        // When the fragment is opened from a push notification, it starts on the notifications tab
        // and fetches both the counts and the first message page at once.
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean isGeTui = arguments.getBoolean("isGeTui");
            if (isGeTui) {//从推送进入
                page = 3;
                tv_xian_1.setVisibility(View.INVISIBLE);
                tv_xian_2.setVisibility(View.INVISIBLE);
                tv_xian_3.setVisibility(View.VISIBLE);
                ll_tongzhi.setVisibility(View.GONE);
                lv_list.setVisibility(View.GONE);
                message_list.setVisibility(View.VISIBLE);
                conversationLayout.setVisibility(View.GONE);
                GetCount();
                getMessage();
            }
        }

        return inflate;
    }

    /**
     * onResume refreshes the badges every time the screen comes back. It also reloads the call log
     * only when that tab is active.
     */
    @Override
    public void onResume() {
        super.onResume();
        GetCount();
        // With this preference set to 1, tiles 2 to 4 are hidden. This class has no code that
        // makes them visible again.
        if (MyApplication.getInstance().getSpUtil().getGaojing() == 1) {
            ll_2.setVisibility(View.GONE);
            ll_3.setVisibility(View.GONE);
            ll_4.setVisibility(View.GONE);
        }
        if (page == 2) {
            GetTonghua();
        }
    }

    /**
     * 初始化
     *
     * @param v
     */
    private void initView(View v) {
        // Pads the root by the status bar height so the content starts below the system bar.
        ll_bg = v.findViewById(R.id.ll_bg);
        ll_bg.setPadding(0, BarTool.getStatusBarHeight(getActivity()), 0, 0);

        tv_news = v.findViewById(R.id.tv_news);
        tv_call = v.findViewById(R.id.tv_call);
        tv_tong = v.findViewById(R.id.tv_tong);
        tv_fnews_num = v.findViewById(R.id.tv_fnews_num);//即时通讯未读数
        tv_call_num = v.findViewById(R.id.tv_call_num);
        tv_tongzhi_num = v.findViewById(R.id.tv_tongzhi_num);
        tv_xian_1 = v.findViewById(R.id.tv_xian_1);
        tv_xian_2 = v.findViewById(R.id.tv_xian_2);
        tv_xian_3 = v.findViewById(R.id.tv_xian_3);
        lv_list = v.findViewById(R.id.lv_list);
        message_list = v.findViewById(R.id.message_list);
        inflater = LayoutInflater.from(getActivity());
        // Both lists get a load-more footer. Only the message list enables pull-to-load, since the
        // call log is fetched in one request.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        lv_list.addFooterView(moreView);
        lv_list.setPullLoadEnable(false);

        message_list.addFooterView(inflater.inflate(R.layout.list_load_more, null));
        message_list.setPullLoadEnable(true);

        ll_tongzhi = v.findViewById(R.id.ll_tongzhi);

        conversationLayout = v.findViewById(R.id.conversation_layout);
        // initDefault must run before Liaotian, which configures the conversation list it sets up.
        conversationLayout.initDefault();

        ll_1 = v.findViewById(R.id.ll_1);
        tv_num_1 = v.findViewById(R.id.tv_num_1);
        tv_time_1 = v.findViewById(R.id.tv_time_1);
        tv_content_1 = v.findViewById(R.id.tv_content_1);

        ll_2 = v.findViewById(R.id.ll_2);
        tv_num_2 = v.findViewById(R.id.tv_num_2);
        tv_time_2 = v.findViewById(R.id.tv_time_2);
        tv_content_2 = v.findViewById(R.id.tv_content_2);

        ll_3 = v.findViewById(R.id.ll_3);
        tv_num_3 = v.findViewById(R.id.tv_num_3);
        tv_time_3 = v.findViewById(R.id.tv_time_3);
        tv_content_3 = v.findViewById(R.id.tv_content_3);

        ll_4 = v.findViewById(R.id.ll_4);
        tv_num_4 = v.findViewById(R.id.tv_num_4);
        tv_time_4 = v.findViewById(R.id.tv_time_4);
        tv_content_4 = v.findViewById(R.id.tv_content_4);

        ll_5 = v.findViewById(R.id.ll_5);
        tv_num_5 = v.findViewById(R.id.tv_num_5);
        tv_time_5 = v.findViewById(R.id.tv_time_5);
        tv_content_5 = v.findViewById(R.id.tv_content_5);

        // Adapters are bound to the field lists, so later changes to those lists show up after
        // notifyDataSetChanged.
        tonghuaAdapter = new TonghuaAdapter(getActivity(), thlist);

        adapter = new TongzhiAdapter(getActivity(), geTuiList);
        message_list.setAdapter(adapter);

        lv_list.setAdapter(tonghuaAdapter);
        // Wiring runs after every view is found. Getphone starts fetching the seat number straight
        // away so it can be stored before a call record is tapped.
        Liaotian();
        listener();
        Getphone();
    }

    /**
     * 聊天
     */
    private void Liaotian() {

        // The kit's own title bar is hidden because this screen draws its own tab header.
        TitleBarLayout top_conversation_title = conversationLayout.findViewById(R.id.conversation_title);
        top_conversation_title.setVisibility(View.GONE);

        ConversationListLayout layout = conversationLayout.getConversationList();
        layout.setItemTopTextSize(16);
        layout.setItemBottomTextSize(12);
        layout.setItemDateTextSize(10);
        layout.setItemAvatarRadius(5);
        layout.disableItemUnreadDot(false);

        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                ConversationActivity.startConversation(getContext(), conversationInfo.getId(), conversationInfo.getTitle());

            }
        });

        conversationLayout.getConversationList().getAdapter();
        // This avatar radius of 25 is applied after the earlier setItemAvatarRadius(5), so 25 is
        // the value that holds.
        conversationLayout.getConversationList().setItemAvatarRadius(25);
        // A long press asks for confirmation first, and only onSubmit deletes the conversation at
        // that position. Cancel leaves it alone.
        conversationLayout.getConversationList()
                .setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
                    @Override
                    public void OnItemLongClick(View view, int position,
                                                ConversationInfo messageInfo) {
                        new MessageDialog.Builder()
                                .context(getContext())
                                .closeVisible(false)
                                .text("删除后无法恢复，确定删除?")
                                .sureText("确定")
                                .Listener(new MessageDialog.LiveClickListener() {
                                    @Override
                                    public void onSubmit(String message) {
                                        conversationLayout.deleteConversation(position, messageInfo);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).build().show();
                    }
                });

    }

    /**
     * tab页转换和打电话
     */
    private void listener() {
        tv_news.setOnClickListener(this);
        tv_call.setOnClickListener(this);
        tv_tong.setOnClickListener(this);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        // The clicked position is shifted down by one to index thlist. Rows at or past the list
        // size, such as the footer, fail the size check and do nothing. The record's name and
        // number are stored in fields before the bind request, and the popup reads them when the
        // response arrives.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = position - 1;
                if (i < thlist.size()) {
                    name = thlist.get(i).getUserName();
                    calledNo = thlist.get(i).getCusNo();
                    BindsmallPhone(view, thlist.get(i).getId());
                }
            }
        });

        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The flag blocks overlapping refreshes and is shared by both lists. GetTonghua
                // clears it whenever its request ends, and getMessage clears it when a refresh is
                // answered or fails.
                if (!isRefresh) {
                    isRefresh = true;
                    GetTonghua();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        //消息列表刷新
        message_list.setXListViewListener(new XListView.IXListViewListener() {
            // Refreshing always restarts at page 1 so that the list is replaced rather than
            // appended.
            @Override
            public void onRefresh() {
                if (!isRefresh) {
                    page_msg = 1;
                    isRefresh = true;
                    getMessage();
                }
            }

            // Load-more moves to the next page without touching isRefresh, so getMessage appends
            // what comes back. For example, page 1 returns 10 items, then page 2 returns 4,
            // leaving 14.
            @Override
            public void onLoadMore() {
                page_msg++;
                getMessage();
            }
        });
    }

    //消息详情
    @Override
    public void onClick(View view) {
        // Tiles ll_1 to ll_5 each open a detail activity. The three tab labels switch which of the
        // call list, the message list and the conversation layout is visible. The notifications
        // tile container stays GONE on all three tabs.
        Intent intetn = null;
        switch (view.getId()) {
            case R.id.ll_1:
                intetn = new Intent(getActivity(), DaikanTongzhiActivity.class);
                startActivity(intetn);
                break;
            case R.id.ll_2:
                intetn = new Intent(getActivity(), BaobeiTongzhiActivity.class);
                startActivity(intetn);
                break;
            case R.id.ll_3:
                intetn = new Intent(getActivity(), PingguTongzhiActivity.class);
                startActivity(intetn);
                break;
            case R.id.ll_4:
                intetn = new Intent(getActivity(), WeituoTongzhiActivity.class);
                startActivity(intetn);
                break;
            case R.id.ll_5:
                intetn = new Intent(getActivity(), KeHuTuiJianActivity.class);
                startActivity(intetn);
                break;
            case R.id.tv_call:
                // Switching to the call tab reloads the call records every time.
                page = 2;
                tv_xian_1.setVisibility(View.INVISIBLE);
                tv_xian_2.setVisibility(View.VISIBLE);
                tv_xian_3.setVisibility(View.INVISIBLE);
                ll_tongzhi.setVisibility(View.GONE);
                lv_list.setVisibility(View.VISIBLE);
                message_list.setVisibility(View.GONE);
                conversationLayout.setVisibility(View.GONE);
                GetTonghua();
                break;
            case R.id.tv_news:
                // The chat tab only changes visibility. The conversation layout loads its own
                // data, so no request is made here.
                page = 1;
                tv_xian_1.setVisibility(View.VISIBLE);
                tv_xian_2.setVisibility(View.INVISIBLE);
                tv_xian_3.setVisibility(View.INVISIBLE);
                ll_tongzhi.setVisibility(View.GONE);
                lv_list.setVisibility(View.GONE);
                message_list.setVisibility(View.GONE);
                conversationLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_tong:
                // The notifications tab refreshes the counts and reloads the messages from page 1
                // each time it is chosen, as pull-to-refresh does.
                page = 3;
                tv_xian_1.setVisibility(View.INVISIBLE);
                tv_xian_2.setVisibility(View.INVISIBLE);
                tv_xian_3.setVisibility(View.VISIBLE);
                ll_tongzhi.setVisibility(View.GONE);
                lv_list.setVisibility(View.GONE);
                message_list.setVisibility(View.VISIBLE);
                conversationLayout.setVisibility(View.GONE);
                GetCount();
                page_msg = 1;
                isRefresh = true;
                getMessage();
                break;
        }
    }

    /**
     * Builds and shows a full-screen confirm popup for dialing. id is the call record to mark as
     * handled once the user confirms.
     */
    private void showCall(View view, int id, boolean useCalledNo) {
        //PopupWindow展示的布局
        View tipsView = ((LayoutInflater) (getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.pop_call, null, false);
        //创建pop对象
        PopupWindow pw = new PopupWindow(tipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置pop窗体可以点击
        pw.setFocusable(true);
        //正常显示
        pw.setBackgroundDrawable(new BitmapDrawable());
        //加载布局为了定位之后显示内容用的
        TextView tv_name = tipsView.findViewById(R.id.tv_name);
        TextView tv_phone = tipsView.findViewById(R.id.tv_phone);
        TextView tv_ok = tipsView.findViewById(R.id.tv_ok);
        TextView tv_cancle = tipsView.findViewById(R.id.tv_cancle);
        // A record without a name is shown as 未知.
        if (StringUtils.isEmpty(name)) {
            tv_name.setText("未知");
        } else {
            tv_name.setText(name);
        }
        // useCalledNo means no bound number came back, so the dialed party's own number is shown.
        if (useCalledNo) {
            tv_phone.setText(calledNo);
        } else {
            tv_phone.setText(smaPhone);
        }
        // Confirming first reports the record as handled, then dials. An empty bound number also
        // falls back to calledNo, so a number is still dialed.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeCallStatus(id);
                if (useCalledNo || StringUtils.isEmpty(smaPhone)) {
                    PhoneUtil.call(getActivity(), calledNo);
                } else {
                    PhoneUtil.call(getActivity(), smaPhone);
                }
                pw.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        // The popup is anchored at the top, centred horizontally, with no offset, in the window of
        // the tapped row.
        pw.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取通知
     */
    public void GetCount() {
        // Fetches per-category unread totals for the logged-in user and turns them into tile
        // badges, the tab badge, the chat badge and the main activity's total.
        url = Api.EswebPath + "/app/msg/qry/count";
        CRequestData p = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getGongid());
        p.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, false, "获取通知数量...", false, false, new ResultCallback<ResponseDatabeen<List<TongzhiBeen.ResultBean>>>() {

            @Override
            public void onSuccess(ResponseDatabeen<List<TongzhiBeen.ResultBean>> result) {
                // Every response starts the counters from zero. An empty result clears the list
                // and hides the badges. A non-zero status leaves znum at 0.
                dknum = 0;
                ndknum = 0;
                edknum = 0;
                bbnum = 0;
                gjnum = 0;
                wtnum = 0;
                tjnum = 0;
                znum = 0;
                // Each record is matched on its type code. Types 10 and 20 both feed tile 1, so
                // the one that comes later in the list sets tile 1's text. Unmatched types are
                // skipped.
                if (result.getStatus() == 0) {
                    List<TongzhiBeen.ResultBean> result1 = result.getResult();
                    list.clear();
                    list.addAll(result1);
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getTypes().equals("10")) {//新带看
                                ndknum = list.get(i).getTotleCount();
                                tv_content_1.setText(list.get(i).getContent());
                                tv_time_1.setText(list.get(i).getDate());
                            } else if (list.get(i).getTypes().equals("20")) {//已带看
                                edknum = list.get(i).getTotleCount();
                                tv_content_1.setText(list.get(i).getContent());
                                tv_time_1.setText(list.get(i).getDate());
                            } else if (list.get(i).getTypes().equals("30")) {//报备
                                bbnum = list.get(i).getTotleCount();
                                tv_content_2.setText(list.get(i).getContent());
                                tv_time_2.setText(list.get(i).getDate());
                            } else if (list.get(i).getTypes().equals("40")) {
                                gjnum = list.get(i).getTotleCount();
                                tv_content_3.setText(list.get(i).getContent());
                                tv_time_3.setText(list.get(i).getDate());
                            } else if (list.get(i).getTypes().equals("50")) {//委托
                                wtnum = list.get(i).getTotleCount();
                                tv_content_4.setText(list.get(i).getContent());
                                tv_time_4.setText(list.get(i).getDate());
                            } else if (list.get(i).getTypes().equals("60")) {//推荐
                                tjnum = list.get(i).getTotleCount();
                                tv_content_5.setText(list.get(i).getContent());
                                tv_time_5.setText(list.get(i).getDate());
                            }
                            // The badges and totals are recomputed after every record, so the
                            // final pass reflects all of them. For example, counts of 2 for type
                            // 10, 3 for type 20 and 1 for type 30 give tile 1 a badge of 5, tile 2
                            // a badge of 1 and znum 6.
                            dknum = ndknum + edknum;
                            if (dknum > 0) {
                                tv_num_1.setVisibility(View.VISIBLE);
                                tv_num_1.setText(dknum + "");
                            } else {
                                tv_num_1.setVisibility(View.GONE);
                            }
                            if (bbnum > 0) {
                                tv_num_2.setVisibility(View.VISIBLE);
                                tv_num_2.setText(bbnum + "");
                            } else {
                                tv_num_2.setVisibility(View.GONE);
                            }
                            if (gjnum > 0) {
                                tv_num_3.setVisibility(View.VISIBLE);
                                tv_num_3.setText(gjnum + "");
                            } else {
                                tv_num_3.setVisibility(View.GONE);
                            }
                            if (wtnum > 0) {
                                tv_num_4.setVisibility(View.VISIBLE);
                                tv_num_4.setText(wtnum + "");
                            } else {
                                tv_num_4.setVisibility(View.GONE);
                            }
                            if (tjnum > 0) {
                                tv_num_5.setVisibility(View.VISIBLE);
                                tv_num_5.setText(tjnum + "");
                            } else {
                                tv_num_5.setVisibility(View.GONE);
                            }
                            znum = dknum + bbnum + gjnum + wtnum + tjnum;
                            if (znum > 0) {
                                tv_tongzhi_num.setVisibility(View.VISIBLE);
                                tv_tongzhi_num.setText(znum + "");
                            } else {
                                tv_tongzhi_num.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        tv_num_1.setVisibility(View.GONE);
                        tv_num_2.setVisibility(View.GONE);
                        tv_num_3.setVisibility(View.GONE);
                        tv_num_4.setVisibility(View.GONE);
                        tv_num_5.setVisibility(View.GONE);
                        tv_tongzhi_num.setVisibility(View.GONE);
                    }
                }
                // The chat badge comes from the stored IM unread count, not from this response, so
                // it is updated even when status is non-zero. Values above 99 are shown as 99+, so
                // 120 displays as 99+.
                if (MyApplication.getInstance().getSpUtil().getImcount() > 0) {
                    tv_fnews_num.setVisibility(View.VISIBLE);
                } else {
                    tv_fnews_num.setVisibility(View.GONE);
                }
                String trim = MyApplication.getInstance().getSpUtil().getImcount() + "";
                if (MyApplication.getInstance().getSpUtil().getImcount() > 99) {
                    trim = "99+";
                }
                tv_fnews_num.setText(trim);
                // The main activity gets the IM count plus znum, so 120 unread chats and znum 6
                // pass 126.
                mainActivity.ChangeCount(MyApplication.getInstance().getSpUtil().getImcount() + znum);
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, p.getParameterMap());
    }

    /**
     * 更改通话记录状态
     *
     * @param id
     */
    private void ChangeCallStatus(int id) {
        // Tells the server a call record was handled. On success it sets the local copy's callType
        // to 1 without refetching the list.
        url = Api.EswebPath + "/app/customer/update";
        CRequestData p = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        p.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, false, "改变通话记录状态...", false, false, new ResultCallback<ResponseDatabeen<String>>() {

            @Override
            public void onSuccess(ResponseDatabeen<String> result) {
                if (result.getStatus() == 0) {
                    // Only the first record with a matching id is changed, because the loop breaks
                    // there.
                    for (int i = 0; i < thlist.size(); i++) {
                        if (thlist.get(i).getId() == id) {
                            thlist.get(i).setCallType(1);
                            break;
                        }
                    }
                    tonghuaAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, p.getParameterMap());
    }

    /**
     * 获取通话记录列表
     */
    private void GetTonghua() {
        // Loads the current user's full call log in one request, without paging.
        url = Api.EswebPath + "/app/customer/list";
        CRequestData p = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        p.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, true, "获取通话记录...", false, false, new ResultCallback<ResponseDatabeen<List<TonghuaBeen.ResultBean>>>() {

            @Override
            public void onSuccess(ResponseDatabeen<List<TonghuaBeen.ResultBean>> result) {
                // The pull-to-refresh header and footer are stopped, and the shared flag is
                // cleared, on success and on failure alike, so a later pull can start.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isRefresh = false;
                if (result.getStatus() == 0) {
                    List<TonghuaBeen.ResultBean> result1 = result.getResult();
                    // An empty result keeps the previous records instead of clearing them.
                    if (result1.size() > 0) {
                        thlist.clear();
                        thlist.addAll(result1);
                    }
                    if (thlist.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        tv_loadMore.setVisibility(View.GONE);
                    } else {
                        lv_list.setVisibility(View.GONE);
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                    // A new adapter is built around the same list and set again, which also
                    // redraws the rows.
                    tonghuaAdapter = new TonghuaAdapter(getActivity(), thlist);
                    lv_list.setAdapter(tonghuaAdapter);
                }
            }

            @Override
            public void onFailure(Exception e) {
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isRefresh = false;
            }
        }, p.getParameterMap());
    }

    /**
     * 绑定小号查询
     *
     * @param view
     * @param id
     */
    private void BindsmallPhone(View view, int id) {
        // Asks the server for a bound number linking the agent's seat to the customer's number. A
        // success shows the popup with the returned number, and any non-zero status shows it with
        // calledNo. A request failure shows nothing.
        url = Api.EswebPath + "/app/customer/bind";
        String format = System.currentTimeMillis() + "";
        CRequestData p = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("calledNo", calledNo);
        // The seat number is read from preferences where Getphone stored it, not from the callerId
        // field.
        map.put("callerId", MyApplication.getInstance().getSpUtil().getCallerId());
        map.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());//工号
        // The millisecond clock cut to its first 10 digits gives whole seconds. For a 13-digit
        // value such as 1234567890123 the result is 1234567890.
        map.put("ts", format.substring(0, 10));
        map.put("type", "PER_PERSON");
        p.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, true, "正在绑定用户...", false, false, new ResultCallback<ResponseDatabeen<String>>() {

            @Override
            public void onSuccess(ResponseDatabeen<String> result) {
                if (result.getStatus() == 0) {
                    smaPhone = result.getResult();
                    showCall(view, id, false);
                } else {
                    showCall(view, id, true);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, p.getParameterMap());
    }

    /**
     * 获取坐席
     */
    private void Getphone() {
        // Looks up the agent's seat number by the stored phone and saves it to preferences for
        // BindsmallPhone. A failure or non-zero status leaves the stored value unchanged.
        url = Api.EswebPath + "/app/customer/qry";
        CRequestData p = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("empNo", MyApplication.getInstance().getSpUtil().getPhone());
        p.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, false, "获取坐席...", false, false, new ResultCallback<ResponseDatabeen<SmallPhoneBeen>>() {

            @Override
            public void onSuccess(ResponseDatabeen<SmallPhoneBeen> result) {
                if (result.getStatus() == 0) {
                    callerId = result.getResult().getSeatNo();
                    MyApplication.getInstance().getSpUtil().setCallerId(callerId);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, p.getParameterMap());
    }

    /**
     * 获取推送消息列表
     */
    private void getMessage() {
        // Fetches one page of pushed messages. isRefresh decides whether the page replaces
        // geTuiList or is appended to it.
        url = Api.EswebPath + "/app/msg/qry";
        CRequestData p = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        map.put("page", page_msg);
        map.put("size", size_msg);
        p.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, true, "获取通知列表...", false, false, new ResultCallback<ResponseDatabeen<List<GeTuiBeen.ResultBean>>>() {

            @Override
            public void onSuccess(ResponseDatabeen<List<GeTuiBeen.ResultBean>> result) {
                // Both list animations are stopped before the status check, so they end even when
                // the server reports an error.
                message_list.stopLoadMore();
                message_list.stopRefresh();
                if (result.getStatus() == 0) {
                    List<GeTuiBeen.ResultBean> result1 = result.getResult();
                    if (result1.size() > 0) {
                        if (isRefresh) {
                            isRefresh = false;
                            geTuiList.clear();
                            geTuiList.addAll(result1);
                        } else {
                            geTuiList.addAll(result1);
                        }
                        Collections.reverse(list);
                    } else if (isRefresh) {
                        isRefresh = false;
                        geTuiList.clear();
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A request failure clears the shared flag, so another refresh can start, but the
                // list contents are left as they were.
                message_list.stopLoadMore();
                message_list.stopRefresh();
                isRefresh = false;
            }
        }, p.getParameterMap());
    }


}
