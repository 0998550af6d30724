/*
 * Binds PeitongBeen companions to rows of name, phone and relation, and hands each delete tap back
 * by row index through ScOnClickListener. The adapter never changes the list itself: the entry
 * leaves the screen only once it is removed from the list returned by getList() and the adapter is
 * notified.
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
import com.ralrolix.plus.been.piliangyudengji.KeHuToServer;

import java.util.List;

/**
 * Companions of one customer in a viewing or report: name, phone and relation, with a delete
 * icon. The callers edit the list through getList() and remove rows from the delete callback.
 */
public class AddpeitongAdapter extends BaseAdapter {
    private Context context;
    private List<KeHuToServer.PeitongBeen> list;
    private ScOnClickListener scOnClickListener;

    public AddpeitongAdapter(Context context, List<KeHuToServer.PeitongBeen> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the live list, not a copy, so edits through it change what the adapter shows after
     * the next notify.
     */
    public List<KeHuToServer.PeitongBeen> getList() {
        return list;
    }

    /**
     * Must be set before any delete icon can be tapped, since the click handler calls it directly.
     */
    public void setScOnClickListener(ScOnClickListener scOnClickListener) {
        this.scOnClickListener = scOnClickListener;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_addpeitong, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_phone = convertView.findViewById(R.id.tv_phone);
            holder.tv_guanxi = convertView.findViewById(R.id.tv_guanxi);
            holder.iv_delete = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(i).getName());
        holder.tv_phone.setText(list.get(i).getPhone());
        holder.tv_guanxi.setText(list.get(i).getRelatCustomer());
        // A new listener is set on every bind, so a recycled row reports its current index i
        // rather than the index it had when it was first created.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scOnClickListener.onClick(i);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_guanxi;
        ImageView iv_delete;
    }

    /**
     * Receives the index of the row whose delete icon was tapped, counted in the list as it stood
     * at the last bind.
     */
    public interface ScOnClickListener {
        void onClick(int position);
    }
}
