/*
 * Renders ShanghuBeen.ResultBean entries, one row each, showing the merchant name, operType, a
 * joined source pair, the creation time and the merchant count. Each row carries three actions.
 * The call icon dials the entry's phone through PhoneUtil. tv_jiasi opens KehuAddActivity with the
 * whole entry. tv_gj opens ShanghuGenjinActivity with the entry's name and id. The customer flag
 * decides whether the iv_si icon or the tv_jiasi action is visible. The list given to the
 * constructor is used directly, so changes to it appear after notifyDataSetChanged.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.activity.shanghu.ShanghuGenjinActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.ShanghuBeen;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class ShanghuAdapter extends BaseAdapter {

    private Context context;
    private List<ShanghuBeen.ResultBean> list;

    public ShanghuAdapter(Context context, List<ShanghuBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only when no recycled view is offered; the holder
        // stored as the tag serves every later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shanghu, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.iv_si = convertView.findViewById(R.id.iv_si);
            holder.iv_call = convertView.findViewById(R.id.iv_call);

            holder.tv_yetai = convertView.findViewById(R.id.tv_yetai);
            holder.tv_from = convertView.findViewById(R.id.tv_from);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_num = convertView.findViewById(R.id.tv_num);

            holder.tv_jiasi = convertView.findViewById(R.id.tv_jiasi);
            holder.tv_gj = convertView.findViewById(R.id.tv_gj);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getMerchantsName());
        // Only one of iv_si and tv_jiasi is shown: an empty customer flag shows the tv_jiasi
        // action, and a non-empty flag shows the icon. Both visibilities are set each time because
        // a recycled row keeps the state from its last bind.
        if (StringUtils.isEmpty(list.get(position).getCustomerFlag())) {
            holder.iv_si.setVisibility(View.GONE);
            holder.tv_jiasi.setVisibility(View.VISIBLE);
        } else {
            holder.iv_si.setVisibility(View.VISIBLE);
            holder.tv_jiasi.setVisibility(View.GONE);
        }
        // The two source parts are joined by a hyphen, so "A" and "B" show as "A-B"; string
        // concatenation prints a null part as "null".
        holder.tv_from.setText(list.get(position).getSource3() + "-" + list.get(position).getInfoSource());
        holder.tv_yetai.setText(list.get(position).getOperType());
        holder.tv_time.setText(list.get(position).getCreateTime());
        // Concatenating with "" gives a String, so setText shows the value as text and never
        // resolves a number as a resource id.
        holder.tv_num.setText(list.get(position).getMerchantsCount() + "");

        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application instance is used as the context, and the phone number is read
                // when the tap happens from the entry at this row's index.
                PhoneUtil.call(MyApplication.getInstance(), list.get(position).getPhone());
            }
        });

        holder.tv_jiasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, KehuAddActivity.class);
                intent.putExtra("from", "shanghulist");
                // The keys "from" and "entity" must match what KehuAddActivity reads.
                intent.putExtra("entity", list.get(position));
                // putExtra has no plain Object overload, so passing the entry compiles only
                // because ResultBean is Serializable or Parcelable; the adapter's context is what
                // starts the activity.
                context.startActivity(intent);
            }
        });

        holder.tv_gj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShanghuGenjinActivity.class);
                // ShanghuGenjinActivity receives the name under "name" and the entry id under
                // "id".
                intent.putExtra("name", list.get(position).getMerchantsName());
                intent.putExtra("id", list.get(position).getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView iv_si;
        ImageView iv_call;
        TextView tv_yetai;
        TextView tv_from;
        TextView tv_time;
        TextView tv_num;
        TextView tv_jiasi;
        TextView tv_gj;
    }


}
