/*
 * Binds each second-hand rental result to an item_searchhouse row and reuses rows through a holder
 * kept in the view's tag. setList replaces the results and redraws, and the list must be non-null
 * since getCount reads its size. All text comes from the bean's label fields, with the price row
 * showing the total-price label. The cover picks one of three sources. Inflation uses the context,
 * and image loads use the activity, tying them to its lifecycle.
 */
package com.ralrolix.plus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.SearcherHouseBeen;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

/**
 * Second-hand rental results of the house search: cover, type label, name, area and rent.
 */
public class SearchErzuAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    private List<SearcherHouseBeen.RentHouseListBean> list;

    public SearchErzuAdapter(Context context, Activity activity, List<SearcherHouseBeen.RentHouseListBean> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    public void setList(List<SearcherHouseBeen.RentHouseListBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchhouse, null);
            holder = new ViewHolder();
            holder.iv_pic = convertView.findViewById(R.id.iv_pic);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_mj = convertView.findViewById(R.id.tv_mj);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearcherHouseBeen.RentHouseListBean bean = list.get(i);
        // As in the second-hand lists, a cover starting with http is a full address and any other
        // cover is a path under Api.EswebPath.
        if (StringUtils.isEmpty(bean.getCover())) {
            // An empty cover, as StringUtils.isEmpty judges it, shows bg_house_pic with no network
            // load.
            holder.iv_pic.setImageResource(R.drawable.bg_house_pic);
        } else if (bean.getCover().split(":")[0].matches("https?")) {
            // The test takes the text before the first colon and needs it to be exactly http or
            // https; for example, a cover beginning with https: loads as given.
            Glide.with(activity).load(bean.getCover()).error(R.drawable.bg_house_picerro).into(holder.iv_pic);
        } else {
            // A cover with no colon, such as img/1.jpg, splits into one piece that fails the test,
            // so it loads as Api.EswebPath followed by img/1.jpg; a cover such as httpx/a.jpg
            // lands here too, because http must be the whole text before the colon.
            Glide.with(activity).load(Api.EswebPath + bean.getCover()).error(R.drawable.bg_house_picerro).into(holder.iv_pic);
        }
        holder.tv_type.setText(bean.getPropertyTypeLable());
        holder.tv_name.setText(bean.getHouseFullName());
        holder.tv_mj.setText(bean.getTotalAreaLable());
        holder.tv_price.setText(bean.getTotalPriceLable());
        return convertView;
    }

    class ViewHolder {
        RoundedImageView iv_pic;
        TextView tv_type;
        TextView tv_name;
        TextView tv_mj;
        TextView tv_price;
    }
}
