/*
 * Shows each TuijianHouse as a row from item_tuijianhouse: the text EnumData.ConvertPropertyType
 * returns for its lpwy code, its lpmc value, and a delete icon. A tap on the icon only reports the
 * row's position to the registered ScItemOnClickListener; the adapter removes nothing itself, so
 * the entry stays until the list changes and setList or notifyDataSetChanged runs.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.TuijianHouse;
import com.ralrolix.plus.util.EnumData;

import java.util.List;

/**
 * Houses recommended in a follow-up or return visit: property type (lpwy, a second-hand type code)
 * and name, with a delete icon reported through ScItemOnClickListener.
 */
public class TuijianHouseAdapter extends BaseAdapter {
    private Context context;
    private List<TuijianHouse> list;
    private ScItemOnClickListener scItemOnClickListener;

    public TuijianHouseAdapter(Context context, List<TuijianHouse> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<TuijianHouse> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Set this before a delete icon can be tapped, since the click handler calls the listener
     * directly.
     */
    public void setScitemOnClickListener(ScItemOnClickListener scItemOnClickListener) {
        this.scItemOnClickListener = scItemOnClickListener;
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tuijianhouse, null);
            holder = new ViewHolder();
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_house = convertView.findViewById(R.id.tv_house);
            holder.iv_delete = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_type.setText(EnumData.ConvertPropertyType(list.get(i).getLpwy()));
        holder.tv_house.setText(list.get(i).getLpmc());
        // A new listener is attached on every bind, capturing this call's i, so a recycled row
        // reports its current position rather than the one it showed before; e.g. a view first
        // bound at 0 and rebound at 3 reports 3.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scItemOnClickListener.onClick(i);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_type;
        TextView tv_house;
        ImageView iv_delete;
    }

    /**
     * Receives the index, in the current list, of the row whose delete icon was tapped.
     */
    public interface ScItemOnClickListener {
        void onClick(int position);
    }
}
