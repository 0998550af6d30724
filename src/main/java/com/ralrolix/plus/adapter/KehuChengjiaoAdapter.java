/*
 * Binds deal records to numbered rows showing date, status, property, type, subscription time and
 * agent, and shows or hides the signing and completion date rows by the status text. getView
 * reuses a cached ViewHolder and reads each value from the current list by position.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.ChengjiaoBeen;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class KehuChengjiaoAdapter extends BaseAdapter {

    private Context context;
    private List<ChengjiaoBeen.ResultBean> list;


    public KehuChengjiaoAdapter(Context context, List<ChengjiaoBeen.ResultBean> list) {
        this.context = context;

        this.list = list;
    }

    /**
     * Only swaps the list reference; nothing here asks the list view to redraw.
     */
    public void setList(List<ChengjiaoBeen.ResultBean> list) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_xinchengjiao, null);
            holder = new ViewHolder();
            holder.tv_xu = view.findViewById(R.id.tv_xu);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_status = view.findViewById(R.id.tv_status);
            holder.tv_house = view.findViewById(R.id.tv_house);
            holder.tv_type = view.findViewById(R.id.tv_type);
            holder.tv_rg = view.findViewById(R.id.tv_rg);
            holder.ll_qianyue = view.findViewById(R.id.ll_qianyue);
            holder.tv_qianyue = view.findViewById(R.id.tv_qianyue);
            holder.ll_cx = view.findViewById(R.id.ll_cx);
            holder.tv_cx = view.findViewById(R.id.tv_cx);
            holder.tv_name = view.findViewById(R.id.tv_name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Rows are numbered in reverse: with five records, position 0 shows '5' and the last shows
        // '1'.
        holder.tv_xu.setText(list.size()-i+"");

        holder.tv_time.setText(list.get(i).getRq());
        holder.tv_status.setText(list.get(i).getZt());
        holder.tv_house.setText(list.get(i).getShlp());
        holder.tv_type.setText(list.get(i).getShwy());

        // Only these three statuses show date rows. Any other or empty status hides them.
        holder.ll_qianyue.setVisibility(View.GONE);
        // Resetting both rows first matters because a recycled view may still show rows left over
        // from an earlier '已成销' item.
        holder.ll_cx.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(list.get(i).getZt())) {
            // '已认购' ends with both date rows hidden; its subscription time still appears through
            // tv_rg below, which is set for every status.
            if (list.get(i).getZt().equals("已认购")) {
                holder.ll_qianyue.setVisibility(View.VISIBLE);
                holder.ll_qianyue.setVisibility(View.GONE);
                holder.ll_cx.setVisibility(View.GONE);
            } else if (list.get(i).getZt().equals("已签约")) {
                holder.ll_qianyue.setVisibility(View.VISIBLE);
                holder.ll_cx.setVisibility(View.GONE);
                holder.tv_qianyue.setText(list.get(i).getQysj());
            } else if (list.get(i).getZt().equals("已成销")) {
                holder.ll_qianyue.setVisibility(View.VISIBLE);
                holder.ll_cx.setVisibility(View.VISIBLE);
                holder.tv_qianyue.setText(list.get(i).getQysj());
                holder.tv_cx.setText(list.get(i).getCxsj());
            }
        }

        holder.tv_rg.setText(list.get(i).getRgsj());
        holder.tv_name.setText(list.get(i).getZdr());

        return view;
    }


    /**
     * Holds the row's child views; it is stored in the row's tag so recycled views skip
     * findViewById.
     */
    class ViewHolder {
        TextView tv_xu, tv_time, tv_status, tv_house, tv_type, tv_rg, tv_qianyue, tv_cx, tv_name;
        LinearLayout ll_qianyue, ll_cx;
    }
}
