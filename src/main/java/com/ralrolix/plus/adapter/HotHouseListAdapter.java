/*
 * Binds each shop Data to a row with a picture loaded through Glide and its number, area, price
 * and status, and makes the row open HotHouseDetailActivity for that shop. buildId is fixed for
 * the whole adapter, so every row of one list sends the same building id.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.HotHouseDetailActivity;
import com.ralrolix.plus.been.HotHouseListBean;
import com.ralrolix.plus.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Shops of a building: picture, number, area, total price and sale status. A tap opens the shop's
 * detail with its houseId as "id" and the building id given at construction as "buildId", as
 * RemaiAdapter does for its rows.
 */
public class HotHouseListAdapter extends BaseAdapter {
    private Context context;
    private List<HotHouseListBean.Result.Data> list;
    /**
     * Sent unchanged with each tap; the adapter does not read it anywhere else.
     */
    private String buildId;

    public HotHouseListAdapter(Context context, List<HotHouseListBean.Result.Data> list, String buildId) {
        this.context = context;
        this.list = list;
        this.buildId = buildId;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hothouse, null);
            holder = new ViewHolder();
            holder.riv_pic = convertView.findViewById(R.id.riv_pic);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_area = convertView.findViewById(R.id.tv_area);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture this row's item.
        final HotHouseListBean.Result.Data item = list.get(i);
        // The error drawable shows when loading fails, and Glide replaces any load still pending
        // on a recycled image view, so an old picture does not land on a new row.
        Glide.with(context).load(item.imageUrl).error(R.drawable.bg_house_picerro).into(holder.riv_pic);
        // The four texts are shown as given, with no unit or format added here.
        holder.tv_name.setText(item.houseNo);
        holder.tv_area.setText(item.area);
        holder.tv_price.setText(item.totalPrice);
        holder.tv_status.setText(item.saleStatus);
        // The listener is replaced on every bind, so a recycled row opens the shop it now shows
        // rather than the one it showed first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HotHouseDetailActivity.class);
                intent.putExtra("id", item.houseId);
                intent.putExtra("buildId", buildId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        RoundedImageView riv_pic;
        TextView tv_name;
        TextView tv_area;
        TextView tv_price;
        TextView tv_status;
    }
}
