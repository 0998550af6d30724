/*
 * Binds each DatasBean to a row that shows pubtime and content exactly as given, with no
 * formatting. Newer data is shown by handing the whole list to setList, which replaces the
 * reference and redraws.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.DynamicBean;

import java.util.List;

/**
 * Estate news rows: publish time above the news text.
 */
public class DynamicAdapter extends BaseAdapter {
    private Context context;
    private List<DynamicBean.DatasBean> list;

    public DynamicAdapter(Context context, List<DynamicBean.DatasBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The new list replaces the old one rather than being appended, so to grow the rows the list
     * passed in must already hold the earlier items.
     */
    public void setList(List<DynamicBean.DatasBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic, null);
            holder = new ViewHolder();
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled row never shows a stale time.
        holder.tv_time.setText(list.get(i).pubtime);
        holder.tv_content.setText(list.get(i).content);
        return convertView;
    }

    class ViewHolder {
        TextView tv_time;
        TextView tv_content;
    }
}
