/*
 * Lists LouPan.DatasBean premises as a name, a property type and an address line. Each getView
 * inflates a fresh row and does not reuse convertView.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.piliangyudengji.LouPan;

import java.util.List;

public class PiLiangLouPanListAdapter extends BaseAdapter {

    /**
     * These point at the views of the row built by the latest getView call and are overwritten on
     * each call, so they hold no state from one row to the next.
     */
    private TextView tv_name, tv_type, tv_address;

    private LayoutInflater inflater;

    private List<LouPan.DatasBean> premisesList;

    public PiLiangLouPanListAdapter(Context context, List<LouPan.DatasBean> list) {
        inflater = LayoutInflater.from(context);
        premisesList = list;
    }

    // 多少个标签
    @Override
    public int getCount() {
        return premisesList.size();
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 映射到到每一个model（实体对象）中，然后绑定数据――――数据
        View convertView1 = null;
        convertView1 = inflater.inflate(R.layout.item_newloupan,
                null);
        tv_name = convertView1
                .findViewById(R.id.tv_name);
        tv_type = convertView1
                .findViewById(R.id.tv_type);
        tv_address = convertView1
                .findViewById(R.id.tv_address);

        LouPan.DatasBean premises = premisesList.get(position);
        tv_name.setText(premises.getPremisesName());
        tv_type.setText(premises.getPropertyName());
        // The address line is set to empty text for every row.
        tv_address.setText("");
        return convertView1;
    }
}
