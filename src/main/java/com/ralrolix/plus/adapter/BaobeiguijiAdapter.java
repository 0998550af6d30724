/*
 * Draws the audit trail of a report as a vertical timeline. Each row has a dot between upper and
 * lower connector images, plus a step text, operator and time, and an optional review result
 * badge. getView recycles rows through a ViewHolder in the view tag. It picks the connectors and
 * the dot from the row's position, so the line starts at the first row and ends at the last. The
 * badge is coloured and labelled from the step's shzt text.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.QueryStatusDetailEntity;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

/**
 * 状态查询
 * 报备轨迹
 * */

public class BaobeiguijiAdapter extends BaseAdapter {
    private Context context;
    private List<QueryStatusDetailEntity.DatasBean> list;

    /**
     * Holds the caller's list by reference. It must be non-null, since getCount and getView call
     * size on it.
     */
    public BaobeiguijiAdapter(Context context, List<QueryStatusDetailEntity.DatasBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_baobeiguiji, null);
            holder = new ViewHolder();
            holder.iv_up = convertView.findViewById(R.id.iv_up);
            holder.iv_center = convertView.findViewById(R.id.iv_center);
            holder.iv_down = convertView.findViewById(R.id.iv_down);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.ll_tongguo = convertView.findViewById(R.id.ll_tongguo);
            holder.tv_riv = convertView.findViewById(R.id.tv_riv);
            holder.tv_tongguo = convertView.findViewById(R.id.tv_tongguo);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A lone step has nothing to join, so both connectors are hidden. INVISIBLE rather than
        // GONE keeps the dot in the same spot it takes in longer lists.
        if (list.size() == 1) {
            holder.iv_up.setVisibility(View.INVISIBLE);
            holder.iv_center.setImageDrawable(context.getResources().getDrawable(R.drawable.guiji_dian_2));
            holder.iv_down.setVisibility(View.INVISIBLE);
        } else {
            // The first row has no line above but a line down to the next step. The last row has a
            // line from above only and its own dot image. Middle rows show both lines. With three
            // steps, rows 0, 1 and 2 get dian_2, dian_1 and dian_3.
            if (i == 0) {
                holder.iv_up.setVisibility(View.INVISIBLE);
                holder.iv_center.setImageDrawable(context.getResources().getDrawable(R.drawable.guiji_dian_2));
                holder.iv_down.setVisibility(View.VISIBLE);
            } else if (i == list.size() - 1) {
                holder.iv_up.setVisibility(View.VISIBLE);
                holder.iv_center.setImageDrawable(context.getResources().getDrawable(R.drawable.guiji_dian_3));
                holder.iv_down.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_up.setVisibility(View.VISIBLE);
                holder.iv_center.setImageDrawable(context.getResources().getDrawable(R.drawable.guiji_dian_1));
                holder.iv_down.setVisibility(View.VISIBLE);
            }
        }

        // An empty shzt hides the whole badge. Otherwise the text 通过, 驳回 or 无效 sets both the badge
        // text and the colour of its leading marker, and 驳回 is shown as 已驳回.
        if (StringUtils.isEmpty(list.get(i).getShzt())) {
            holder.ll_tongguo.setVisibility(View.GONE);
        } else {
            holder.ll_tongguo.setVisibility(View.VISIBLE);
            if (list.get(i).getShzt().equals("通过")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_tongguo));
                holder.tv_tongguo.setTextColor(context.getResources().getColor(R.color.green_tongguo));
                holder.tv_tongguo.setText("通过");
            } else if (list.get(i).getShzt().equals("驳回")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_bohui));
                holder.tv_tongguo.setTextColor(context.getResources().getColor(R.color.red_bohui));
                holder.tv_tongguo.setText("已驳回");
            } else if (list.get(i).getShzt().equals("无效")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.main_noselect));
                holder.tv_tongguo.setTextColor(context.getResources().getColor(R.color.main_noselect));
                holder.tv_tongguo.setText("无效");
            }
        }

        // These three fields are set on every call, so a recycled row always shows the current
        // step's text, operator and time.
        holder.tv_status.setText(list.get(i).getText());
        holder.tv_name.setText(list.get(i).getCzr());
        holder.tv_time.setText(list.get(i).getTime());


        return convertView;
    }

    /**
     * Views of one timeline row, looked up once at inflation.
     */
    class ViewHolder {
        ImageView iv_up, iv_center, iv_down;
        TextView tv_status, tv_name, tv_time, tv_tongguo, tv_riv;
        LinearLayout ll_tongguo;

    }
}
