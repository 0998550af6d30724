/*
 * Binds each DeptListBean to a row that shows only its department name. A new level is shown by
 * passing its departments to setList, which replaces the list and redraws.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.BumenBeen;

import java.util.List;

/**
 * Sub-departments in the agent picker; tapping one opens it one level down.
 */
public class BumenAdapter extends BaseAdapter {
    private Context context;
    private List<BumenBeen.DeptListBean> list;

    public BumenAdapter(Context context, List<BumenBeen.DeptListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Takes the new list by reference; a null list makes getCount throw, so pass an empty list for
     * a level with no sub-departments.
     */
    public void setList(List<BumenBeen.DeptListBean> list) {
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
        // The row index serves as the id, so the same ids repeat from one level to the next.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bumen, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(i).getDeptName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
