/*
 * Binds a list of entrustment rows to item_weituo views and wires three actions on each row. The
 * row's handle state picks the status text, its colour and which bottom blocks show. The demand
 * type picks the sell/rent or want block, plus the label and target form of the add button.
 * Tapping the call icon stores the row's phone in calledNo and posts a bind request; on either
 * answer a full-screen popup opens that dials smaPhone or, failing that, calledNo. A tap on the
 * invalid button goes to the listener set through setWuxiaoItemOnClickListener, keyed by row
 * position.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.activity.yezhu.YezhuAddActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.WeituoBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 功能：委托
 */

public class WeituoAdapter extends BaseAdapter {

    /**
     * context inflates rows, reads colours and starts activities. list is kept as the caller's
     * reference, not copied by this constructor.
     */
    private Context context;
    private List<WeituoBeen.ResultBean> list;
    /**
     * Rebuilt on every bind request and read only inside BindsmallPhone.
     */
    private String url;

    /**
     * Must be called before any row's invalid button is tapped, since that tap calls this listener
     * directly.
     */
    public void setWuxiaoItemOnClickListener(WuxiaoItemOnClickListener wuxiaoItemOnClickListener) {
        this.wuxiaoItemOnClickListener = wuxiaoItemOnClickListener;
    }

    private WuxiaoItemOnClickListener wuxiaoItemOnClickListener;
    /**
     * Set for each bound row from its demand type: 1 for 出租/出售 and 0 for 求购/求租. The click handlers
     * read the copy taken at bind time, not this field.
     */
    private int jiasi = 0;
    /**
     * calledNo is the tapped row's contact phone, and smaPhone is the number returned by the bind
     * request for it. The call popup shows and dials smaPhone when it is non-empty and falls back
     * to calledNo.
     */
    private String calledNo = "", smaPhone = "";

    public WeituoAdapter(Context context, List<WeituoBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count is the list's current size, so the list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row, so the layout is inflated and each child view is
        // cached in a ViewHolder stored as the tag. A recycled row reuses its holder, so every
        // bind must set each status, text and visibility again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weituo, null);
            holder = new ViewHolder();
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_riv = convertView.findViewById(R.id.tv_riv);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.iv_call = convertView.findViewById(R.id.iv_call);
            holder.ll_chu = convertView.findViewById(R.id.ll_chu);
            holder.ll_qiu = convertView.findViewById(R.id.ll_qiu);
            holder.tv_wuye = convertView.findViewById(R.id.tv_wuye);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_quyu = convertView.findViewById(R.id.tv_quyu);
            holder.tv_mianji = convertView.findViewById(R.id.tv_mianji);
            holder.tv_zx = convertView.findViewById(R.id.tv_zx);
            holder.tv_zong = convertView.findViewById(R.id.tv_zong);
            holder.tv_qita = convertView.findViewById(R.id.tv_qita);
            holder.tv_xuqiu = convertView.findViewById(R.id.tv_xuqiu);
            holder.ll_wuxiao = convertView.findViewById(R.id.ll_wuxiao);
            holder.tv_reason = convertView.findViewById(R.id.tv_reason);
            holder.bottom_xian = convertView.findViewById(R.id.bottom_xian);
            holder.ll_bottom = convertView.findViewById(R.id.ll_bottom);
            holder.tv_wuxiao = convertView.findViewById(R.id.tv_wuxiao);
            holder.tv_jiasi = convertView.findViewById(R.id.tv_jiasi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_time.setText("提交时间：" + list.get(position).getCreateTime());
        //1待处理2已加私3无效
        if (list.get(position).getHandleState() == 1) {
            // State 1 is red, shows the divider and the bottom action bar, and hides the
            // invalid-reason block.
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_bohui));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_bohui));
            holder.tv_status.setText("待处理");
            holder.bottom_xian.setVisibility(View.VISIBLE);
            holder.ll_bottom.setVisibility(View.VISIBLE);
            holder.ll_wuxiao.setVisibility(View.GONE);
        } else if (list.get(position).getHandleState() == 2) {
            // State 2 is green and hides the action bar, the divider and the reason block.
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_tongguo));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_tongguo));
            holder.tv_status.setText("已加私");
            holder.bottom_xian.setVisibility(View.GONE);
            holder.ll_bottom.setVisibility(View.GONE);
            holder.ll_wuxiao.setVisibility(View.GONE);
        } else if (list.get(position).getHandleState() == 3) {
            // State 3 is greyed, hides the action bar and shows getDisableReason in the reason
            // block. A state outside 1 to 3 changes none of these views, so a recycled row keeps
            // the status of the row bound before it.
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_status.setText("无效");
            holder.bottom_xian.setVisibility(View.GONE);
            holder.ll_bottom.setVisibility(View.GONE);
            holder.ll_wuxiao.setVisibility(View.VISIBLE);
            holder.tv_reason.setText(list.get(position).getDisableReason());
        }

        // When StringUtils.isEmpty reports the nick name empty, 未知 is shown instead.
        if (StringUtils.isEmpty(list.get(position).getNickName())) {
            holder.tv_name.setText("未知");
        } else {
            holder.tv_name.setText(list.get(position).getNickName());
        }

        holder.tv_type.setText(list.get(position).getWeituoType());
        // City, district and block are joined with no separator, so A, B and C show as ABC.
        holder.tv_quyu.setText(list.get(position).getCityName() + list.get(position).getDistrictName() + list.get(position).getBlockName());
        holder.tv_wuye.setText(list.get(position).getAddress());
        holder.tv_mianji.setText(list.get(position).getArea());
        holder.tv_zx.setText(list.get(position).getZhuangxiu());
        holder.tv_zong.setText(list.get(position).getPrice());
        holder.tv_qita.setText(list.get(position).getOther());
        holder.tv_xuqiu.setText(list.get(position).getDemand());

        // 出租/出售 rows show the chu block and offer 加为业主 with jiasi 1. 求购/求租 rows show the qiu block
        // and offer 加为私客 with jiasi 0. For any other type neither branch runs, so the blocks, the
        // label and jiasi keep their previous values.
        if (list.get(position).getDemandType().equals("出租") || list.get(position).getDemandType().equals("出售")) {
            holder.ll_qiu.setVisibility(View.GONE);
            holder.ll_chu.setVisibility(View.VISIBLE);
            jiasi = 1;
            holder.tv_jiasi.setText("加为业主");
        } else if (list.get(position).getDemandType().equals("求购") || list.get(position).getDemandType().equals("求租")) {
            holder.ll_qiu.setVisibility(View.VISIBLE);
            holder.ll_chu.setVisibility(View.GONE);
            jiasi = 0;
            holder.tv_jiasi.setText("加为私客");
        }
        // 点击时按本行绑定时的类型处理
        final int rowJiasi = jiasi;

        // A tap sends a bind request for this row's contact phone; its answer opens the call popup.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone goes into the shared field before the request because both the request
                // body and the popup read calledNo, not the bean.
                calledNo = list.get(position).getContactPhone();
                BindsmallPhone(v, list.get(position));
            }
        });

        holder.tv_wuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row position is passed on; the adapter itself changes nothing on this
                // tap.
                wuxiaoItemOnClickListener.onClick(position);
            }
        });

        holder.tv_jiasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 opens the private-client form tagged from=weituo. Any other value opens the
                // owner form with id -3. Both pass the row bean.
                if (rowJiasi == 0) {
                    Intent intent = new Intent(context, KehuAddActivity.class);
                    intent.putExtra("from", "weituo");
                    intent.putExtra("entity", list.get(position));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, YezhuAddActivity.class);
                    intent.putExtra("id", -3);
                    intent.putExtra("entity", list.get(position));
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        TextView tv_time, tv_riv, tv_status, tv_type, tv_quyu, tv_wuye, tv_mianji, tv_zx, tv_zong, tv_qita, tv_xuqiu, tv_name, tv_reason, tv_wuxiao, tv_jiasi;
        ImageView iv_call;
        LinearLayout ll_chu, ll_qiu, ll_bottom, ll_wuxiao;
        View bottom_xian;
    }

    /**
     * Callback for the invalid button. It receives the tapped row's position in list.
     */
    public interface WuxiaoItemOnClickListener {
        void onClick(int pos);
    }

    /**
     * Builds a full-screen, focusable popup from pop_call that shows the row's name, or 未知 when it
     * is empty, and the number to dial. The OK button reads smaPhone and calledNo when it is
     * tapped, dials the one chosen, then dismisses the popup; cancel only dismisses it. The popup
     * is anchored to the tapped view at top centre with no offset.
     */
    private void showCall(View view, WeituoBeen.ResultBean model) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_call, null, false);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tv_name = popupView.findViewById(R.id.tv_name);
        TextView tv_phone = popupView.findViewById(R.id.tv_phone);
        TextView tv_ok = popupView.findViewById(R.id.tv_ok);
        TextView tv_cancle = popupView.findViewById(R.id.tv_cancle);

        if (StringUtils.isEmpty(model.getNickName())) {
            tv_name.setText("未知");
        } else {
            tv_name.setText(model.getNickName());
        }
        // The shown number follows the same rule as the OK button: the bound number when present,
        // otherwise the contact phone.
        if (StringUtils.isEmpty(smaPhone)) {
            tv_phone.setText(calledNo);
        } else {
            tv_phone.setText(smaPhone);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(smaPhone)) {
                    PhoneUtil.call(context, calledNo);
                } else {
                    PhoneUtil.call(context, smaPhone);
                }
                popupWindow.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts a bind request for calledNo with the stored caller id and login name. Status 0 stores
     * the returned number in smaPhone; a failure or any other status leaves smaPhone empty. Either
     * way the call popup then shows.
     */
    private void BindsmallPhone(final View view, final WeituoBeen.ResultBean model) {
        // Cleared first, so a number bound for an earlier row cannot be shown if this request
        // fails or returns a non-zero status.
        smaPhone = "";
        url = Api.EswebPath + "/app/customer/bind";
        String timestamp = System.currentTimeMillis() + "";
        CRequestData cRequestData = new CRequestData();
        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("calledNo", calledNo);
        map.put("callerId", MyApplication.getInstance().getSpUtil().getCallerId());
        map.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        // ts keeps the first 10 digits of the millisecond clock, which for a 13-digit value are
        // the whole seconds: 1234567890123 gives 1234567890.
        map.put("ts", timestamp.substring(0, 10));
        map.put("type", "PER_PERSON");
        cRequestData.setParameterMap(map);
        HttpNetWork.post(context, url, false, "获取通话记录...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> responseDatabeen) {
                if (responseDatabeen.getStatus() == 0) {
                    smaPhone = responseDatabeen.getResult();
                }
                // The popup opens only from these callbacks, after smaPhone has been settled for
                // this request.
                showCall(view, model);
            }

            @Override
            public void onFailure(Exception e) {
                showCall(view, model);
            }

        }, cRequestData.getParameterMap());

    }

}
