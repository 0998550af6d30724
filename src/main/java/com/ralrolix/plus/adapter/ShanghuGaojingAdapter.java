/*
 * Renders ShanghuBean.Result entries into rows showing the name, operType, a joined source pair,
 * the creation time, the size of businessList, the agent name and one of two labels chosen from
 * followupCount. Each row's call icon dials the entry's phone through PhoneUtil. tv_huifang opens
 * YezGenjinActivity for the entry, passing its name, its id under "landlordId" and a fixed
 * pageName. setList replaces the data and redraws every row.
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
import com.ralrolix.plus.activity.yezhu.YezGenjinActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.ShanghuBean;
import com.ralrolix.plus.util.PhoneUtil;

import java.util.List;

public class ShanghuGaojingAdapter extends BaseAdapter {

    private Context context;
    private List<ShanghuBean.Result> list;

    public ShanghuGaojingAdapter(Context context, List<ShanghuBean.Result> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ShanghuBean.Result> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // Views are inflated only when nothing is recycled; later reuses read the holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gjshanghu, null);
            holder = new ViewHolder();
            holder.tv_count = convertView.findViewById(R.id.tv_count);
            // The tv_laiyuan field is bound to the view with id tv_source, so the field name and
            // the view id differ.
            holder.tv_laiyuan = convertView.findViewById(R.id.tv_source);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_line = convertView.findViewById(R.id.tv_line);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_zxgj = convertView.findViewById(R.id.tv_zxgj);
            holder.tv_format = convertView.findViewById(R.id.tv_format);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_jjr = convertView.findViewById(R.id.tv_jjr);
            holder.tv_hf = convertView.findViewById(R.id.tv_hf);
            holder.iv_call = convertView.findViewById(R.id.iv_call);
            holder.tv_huifang = convertView.findViewById(R.id.tv_huifang);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).merchantsName);
        holder.tv_format.setText(list.get(position).operType);
        // The two source parts are joined by a hyphen, so "A" and "B" show as "A-B"; concatenation
        // prints a null part as "null".
        holder.tv_laiyuan.setText(list.get(position).source3 + "-" + list.get(position).infoSource);
        holder.tv_time.setText(list.get(position).createTime);
        // Shows how many entries businessList holds, so it must be non-null; appending "" makes
        // setText treat the size as text, not as a resource id.
        holder.tv_count.setText(list.get(position).businessList.size() + "");
        holder.tv_jjr.setText(list.get(position).agentName);
        // A followupCount above zero picks the first label and zero or less picks the second; for
        // example 2 gives the first and 0 gives the second.
        holder.tv_hf.setText(list.get(position).followupCount > 0 ? "是" : "否");
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read when the tap happens from the entry at this row's
                // index, and the application instance is passed as the context.
                PhoneUtil.call(MyApplication.getInstance(), list.get(position).phone);
            }
        });

        holder.tv_huifang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // YezGenjinActivity reads the keys "name", "pageName" and "landlordId"; landlordId
                // carries this merchant entry's own id.
                Intent intent = new Intent(context, YezGenjinActivity.class);
                intent.putExtra("name", list.get(position).merchantsName);
                intent.putExtra("pageName", "商户");
                intent.putExtra("landlordId", list.get(position).id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_laiyuan;
        TextView tv_line;
        TextView tv_type;
        TextView tv_zxgj;
        TextView tv_qy;
        TextView tv_format;
        TextView tv_ban;
        TextView tv_jia;
        TextView tv_count;
        TextView tv_time;
        TextView tv_first;
        TextView tv_jjr;
        TextView tv_hf;
        ImageView iv_call;
        TextView tv_huifang;
    }
}
