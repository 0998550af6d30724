/*
 * Binds house listings to item_ershoufang rows for a list view. Each row shows a Glide-loaded
 * cover and the name, indented to leave room for the property-type label. It also shows an "在租" or
 * "在售" status chosen by houseType, total and unit price, district, block, area and at most two tag
 * chips. setList swaps the backing list and refreshes. Rows are recycled through a ViewHolder kept
 * in the view's tag, so each bind rewrites every field it touches.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.Utils;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.ErHouseBeen;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.DensityUtils;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.UIUtils;

import java.util.List;

public class Ershoufang3Adapter extends BaseAdapter {
    private Context context;
    private List<ErHouseBeen.ResultBean> list;
    public Ershoufang3Adapter(Context context, List<ErHouseBeen.ResultBean> list) {
        this.context = context;
        this.list = list;

    }
    public void setList(List<ErHouseBeen.ResultBean> list){
        // The list is stored as given. The refresh makes the list view call getCount and getView
        // again for the new contents.
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list gives an empty list view. getItem, however, expects a non-null list.
        return list == null ? 0 : list.size();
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
    public View getView(int postion, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed in. Otherwise the holder
        // saved in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_ershoufang, null);
            holder = new ViewHolder();
            holder.iv_pic = view.findViewById(R.id.iv_pic);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_type = view.findViewById(R.id.tv_type);
            holder.tv_quyu = view.findViewById(R.id.tv_quyu);
            holder.tv_ban = view.findViewById(R.id.tv_ban);
            holder.tv_mj = view.findViewById(R.id.tv_mj);
            holder.tv_shou = view.findViewById(R.id.tv_shou);
            holder.tv_danjia = view.findViewById(R.id.tv_danjia);
            holder.tv_zt = view.findViewById(R.id.tv_zt);
            holder.ll_bq = view.findViewById(R.id.ll_bq);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (StringUtils.isEmpty(list.get(postion).getCover())) {
            // Clearing cancels a Glide request still attached to this recycled ImageView, so a
            // late result cannot cover the default picture.
            Glide.with(context).clear(holder.iv_pic);
            holder.iv_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_house_pic));
        } else {
            // Only the text before the first colon decides the source. If it is exactly "http" or "https",
            // the cover is loaded as a full address; anything else is appended to Api.EswebPath.
            String[] str = list.get(postion).getCover().split(":");
            // The error drawable shows if loading fails, and the half-transparent placeholder
            // shows while loading. RESOURCE keeps the decoded, transformed image in the disk
            // cache.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.bg_house_picerro)
                    .fitCenter()
                    .placeholder(R.color.transparent_half)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            if (str[0].equals("http") || str[0].equals("https")) {
                // thumbnail(0.5f) first shows a half-size copy of the image while the full one
                // loads.
                Glide.with(context).load(list.get(postion).getCover()).apply(options).thumbnail(0.5f).into(holder.iv_pic);
            } else {
                Glide.with(context).load(Api.EswebPath+list.get(postion).getCover()).apply(options).thumbnail(0.5f).into(holder.iv_pic);
            }

        }
        // The property-type label only sets the width of the first-line indent. Its text appears
        // in tv_type.
        holder.tv_name.setText(getSpannableString(list.get(postion).getPropertyTypeLable(),list.get(postion).getHouseFullName()));
        holder.tv_type.setText(list.get(postion).getPropertyTypeLable());
        // tv_zt is made visible on every bind. Only houseType 0 reads "在租", and any other value,
        // such as 1 or 2, reads "在售".
        holder.tv_zt.setVisibility(View.VISIBLE);
        if(list.get(postion).getHouseType()==0){
            holder.tv_zt.setText("在租");
        }else{
            holder.tv_zt.setText("在售");
        }

        // Unlike the adapter that takes an Activity, this one formats the total price with the
        // plain Context. An empty price clears the field, so recycled rows show nothing stale.
        if (!StringUtils.isEmpty(list.get(postion).getTotalPriceLable())) {
            Utils.formatTextFont(context,holder.tv_shou,Utils.formatEmpty(list.get(postion).getTotalPriceLable()));
            holder.tv_shou.setFocusable(false);
        } else {
            holder.tv_shou.setText("");
        }
        if (!StringUtils.isEmpty(list.get(postion).getUnitPriceLable())) {
            holder.tv_danjia.setText(list.get(postion).getUnitPriceLable());
        } else {
            holder.tv_danjia.setText("");
        }
        if (!StringUtils.isEmpty(list.get(postion).getDistrictName())) {
            // The " | " separator follows a part only when that part is non-empty. An empty
            // district or block leaves no stray separator.
            holder.tv_quyu.setText(list.get(postion).getDistrictName() + " | ");
        } else {
            holder.tv_quyu.setText("");
        }
        if (!StringUtils.isEmpty(list.get(postion).getBlockName())) {
            holder.tv_ban.setText(list.get(postion).getBlockName() + " | ");
        } else {
            holder.tv_ban.setText("");
        }
        holder.tv_mj.setText(list.get(postion).getTotalAreaLable());
        String houseTags = list.get(postion).getHouseTags();
        if (StringUtils.isEmpty(houseTags)) {
            holder.ll_bq.setVisibility(View.GONE);
        } else {
            holder.ll_bq.setVisibility(View.VISIBLE);
            // Old chips are removed before new ones are added, so a recycled row never shows the
            // previous house's tags. For example, "a,b,c" gives chips a and b only.
            String[] tags = houseTags.split(",");
            holder.ll_bq.removeAllViews();
            for (int i = 0; i < tags.length; i++) {
                if(i<2){
                    TextView tv = new TextView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The right margin of 4 is in pixels, since setMargins takes pixel values.
                    params.setMargins(0, 0, 4, 0);
                    tv.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg_baioqian));
                    // setTextSize(float) reads this value as sp.
                    tv.setTextSize(10);
                    tv.setGravity(4);
                    tv.setTextColor(UIUtils.getResources().getColor(R.color.main_noselect));
                    tv.setText(tags[i]);
                    tv.setLayoutParams(params);
                    holder.ll_bq.addView(tv);
                }

            }
        }


        return view;
    }
    /**
     * Indents the first line of houseName by fontSize × text length plus 18dp; later lines start at
     * 0. E.g. a 16px font and a 3-character label at density 2 give 48 + 36 = 84px. text must be
     * non-null.
     */
    private SpannableString getSpannableString(String text,String houseName){
        SpannableString spanString = new SpannableString(houseName);
        float fontSize = context.getResources().getDimension(R.dimen.beauty_h1);
        float width  = fontSize*text.length();
        int intentWoth =(int) (width+ DensityUtils.dp2px(context,18));
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(intentWoth,0);
        spanString.setSpan(span,0,houseName.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Holds the child views of one inflated row. It is built once per row view and reused on every
     * later bind.
     */
    class ViewHolder {
        RoundedImageView iv_pic;
        TextView tv_name;
        TextView tv_type;
        TextView tv_quyu;
        TextView tv_ban;
        TextView tv_mj;
        TextView tv_shou;
        TextView tv_danjia;
        TextView tv_zt;
        LinearLayout ll_bq;


    }
}
