/*
 * Builds the rows of a list where a customer report (报备) is picked for a viewing. Each row shows
 * the client, property, expected-viewing field and deadline, a coloured status, and a 带看 or 再次带看
 * button. getView recycles rows through a ViewHolder kept in the view tag. It fills the plain
 * fields and the countdown in setInfo, then applies the status styling and binds the button, which
 * opens DaikanSubmitActivity with the row's bean. The shared dateFormat both parses the deadline
 * string and formats the current time, so both must follow the yyyy-MM-dd HH:mm pattern for the
 * comparison to hold.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.DaikanSubmitActivity;
import com.ralrolix.plus.been.KeHuBaoBeiBean;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeTool;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 带看的时候 报备选择adapter
 */

public class BaobeiChooseAdapter extends BaseAdapter {
    private Context context;
    private List<KeHuBaoBeiBean.ResultBean> list;
    /**
     * Deadlines from getBbbhsj must use this pattern, because setInfo parses them with it and also
     * formats the current time with it before comparing.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    /**
     * Keeps the caller's list by reference and reads it on every getCount and getView call, so it
     * must not be null; changes to it show after notifyDataSetChanged.
     */
    public BaobeiChooseAdapter(Context context, List<KeHuBaoBeiBean.ResultBean> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the anonymous click listener bound below can capture this row's bean
        // and send it when the button is pressed.
        final KeHuBaoBeiBean.ResultBean entity = list.get(position);
        ViewHolder holder;
        // A null convertView means a fresh row: inflate it, look up each child once and park the
        // holder in the tag. A recycled row takes its holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_baobeichoos, null);
            holder = new ViewHolder();
            holder.tv_name = convertView
                    .findViewById(R.id.tv_name);
            holder.tv_riv = convertView
                    .findViewById(R.id.tv_riv);
            holder.tv_state = convertView
                    .findViewById(R.id.tv_state);
            holder.tv_house = convertView
                    .findViewById(R.id.tv_house);
            holder.tv_yjdk = convertView
                    .findViewById(R.id.tv_yjdk);
            holder.tv_deadlines = convertView
                    .findViewById(R.id.tv_deadlines);
            holder.ll_sydays = convertView
                    .findViewById(R.id.ll_sydays);
            holder.tv_days = convertView.findViewById(R.id.tv_days);
            holder.tv_guoqi = convertView
                    .findViewById(R.id.tv_guoqi);
            holder.ll_sc = convertView
                    .findViewById(R.id.ll_sc);
            holder.tv_scdk = convertView.findViewById(R.id.tv_scdk);
            holder.tv_daikan = convertView
                    .findViewById(R.id.tv_daikan);
            // Caches the button's layout background at inflation. Status 2 puts it back after a
            // recycled status-4 row has swapped in bg_daikan2.
            holder.daikanBg = holder.tv_daikan.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The text fields and the deadline countdown are set first. The status block below then
        // sets the colours, the first-viewing row and the button, which setInfo leaves alone.
        setInfo(entity, holder);

        //状态：1 审核中 2 有效 3 无效 4 已带看（可再次带看）
        if (!StringUtils.isEmpty(list.get(position).getBbzt())) {
            // Each branch sets every view it shows or hides. Codes 1 and 3 hide both the
            // first-viewing row and the button. Code 2 shows the button with its default look.
            // Code 4 shows both, with the first-viewing time from getScdksj.
            if (list.get(position).getBbzt().equals("1")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_riv));
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.red_riv));
                holder.tv_state.setText("审核中");
                holder.ll_sc.setVisibility(View.GONE);
                holder.tv_daikan.setVisibility(View.GONE);
            } else if (list.get(position).getBbzt().equals("2")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_youxiao));
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.green_youxiao));
                holder.tv_state.setText("有效");
                holder.ll_sc.setVisibility(View.GONE);
                holder.tv_daikan.setText("带看");
                holder.tv_daikan.setBackground(holder.daikanBg);
                holder.tv_daikan.setVisibility(View.VISIBLE);
            } else if (list.get(position).getBbzt().equals("3")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.main_noselect));
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.main_noselect));
                holder.tv_state.setText("无效");
                holder.ll_sc.setVisibility(View.GONE);
                holder.tv_daikan.setVisibility(View.GONE);
            } else if (list.get(position).getBbzt().equals("4")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_youxiao));
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.green_youxiao));
                holder.ll_sc.setVisibility(View.VISIBLE);
                holder.tv_scdk.setText(list.get(position).getScdksj());
                holder.tv_state.setText("已带看");
                holder.tv_daikan.setVisibility(View.VISIBLE);
                holder.tv_daikan.setText("再次带看");
                holder.tv_daikan.setBackground(context.getResources().getDrawable(R.drawable.bg_daikan2));
            }
        }

        //带看 submitactivity
        holder.tv_daikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys 'from' and 'entity' must match what DaikanSubmitActivity reads. The
                // whole bean is passed under 'entity' and 'baobei' under 'from'.
                Intent intent = new Intent(context, DaikanSubmitActivity.class);
                intent.putExtra("from", "baobei");
                intent.putExtra("entity", entity);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Fills the name, property, expected-viewing and deadline text and decides the remaining-time
     * or expired marker. Both markers are hidden first so that a recycled row never keeps the
     * previous item's state.
     */
    private void setInfo(KeHuBaoBeiBean.ResultBean entity, ViewHolder holder) {
        holder.tv_name.setText(entity.getKhxm());
        holder.tv_house.setText(entity.getLp());
        holder.tv_yjdk.setText(entity.getYjdk());

        String deadline = entity.getBbbhsj();
        holder.tv_deadlines.setText(entity.getBbbhsj());
        holder.ll_sydays.setVisibility(View.GONE);
        holder.tv_guoqi.setVisibility(View.GONE);

        // With a deadline present, the current time and the deadline are both turned into whole
        // seconds. The current time goes through dateFormat, so its seconds are dropped just like
        // the deadline's: 10:30:45 compares as 10:30.
        if (!StringUtils.isEmpty(deadline)) {
            //当前时间与截止时间（秒）
            long timec = TimeTool.string2Milliseconds(TimeTool.getCurTimeString(dateFormat), dateFormat) / 1000;
            long timefail = TimeTool.string2Milliseconds(deadline, dateFormat) / 1000;

            // A deadline equal to the current minute still counts as not yet passed and takes the
            // countdown path.
            if (timec <= timefail) {
                //距离截止时间还剩下多久
                long fail = timefail - timec;
                String timestr = "";
                // Remaining time appears only within three days, in the largest whole unit. For
                // example, 200000 s is over 86400, so it shows 2天; 5000 s shows 1小时; 120 s shows
                // 2分钟. At 60 s or less, or over 259200 s, the row stays hidden with empty text.
                if (fail > (60 * 60 * 24 * 3)) {
                    holder.ll_sydays.setVisibility(View.GONE);
                    timestr = "";
                } else if (fail > (60 * 60 * 24)) {
                    holder.ll_sydays.setVisibility(View.VISIBLE);
                    timestr = fail / (60 * 60 * 24) + "天";
                } else if (fail > (60 * 60)) {
                    holder.ll_sydays.setVisibility(View.VISIBLE);
                    timestr = fail / (60 * 60) + "小时";
                } else if (fail > 60) {
                    holder.ll_sydays.setVisibility(View.VISIBLE);
                    timestr = fail / 60 + "分钟";
                }
                holder.tv_days.setText(timestr);
            } else {
                // Once past the deadline, only status 2 shows the expired marker and status 3
                // replaces the deadline with 暂无. Other statuses leave the marker hidden.
                holder.ll_sydays.setVisibility(View.GONE);
                if ("2".equals(entity.getBbzt())) {
                    holder.tv_guoqi.setVisibility(View.VISIBLE);
                } else if ("3".equals(entity.getBbzt())) {
                    holder.tv_guoqi.setVisibility(View.GONE);
                    holder.tv_deadlines.setText("暂无");
                }
            }

        }


    }

    /**
     * Child views of one row, found once at inflation. daikanBg holds the button's original
     * background so it can be restored.
     */
    class ViewHolder {
        TextView tv_name, tv_riv, tv_state, tv_house, tv_yjdk, tv_deadlines, tv_days, tv_guoqi, tv_scdk, tv_daikan;
        LinearLayout ll_sydays, ll_sc;
        Drawable daikanBg;

    }
}
