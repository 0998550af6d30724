/*
 * Binds owner rows to item_gjyezhu views that show the name, the first house, the creation time,
 * the source, the agent and whether any follow-up exists. Each row's call icon dials the owner's
 * phone through the application context. The 回访 button opens the follow-up screen for that owner
 * by id. setList swaps the backing list and redraws.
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
import com.ralrolix.plus.been.GaojYezhuBean;
import com.ralrolix.plus.util.PhoneUtil;

import java.util.List;

public class YezhuGaojingAdapter extends BaseAdapter {

    /**
     * Kept as the caller's reference and replaced whole by setList.
     */
    private List<GaojYezhuBean.Result> list;
    private Context context;
    private String xuqiu = "", xuqiu1 = "", xuqiu2 = "", xuqiu3 = "";

    public YezhuGaojingAdapter(Context context, List<GaojYezhuBean.Result> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so the list view reads the count and rows
     * again. The new list must not be null, since getCount reads its size.
     */
    public void setList(List<GaojYezhuBean.Result> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are cached in a ViewHolder when a row is first inflated. Recycled rows reuse
        // it, so every shown field is set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gjyezhu, null);
            holder = new ViewHolder();
            holder.tv_fangyuan = convertView.findViewById(R.id.tv_fangyuan);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_line = convertView.findViewById(R.id.tv_line);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_zxgj = convertView.findViewById(R.id.tv_zxgj);
            holder.tv_weizhi = convertView.findViewById(R.id.tv_weizhi);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_jjr = convertView.findViewById(R.id.tv_jjr);
            holder.tv_from = convertView.findViewById(R.id.tv_from);
            holder.tv_hf = convertView.findViewById(R.id.tv_hf);
            holder.iv_call = convertView.findViewById(R.id.iv_call);
            holder.tv_huifang = convertView.findViewById(R.id.tv_huifang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(list.get(position).landlordName);
        // An owner with no houses shows 暂无 and no location. Otherwise the first house's address
        // is shown as the 房源.
        if (list.get(position).houses.size() == 0) {
            holder.tv_fangyuan.setText("暂无");
            holder.tv_weizhi.setText("");
        } else {
            // The location is set only when houses exist, so an owner with none shows it blank
            // even when detailAddress has a value.
            holder.tv_weizhi.setText(list.get(position).detailAddress);
            holder.tv_fangyuan.setText(list.get(position).houses.get(0).address);
        }

        holder.tv_time.setText(list.get(position).createTime);
        // The source shows as source3 and infoSource joined by a dash, so A and B give A-B.
        holder.tv_from.setText(list.get(position).source3 + "-" + list.get(position).infoSource);
        holder.tv_jjr.setText(list.get(position).agentName);
        // A follow-up count above zero shows 是; zero or less shows 否.
        holder.tv_hf.setText(list.get(position).followupCount > 0 ? "是" : "否");

        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials through the application instance rather than the adapter's context.
                PhoneUtil.call(MyApplication.getInstance(), list.get(position).phone);
            }
        });

        holder.tv_huifang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the owner's name, the page label 业主 and the owner id as landlordId to the
                // follow-up screen.
                Intent intent = new Intent(context, YezGenjinActivity.class);
                intent.putExtra("name", list.get(position).landlordName);
                intent.putExtra("pageName", "业主");
                intent.putExtra("landlordId", list.get(position).id);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_fangyuan, tv_name, tv_qy, tv_line, tv_type, tv_zxgj, tv_weizhi, tv_time, tv_jjr, tv_from, tv_hf, tv_huifang;
        TextView tv_first, tv_ban, tv_jia;
        ImageView iv_call;
    }
}
