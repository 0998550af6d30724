/*
 * Shows a read-only list of HezuoBeen rows, one line each with name, card and bumen. Every getView
 * call inflates a new row view and ignores convertView, so no holder is used and nothing carries
 * over between rows.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.HezuoBeen;

import java.util.List;

public class PiLiangHezuoChickShowAdapter extends BaseAdapter {
    private Context context;
    private List<HezuoBeen> list;

    public PiLiangHezuoChickShowAdapter(Context context, List<HezuoBeen> list) {
        this.list = list;
        this.context = context;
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

    /**
     * Reads the entry at position three times from the shared list, so the list must still hold
     * that index when the row is drawn.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(context, R.layout.list_piliangyudengji_kehu_item, null);
        TextView tvPremises = convertView.findViewById(R.id.tv_premises);
        TextView tvGonghao = convertView.findViewById(R.id.tv_gonghao);
        TextView tvBumen = convertView.findViewById(R.id.tv_bumen);
        tvPremises.setText(list.get(position).name);
        tvGonghao.setText(list.get(position).card);
        tvBumen.setText(list.get(position).bumen);
        return convertView;
    }

}
