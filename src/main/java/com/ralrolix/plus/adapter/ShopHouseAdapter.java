/*
 * Shows each OperViewInfoListBean as one read-only row inflated from item_shophouse, copying five
 * getters into five TextViews. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag, and setList swaps the whole backing list and asks the list view to redraw.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.ShanghuDeatilBeen;

import java.util.List;

/**
 * Shops a merchant runs, read-only: house name, area, business format and rent period, the fields
 * the merchant form edits for each shop.
 */
public class ShopHouseAdapter extends BaseAdapter {
    private Context context;
    private List<ShanghuDeatilBeen.OperViewInfoListBean> list;

    /**
     * The list is held by reference; a null list makes getCount throw, so pass an empty list when
     * there are no shops.
     */
    public ShopHouseAdapter(Context context, List<ShanghuDeatilBeen.OperViewInfoListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ShanghuDeatilBeen.OperViewInfoListBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shophouse, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_mj = convertView.findViewById(R.id.tv_mj);
            holder.tv_jyyt = convertView.findViewById(R.id.tv_jyyt);
            holder.tv_stime = convertView.findViewById(R.id.tv_stime);
            holder.tv_etime = convertView.findViewById(R.id.tv_etime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on every call, so a recycled row never shows text left from its
        // previous shop; values are shown as returned, with no formatting, and a null getter
        // result shows as empty text.
        holder.tv_name.setText(list.get(i).getFullHouseName());
        holder.tv_mj.setText(list.get(i).getTotalAreaLable());
        holder.tv_jyyt.setText(list.get(i).getBusinessFormat());
        holder.tv_stime.setText(list.get(i).getOperRentStartday());
        holder.tv_etime.setText(list.get(i).getOperRentLastday());
        return convertView;
    }

    /**
     * Caches the five lookups so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_mj;
        TextView tv_jyyt;
        TextView tv_stime;
        TextView tv_etime;
    }
}
