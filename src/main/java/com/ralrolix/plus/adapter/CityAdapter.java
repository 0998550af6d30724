/*
 * Binds each city ResultBean to one grid cell that shows its dictLabel. There is no setter, so the
 * grid always shows the list given to the constructor, and changes to that list appear after
 * notifyDataSetChanged.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.CityBeen;

import java.util.List;

/**
 * Grid of recently chosen cities, labelled with dictLabel. It uses item_city, the cell of the
 * screen's all-cities grid.
 */
public class CityAdapter extends BaseAdapter {
    private Context context;
    private List<CityBeen.ResultBean> list;

    public CityAdapter(Context context, List<CityBeen.ResultBean> list) {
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
        // Ids are row indices, not city codes.
        return i;
    }

    /**
     * Each bind sets only the label, because the cell has no selection state to reset on a
     * recycled view.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, null);
            holder = new ViewHolder();
            holder.tv_city = convertView.findViewById(R.id.tv_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_city.setText(list.get(i).getDictLabel());
        return convertView;
    }

    class ViewHolder {
        TextView tv_city;
    }
}
