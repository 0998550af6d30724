/*
 * Lists PingguBeen.ResultBean submissions. Each row can be handed to a listener through tv_wuxiao,
 * opened in YezhuAddActivity through tv_jiasi, or called. getView recycles rows through a
 * ViewHolder kept as the view tag, then colours the status and shows or hides the bottom bar and
 * reason box according to handleState. The call icon sets the shared calledNo and posts a bind
 * request. The answer, whether success or failure, opens a full-screen popup that dials the
 * returned number or falls back to calledNo. setWuxiaoItemOnClickListener must be called before
 * any tv_wuxiao tap.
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
import com.ralrolix.plus.activity.yezhu.YezhuAddActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.PingguBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class PingguAdapter extends BaseAdapter {

    private Context context;
    private List<PingguBeen.ResultBean> list;
    private WuxiaoItemOnClickListener wuxiaoItemOnClickListener;

    public PingguAdapter(Context context, List<PingguBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setWuxiaoItemOnClickListener(WuxiaoItemOnClickListener wuxiaoItemOnClickListener) {
        this.wuxiaoItemOnClickListener = wuxiaoItemOnClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // All seventeen views are looked up once per inflated row and kept in the holder, so
        // rebinding a recycled row needs no further lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pinggu, null);
            holder = new ViewHolder();

            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_riv = convertView.findViewById(R.id.tv_riv);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.iv_call = convertView.findViewById(R.id.iv_call);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_house = convertView.findViewById(R.id.tv_house);
            holder.tv_quyu = convertView.findViewById(R.id.tv_quyu);
            holder.tv_mianji = convertView.findViewById(R.id.tv_mianji);
            holder.tv_zxtype = convertView.findViewById(R.id.tv_zxtype);
            holder.tv_chewei = convertView.findViewById(R.id.tv_chewei);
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
        // Each of the three branches sets the colours, status text and all three visibilities,
        // because a recycled view keeps whatever the previous row set. A handleState outside 1 to
        // 3 changes none of these views, so they keep the recycled view's last settings.
        if (list.get(position).getHandleState() == 1) {
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_bohui));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_bohui));
            holder.tv_status.setText("待处理");
            holder.bottom_xian.setVisibility(View.VISIBLE);
            holder.ll_bottom.setVisibility(View.VISIBLE);
            holder.ll_wuxiao.setVisibility(View.GONE);
        } else if (list.get(position).getHandleState() == 2) {
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_tongguo));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_tongguo));
            holder.tv_status.setText("已加私");
            holder.bottom_xian.setVisibility(View.GONE);
            holder.ll_bottom.setVisibility(View.GONE);
            holder.ll_wuxiao.setVisibility(View.GONE);
        } else if (list.get(position).getHandleState() == 3) {
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_status.setText("无效");
            holder.bottom_xian.setVisibility(View.GONE);
            holder.ll_bottom.setVisibility(View.GONE);
            holder.ll_wuxiao.setVisibility(View.VISIBLE);
            holder.tv_reason.setText(list.get(position).getDisableReason());
        }
        // An empty nickname, as judged by StringUtils.isEmpty, shows the fixed text 未知 instead, as
        // the popup does too.
        if (StringUtils.isEmpty(list.get(position).getNickName())) {
            holder.tv_name.setText("未知");
        } else {
            holder.tv_name.setText(list.get(position).getNickName());
        }
        holder.tv_house.setText(list.get(position).getEstateName());
        // The three names are joined with no separator, so city, district and block run together
        // in one string.
        holder.tv_quyu.setText(list.get(position).getCityName() + list.get(position).getDistrictName() + list.get(position).getBlockName());
        holder.tv_type.setText(list.get(position).getPingguType());
        holder.tv_mianji.setText(list.get(position).getArea());
        holder.tv_zxtype.setText(list.get(position).getZhuangxiu());
        holder.tv_chewei.setText(list.get(position).getCarPark());

        // calledNo and smaPhone are adapter-wide fields, not per row. A tap overwrites calledNo
        // with this row's phone and starts a bind request, whose answer opens the call popup.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calledNo = list.get(position).getContactPhone();
                BindsmallPhone(v, list.get(position));
            }
        });

        holder.tv_wuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bound position is passed, so the listener must look up the row in its
                // own reference to the list.
                wuxiaoItemOnClickListener.onClick(position);
            }
        });
        holder.tv_jiasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row is passed as "entity".
                Intent intent = new Intent(context, YezhuAddActivity.class);
                intent.putExtra("id", -2);
                intent.putExtra("entity", list.get(position));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_time;
        TextView tv_riv;
        TextView tv_status;
        TextView tv_name;
        ImageView iv_call;
        TextView tv_type;
        TextView tv_house;
        TextView tv_quyu;
        TextView tv_mianji;
        TextView tv_zxtype;
        TextView tv_chewei;
        LinearLayout ll_wuxiao;
        TextView tv_reason;
        View bottom_xian;
        LinearLayout ll_bottom;
        TextView tv_wuxiao;
        TextView tv_jiasi;
    }

    /**
     * calledNo is the number from the last tapped row. smaPhone is the number the bind request
     * returned for it, and it stays empty until that request succeeds.
     */
    private String calledNo = "";                      //被叫号码
    private String smaPhone = "";                      //小号
    /**
     * Builds a new popup from pop_call on each call, filling in the name and the number to dial.
     * It is reached only from the bind request's two callbacks, after smaPhone has been set or
     * left empty.
     */
    private void showCall(View v, PingguBeen.ResultBean mData) {


        LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupViews=inflater.inflate(R.layout.pop_call, null, false);
        // The match-parent size covers the screen, and the focus flag lets the popup take key and
        // touch input while it is open.
        final PopupWindow popupWindows=new PopupWindow(popupViews ,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindows.setFocusable(true);
        popupWindows.setBackgroundDrawable(new BitmapDrawable());

        TextView tv_name,tv_phone,tv_ok,tv_cancle;
        tv_name =popupViews.findViewById(R.id.tv_name);
        tv_phone =popupViews.findViewById(R.id.tv_phone);
        tv_ok =popupViews.findViewById(R.id.tv_ok);
        tv_cancle =popupViews.findViewById(R.id.tv_cancle);

        if(StringUtils.isEmpty(mData.getNickName())) {
            tv_name.setText("未知");
        }else{
            tv_name.setText(mData.getNickName());
        }
        // The shown number and the dialled number follow the same rule: the bound number when the
        // request returned one, otherwise the row's own contact phone.
        if(StringUtils.isEmpty(smaPhone)){
            tv_phone.setText(calledNo);
        }else{
            tv_phone.setText(smaPhone);
        }
        // Reads the two fields at tap time, not when the popup opened, so it dials whatever the
        // adapter holds at that moment.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(StringUtils.isEmpty(smaPhone)) {
                    PhoneUtil.call(context, calledNo);
                }else{
                    PhoneUtil.call(context, smaPhone);
                }
                popupWindows.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindows.dismiss();
            }
        });


        // Placed at the top, centred horizontally, with no offset. v only serves as the anchor for
        // the window.
        popupWindows.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * Rebuilt on every bind request, so it holds only the last endpoint used.
     */
    private String url = "";
    /**
     * 拨打电话绑定小号
     */
    private void BindsmallPhone(final View v, final PingguBeen.ResultBean mData){
        // Clearing smaPhone first keeps a number from an earlier row from being shown or dialled
        // if this request fails or returns a nonzero status.
        smaPhone = "";
        url = Api.EswebPath + "/app/customer/bind";
        // The request sends whole seconds: keeping the first 10 digits of a 13-digit millisecond
        // string is the same as dividing by 1000.
        String ts = System.currentTimeMillis() + "";
        CRequestData cRequestData = new CRequestData();
        // LinkedHashMap keeps the parameters in insertion order: calledNo, callerId, loginName,
        // ts, type.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("calledNo", calledNo);
        // callerId and loginName are read from the helper returned by MyApplication's getSpUtil.
        map.put("callerId", MyApplication.getInstance().getSpUtil().getCallerId());
        map.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        map.put("ts", ts.substring(0,10));
        map.put("type", "PER_PERSON");
        cRequestData.setParameterMap(map);
        // Only status 0 stores the returned number. On failure or any other status, smaPhone stays
        // empty. Either way the call popup then shows.
        HttpNetWork.post(context, url, false, "获取通话记录...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> databeen) {
                if(databeen.getStatus()==0){
                    smaPhone =databeen.getResult();
                }
                showCall(v, mData);
            }

            @Override
            public void onFailure(Exception e) {
                showCall(v, mData);
            }
        }, cRequestData.getParameterMap());
    }


    /**
     * Receives the index of the row whose tv_wuxiao view was tapped.
     */
    public interface WuxiaoItemOnClickListener{
        void onClick(int index);

    }

}
