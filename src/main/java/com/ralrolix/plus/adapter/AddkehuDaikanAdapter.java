/*
 * Binds each customer ResultBean to a row of name and phone, with no selection state. There is no
 * setter, so if the list passed in is changed in place, the rows update only after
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
import com.ralrolix.plus.been.KehuBeen;

import java.util.List;

/**
 * Customers to pick from when adding one to a viewing or a report: name and phone.
 */
public class AddkehuDaikanAdapter extends BaseAdapter {
    private Context context;
    private List<KehuBeen.ResultBean> list;

    public AddkehuDaikanAdapter(Context context, List<KehuBeen.ResultBean> list) {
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
        // The id is just the row index, so it shifts when rows are added or removed above it.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_addkehu_daikan, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_phone = convertView.findViewById(R.id.tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and phone are set on every bind, overwriting whatever a recycled row showed.
        holder.tv_name.setText(list.get(i).getCustomerName());
        holder.tv_phone.setText(list.get(i).getPhone());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
    }
}
