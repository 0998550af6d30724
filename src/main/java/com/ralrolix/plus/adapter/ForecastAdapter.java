/*
 * Feeds a ListView with client-report records. getView caches row views in a ViewHolder, hands the
 * record to setInfo for all text and visibility, then attaches three click actions for that
 * record. setInfo first maps the report status to a label, a color and the visibility of the
 * tv_daikan action. It then compares the protection deadline with the current minute and shows a
 * remaining-time badge, an expired marker, or a note that no protection applies. Because the
 * deadline step runs second, it can hide a tv_daikan that the status step made visible.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.DaikanSubmitActivity;
import com.ralrolix.plus.been.KeHuBaoBeiBean;
import com.ralrolix.plus.inter.OnImContactListener;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeTool;

import java.text.SimpleDateFormat;
import java.util.List;

public class ForecastAdapter extends BaseAdapter {
    private Context context;
    private List<KeHuBaoBeiBean.ResultBean> list;
    /**
     * A minute-precision pattern used both to read the current time and to parse the deadline, so
     * both sides are compared in whole minutes.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private OnImContactListener mListener;

    /**
     * mListener may be null, in which case a tap on tv_anchang does nothing.
     */
    public ForecastAdapter(Context context, List<KeHuBaoBeiBean.ResultBean> list, OnImContactListener mListener) {
        this.context = context;
        this.list = list;
        this.mListener = mListener;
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Read before the holder work so the listeners below can capture this record.
        KeHuBaoBeiBean.ResultBean entity = list.get(i);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_forecast, null);
            holder = new ViewHolder();
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_number = view.findViewById(R.id.tv_number);
            holder.tv_line = view.findViewById(R.id.tv_line);
            holder.tv_riv = view.findViewById(R.id.tv_riv);
            holder.tv_state = view.findViewById(R.id.tv_state);
            holder.tv_house = view.findViewById(R.id.tv_house);
            holder.tv_yjdk = view.findViewById(R.id.tv_yjdk);
            holder.tv_bbsj = view.findViewById(R.id.tv_bbsj);
            holder.tv_deadlines = view.findViewById(R.id.tv_deadlines);
            holder.ll_sydays = view.findViewById(R.id.ll_sydays);
            holder.tv_days = view.findViewById(R.id.tv_days);
            holder.tv_guoqi = view.findViewById(R.id.tv_guoqi);
            holder.tv_daikan = view.findViewById(R.id.tv_daikan);
            holder.tv_kehu = view.findViewById(R.id.tv_kehu);
            holder.tv_anchang = view.findViewById(R.id.tv_anchang);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        setInfo(entity, holder);
        // Listeners are set again on each bind so that a recycled row acts on its current record.
        holder.tv_daikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DaikanSubmitActivity with the source marker baobei and the record, which
                // must be Serializable or Parcelable to travel in the intent.
                Intent intent = new Intent(context, DaikanSubmitActivity.class);
                intent.putExtra("from", "baobei");
                intent.putExtra("entity", entity);
                context.startActivity(intent);
            }
        });
        holder.tv_kehu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.call(context, entity.getKhdh());
            }
        });
        holder.tv_anchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Hands the record's aczy and aczg values to the listener.
                    mListener.onResult(entity.getAczy(), entity.getAczg());
                }
            }
        });
        return view;
    }

    private void setInfo(KeHuBaoBeiBean.ResultBean bean, ViewHolder holder) {
        holder.tv_name.setText(bean.getKhxm());
        holder.tv_number.setText("(" + bean.getKhbh() + ")");
        holder.tv_line.setText(bean.getKhdj());
        holder.tv_house.setText(bean.getLp());
        holder.tv_yjdk.setText(bean.getYjdk());
        holder.tv_bbsj.setText(bean.getTjsj());
        // Status 1 shows 审核中 in red, 2 shows 有效 in green, 3 shows 无效 in grey and 4 shows 有效 in
        // green; only status 2 makes tv_daikan visible. An empty or other status changes none of
        // these views, so they keep what the recycled row had.
        if (!StringUtils.isEmpty(bean.getBbzt())) {
            if (bean.getBbzt().equals("1")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_riv));
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.red_riv));
                holder.tv_state.setText("审核中");
                holder.tv_daikan.setVisibility(View.GONE);
            } else if (bean.getBbzt().equals("2")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_youxiao));
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.green_youxiao));
                holder.tv_state.setText("有效");
                holder.tv_daikan.setVisibility(View.VISIBLE);
            } else if (bean.getBbzt().equals("3")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.main_noselect));
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.main_noselect));
                holder.tv_state.setText("无效");
                holder.tv_daikan.setVisibility(View.GONE);
            } else if (bean.getBbzt().equals("4")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_youxiao));
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.green_youxiao));
                holder.tv_state.setText("有效");
                holder.tv_daikan.setVisibility(View.GONE);
            }
        }
        String bbbhsj = bean.getBbbhsj();
        // The raw deadline is shown first. An empty deadline replaces it with the no-protection
        // note and hides both the badge and the expired marker.
        holder.tv_deadlines.setText(bean.getBbbhsj());
        if (StringUtils.isEmpty(bbbhsj)) {
            holder.ll_sydays.setVisibility(View.GONE);
            holder.tv_guoqi.setVisibility(View.GONE);
            holder.tv_deadlines.setText("无报备保护期，以带看为准");
        } else {
            // The current time is formatted and parsed back with the same pattern, which drops
            // seconds. today and endline are therefore whole minutes counted in seconds, and their
            // difference is a multiple of 60.
            String currentTime = TimeTool.getCurTimeString(dateFormat);
            long today = TimeTool.string2Milliseconds(currentTime, dateFormat) / 1000;
            long endline = TimeTool.string2Milliseconds(bbbhsj, dateFormat) / 1000;
            // A deadline equal to the current minute still counts as active.
            if (today <= endline) {
                long remainSeconds = endline - today;
                String text = "";
                // Thresholds in seconds: over 259200 hides the badge, over 86400 shows whole days,
                // over 3600 whole hours and over 60 whole minutes. Example: 200000 s gives 200000
                // / 86400 = 2, so "2天", and 5400 s gives "1小时". At 60 s or less no branch runs,
                // text stays empty and the badge keeps its earlier visibility.
                if (remainSeconds > 24 * 60 * 60 * 3) {   //三天外
                    holder.ll_sydays.setVisibility(View.GONE);
                } else if (remainSeconds > 24 * 60 * 60) {
                    holder.ll_sydays.setVisibility(View.VISIBLE);
                    text = remainSeconds / (24 * 60 * 60) + "天";
                } else if (remainSeconds > 60 * 60) {
                    holder.ll_sydays.setVisibility(View.VISIBLE);
                    text = remainSeconds / (60 * 60) + "小时";
                } else if (remainSeconds > 60) {
                    holder.ll_sydays.setVisibility(View.VISIBLE);
                    text = remainSeconds / 60 + "分钟";
                }
                // Status 3 replaces the countdown with the expired marker. Any other non-empty
                // status hides the marker and shows the computed text, which is empty beyond three
                // days. An empty status skips both.
                if (!StringUtils.isEmpty(bean.getBbzt())) {
                    if (bean.getBbzt().equals("3")) {  //报备无效哈不显示
                        holder.ll_sydays.setVisibility(View.GONE);
                        holder.tv_guoqi.setVisibility(View.VISIBLE);
                        holder.tv_daikan.setVisibility(View.GONE);
                    } else {
                        holder.tv_guoqi.setVisibility(View.GONE);
                        holder.tv_days.setText(text);
                    }
                }
            } else {
                // Past the deadline the expired marker wins whatever the status, and tv_daikan is
                // hidden even for status 2.
                holder.ll_sydays.setVisibility(View.GONE);
                holder.tv_guoqi.setVisibility(View.VISIBLE);
                holder.tv_daikan.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds one row's child views so that findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        LinearLayout ll_sydays;
        TextView tv_name, tv_number, tv_line, tv_riv, tv_state, tv_house, tv_yjdk, tv_bbsj, tv_deadlines,
                tv_days, tv_guoqi, tv_daikan, tv_kehu, tv_anchang;
    }
}
