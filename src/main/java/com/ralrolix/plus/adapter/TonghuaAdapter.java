/*
 * Adapter that turns a list of call-record beans into ListView rows, reusing each inflated row
 * through a ViewHolder kept in the view's tag. Each bind reads one ResultBean by position. It sets
 * the caller name, the marker and add-button visibility, labels, the time, and either a formatted
 * duration or a missed-call marker. The add button opens KehuAddActivity with that row's bean.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.been.TonghuaBeen;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeTool;

import java.util.List;

public class TonghuaAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly by position in every callback, and getCount returns its size, so the caller's
     * list must be non-null and must not change without a refresh.
     */
    private List<TonghuaBeen.ResultBean> list;

    public TonghuaAdapter(Context context, List<TonghuaBeen.ResultBean> been) {
        this.context = context;
        this.list = been;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Inflation and findViewById run only for a fresh row; recycled rows take their holder
        // back from the tag set below.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_tonghua, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.iv_si = convertView.findViewById(R.id.iv_si);
            holder.tv_misscall = convertView.findViewById(R.id.tv_misscall);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_time2 = convertView.findViewById(R.id.tv_time2);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_loupan = convertView.findViewById(R.id.tv_loupan);
            holder.tv_add = convertView.findViewById(R.id.tv_add);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty user name falls back to a fixed placeholder text.
        if (StringUtils.isEmpty(list.get(position).getUserName())) {
            holder.tv_name.setText("未知");
        } else {
            holder.tv_name.setText(list.get(position).getUserName());
        }


        // Each branch sets both iv_si and tv_add because a recycled row keeps the previous row's
        // visibility. Flag "1" shows the icon, and flag "2" with type "Unknow_Call" shows the add
        // button.
        if (list.get(position).getPrivateFlag().equals("1")) {
            holder.iv_si.setVisibility(View.VISIBLE);
            holder.tv_add.setVisibility(View.GONE);
        } else if (list.get(position).getPrivateFlag().equals("2") && list.get(position).getType().equals("Unknow_Call")) {
            holder.iv_si.setVisibility(View.GONE);
            holder.tv_add.setVisibility(View.VISIBLE);
        } else {
            holder.iv_si.setVisibility(View.GONE);
            holder.tv_add.setVisibility(View.GONE);
        }
        // The empty text in the else branch clears a label left over from a recycled row.
        if(list.get(position).getCallInfo().equals("1")){
            holder.tv_type.setText("我的专属经纪人");
        }else {
            holder.tv_type.setText("");
        }
        // The createTime string is parsed to milliseconds, then formatted by TimeTool.getTime6.
        holder.tv_time.setText(TimeTool.getTime6(TimeTool.string2Milliseconds(list.get(position).getCreateTime())));

        // A positive duration shows the formatted length in black. Zero or less shows the
        // missed-call marker and a red name.
        if (list.get(position).getDuration() > 0) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black_tonghua));
            holder.tv_misscall.setVisibility(View.GONE);
            holder.tv_time2.setText(converTime(list.get(position).getDuration()));
            holder.tv_time2.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.red_bohui));
            holder.tv_time2.setVisibility(View.GONE);
            holder.tv_misscall.setVisibility(View.VISIBLE);
        }
        if(list.get(position).getCallType()==1){
            holder.tv_loupan.setText("已回拨");
        }else {
            holder.tv_loupan.setText("");
        }

        // The listener is replaced on every bind, so it captures this row's position. Passing the
        // bean as an extra requires it to be Serializable or Parcelable.
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,KehuAddActivity.class);
                intent.putExtra("from","tonghua");
                intent.putExtra("entity", list.get(position));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so getView skips repeated lookups.
     */
    private class ViewHolder {


        TextView tv_name;
        TextView tv_time;
        TextView tv_time2;
        TextView tv_loupan;
        TextView tv_type;
        TextView tv_misscall;
        ImageView iv_si;
        TextView tv_add;
    }






    /**
     * Splits seconds using strict thresholds. For example, 3725 gives 1小时2分5秒. Exactly 3600 takes
     * the minute branch and gives 60分0秒, and exactly 60 gives 60秒.
     */
    public static String converTime(int time) {
        String timeStr;
        int hour;
        int minute;
        int second;
        if (time > 3600) {
            hour = time / 3600;
            int rest = time - hour * 3600;
            minute = rest / 60;
            second = rest - minute * 60;
            timeStr = hour + "小时" + minute + "分" + second + "秒";
        } else if (time > 60) {
            minute = time / 60;
            second = time - minute * 60;
            timeStr = minute + "分" + second + "秒";
        } else {
            timeStr = time + "秒";
        }
        return timeStr;
    }

}
