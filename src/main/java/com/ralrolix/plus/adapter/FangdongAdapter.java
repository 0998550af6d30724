/*
 * Feeds a ListView with one row per landlord record. getView reuses a cached ViewHolder and fills
 * the landlord name, a location line joined with 丨, the first listed house with its area and
 * price, and a source chain built from up to four source fields. The customer flag decides whether
 * the iv_si marker or the tv_jiasi action is visible. Click handlers are attached again on each
 * bind so they act on the current position: they call the landlord's phone, open KehuAddActivity
 * with the record, or open YezGenjinActivity for follow-ups.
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
import com.ralrolix.plus.activity.yezhu.YezGenjinActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.FangdongBeen;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class FangdongAdapter extends BaseAdapter {
    private Context context;
    private List<FangdongBeen.ResultBean> list;
    /**
     * Scratch strings for the source chain. They are overwritten on each getView call and hold
     * only the last row bound, never per-row state.
     */
    private String from = "", from1 = "", from2 = "", from3 = "", from4 = "";

    public FangdongAdapter(Context context, List<FangdongBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and asks the ListView to rebind the visible rows.
     */
    public void setList(List<FangdongBeen.ResultBean> list) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fangdong, null);
            holder = new ViewHolder();
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.iv_si = view.findViewById(R.id.iv_si);
            holder.iv_remind = view.findViewById(R.id.iv_remind);
            holder.iv_call = view.findViewById(R.id.iv_call);
            holder.tv_address = view.findViewById(R.id.tv_address);
            holder.tv_house = view.findViewById(R.id.tv_house);
            holder.tv_mijia = view.findViewById(R.id.tv_mijia);
            holder.tv_from = view.findViewById(R.id.tv_from);
            holder.tv_jiasi = view.findViewById(R.id.tv_jiasi);
            holder.tv_genjin = view.findViewById(R.id.tv_genjin);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(list.get(i).getLandlordName());
        // An empty customer flag shows the tv_jiasi action instead of the iv_si marker. Both
        // visibilities are set every time because rows are recycled.
        if (StringUtils.isEmpty(list.get(i).getCustomerFlag())) {
            holder.iv_si.setVisibility(View.GONE);
            holder.tv_jiasi.setVisibility(View.VISIBLE);
        } else {
            holder.iv_si.setVisibility(View.VISIBLE);
            holder.tv_jiasi.setVisibility(View.GONE);
        }
        StringBuilder cityStr = new StringBuilder();
        // An empty district or block label is skipped along with its separator: city X, no
        // district and block Z give "X丨Z". The city label is always appended, and a null one
        // renders as the text null.
        cityStr.append(list.get(i).getCityIdLabel()).append(StringUtils.isEmpty(list.get(i).getDistrictIdLabel()) ? "" : "丨" + list.get(i).getDistrictIdLabel());
        cityStr.append(StringUtils.isEmpty(list.get(i).getBlockIdLabel()) ? "" : "丨" + list.get(i).getBlockIdLabel());
        holder.tv_address.setText(cityStr.toString());


        // Only the first house is shown, and getHouses() must be non-null. An empty list, or a
        // house with no full name, clears both lines so a recycled row does not keep old text.
        if (list.get(i).getHouses().size() > 0) {
            if (StringUtils.isEmpty(list.get(i).getHouses().get(0).getHouseFullName())) {
                holder.tv_house.setText("");
                holder.tv_mijia.setText("");
            } else {
                holder.tv_house.setText(list.get(i).getHouses().get(0).getHouseFullName());
                holder.tv_mijia.setText(list.get(i).getHouses().get(0).getTotalAreaLabel() + "丨" + list.get(i).getHouses().get(0).getSellPriceLabel());
            }
        } else {
            holder.tv_house.setText("");
            holder.tv_mijia.setText("");
        }

        // Each non-empty numbered source gets a trailing dash, and the info source gets none. A,
        // empty, C, D gives "A-C-D"; with an empty info source the same row gives "A-C-".
        if (StringUtils.isEmpty(list.get(i).getSource1())) {
            from1 = "";
        } else {
            from1 = list.get(i).getSource1() + "-";
        }
        if (StringUtils.isEmpty(list.get(i).getSource2())) {
            from2 = "";
        } else {
            from2 = list.get(i).getSource2() + "-";
        }
        if (StringUtils.isEmpty(list.get(i).getSource3())) {
            from3 = "";
        } else {
            from3 = list.get(i).getSource3() + "-";
        }
        if (StringUtils.isEmpty(list.get(i).getInfoSource())) {
            from4 = "";
        } else {
            from4 = list.get(i).getInfoSource();
        }
        from = from1 + from2 + from3 + from4;
        holder.tv_from.setText(from);

        // The listeners capture position i. Setting them again on every bind replaces the ones
        // from the row's earlier position.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtil.call(MyApplication.getInstance(), list.get(i).getPhone());
            }
        });

        holder.tv_jiasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, KehuAddActivity.class);
                intent.putExtra("from", "yezhulist");
                // Putting the bean into the intent requires ResultBean to be Serializable or
                // Parcelable.
                intent.putExtra("entity", list.get(i));
                context.startActivity(intent);
            }
        });

        holder.tv_genjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, YezGenjinActivity.class);
                // YezGenjinActivity receives the landlord id, the name and a fixed page title.
                intent.putExtra("landlordId", list.get(i).getId());
                intent.putExtra("name", list.get(i).getLandlordName());
                intent.putExtra("pageName", "业主跟进");
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tv_name, tv_address, tv_house, tv_mijia, tv_from, tv_jiasi, tv_genjin;
        ImageView iv_si, iv_remind, iv_call;
    }
}
