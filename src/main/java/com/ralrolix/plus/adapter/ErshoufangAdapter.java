/*
 * Feeds a ListView with one row per HouselistBeen.ResultBean. getView inflates item_ershoufang
 * only for a new row and caches its child views in a ViewHolder stored as the view tag. It then
 * rebinds every shown field from list.get(i). A row shows a cover image picked from the
 * inside-image value, the full house name whose first-line indent grows with the length of the
 * property-type label, a price label, the layout and area, and at most two tag chips. setList
 * swaps the backing list and triggers a redraw.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.Utils;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.HouselistBeen;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.DensityUtils;
import com.ralrolix.plus.util.EnumData;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.UIUtils;
import com.ralrolix.plus.view.photo.ImageCacheManager;
import com.ralrolix.plus.view.photo.ImageDisplayOption;

import java.util.List;

public class ErshoufangAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing rows, read directly by getCount and getItem, so they throw if this is null.
     */
    private List<HouselistBeen.ResultBean> list;

    public ErshoufangAdapter(Context context, List<HouselistBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference, then notifyDataSetChanged makes the ListView call getView again
     * for the visible rows.
     */
    public void setList(List<HouselistBeen.ResultBean> list) {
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
        // The row position doubles as the id, so ids follow position rather than the record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a freshly inflated row has its views looked up. A recycled row reuses the holder
        // from its tag, so every field below must be set on each call or it keeps the previous
        // row's value.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_ershoufang, null);
            holder = new ViewHolder();
            holder.iv_pic = view.findViewById(R.id.iv_pic);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_type = view.findViewById(R.id.tv_type);
            holder.ll_bq = view.findViewById(R.id.ll_bq);
            holder.tv_quyu = view.findViewById(R.id.tv_quyu);
            holder.tv_ban = view.findViewById(R.id.tv_ban);
            holder.tv_mj = view.findViewById(R.id.tv_mj);
            holder.tv_shou = view.findViewById(R.id.tv_shou);
            holder.tv_zt = view.findViewById(R.id.tv_zt);
            holder.tv_danjia = view.findViewById(R.id.tv_danjia);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // With no inside image, a placeholder is shown. Otherwise, a value whose text before the
        // first colon is exactly "http" or "https" is loaded as a full URL, and any other value is treated as
        // a path under Api.EswebPath.
        if (StringUtils.isEmpty(list.get(i).getInsideImage())) {
            holder.iv_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_house_pic));
        } else {
            // Example: "img/a.jpg" has no colon, so split returns the whole string, which matches
            // neither scheme and gets the Api.EswebPath prefix.
            String scheme = list.get(i).getInsideImage().split(":")[0];
            if (scheme.equals("http") || scheme.equals("https")) {
                ImageCacheManager.displayImage(list.get(i).getInsideImage(), holder.iv_pic, new ImageDisplayOption.Builder().setDefaultImageResId(R.drawable.bg_house_picerro).build());
            } else {
                ImageCacheManager.displayImage(Api.EswebPath + list.get(i).getInsideImage(), holder.iv_pic, new ImageDisplayOption.Builder().setDefaultImageResId(R.drawable.bg_house_picerro).build());
            }
        }
        // The name goes through getSpannableString, whose indent is computed from the same
        // property-type label that tv_type shows on the next line.
        holder.tv_name.setText(getSpannableString(EnumData.ConvertPropertyType(list.get(i).getPropertyType()), list.get(i).getHouseFullName()));
        holder.tv_type.setText(EnumData.ConvertPropertyType(list.get(i).getPropertyType()));
        // Cleared first because a recycled row may still carry an earlier price. If both labels
        // are present, both go to Utils.formatTextFont for tv_shou, rent first and sell second.
        holder.tv_shou.setText("");
        if (!StringUtils.isEmpty(list.get(i).getRentPriceLabel())) {
            Utils.formatTextFont(context, holder.tv_shou, Utils.formatEmpty(list.get(i).getRentPriceLabel()));
            holder.tv_shou.setFocusable(false);
        }
        if (!StringUtils.isEmpty(list.get(i).getSellPriceLabel())) {
            Utils.formatTextFont(context, holder.tv_shou, Utils.formatEmpty(list.get(i).getSellPriceLabel()));
            holder.tv_shou.setFocusable(false);
        }
        // tv_danjia is blanked on every bind and is not filled from this data.
        holder.tv_danjia.setText("");
        // String concatenation turns a null layout label or area into the text null.
        holder.tv_quyu.setText(list.get(i).getLayoutIdLabel() + " | ");
        holder.tv_mj.setText(list.get(i).getTotalArea() + "㎡");

        String houseTags = list.get(i).getHouseTags();
        // With no tags the chip row is hidden; otherwise it is made visible again, since a
        // recycled row may have hidden it.
        if (StringUtils.isEmpty(houseTags)) {
            holder.ll_bq.setVisibility(View.GONE);
        } else {
            holder.ll_bq.setVisibility(View.VISIBLE);
            String[] split = houseTags.split(",");
            // Drops chips left by a previous binding before new ones are added.
            holder.ll_bq.removeAllViews();
            for (int index = 0; index < split.length; index++) {
                // Only the first two tags become chips: "a,b,c" yields chips a and b, and c is
                // skipped.
                if (index < 2) {
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 4, 0);
                    textView.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg_baioqian));
                    textView.setTextSize(10);
                    textView.setGravity(4);
                    textView.setTextColor(UIUtils.getResources().getColor(R.color.main_noselect));
                    textView.setText(split[index]);
                    textView.setLayoutParams(params);
                    holder.ll_bq.addView(textView);
                }

            }
        }

        return view;
    }

    /**
     * The first-line indent is type.length() times the beauty_h1 dimension plus 18dp in pixels,
     * and later lines get zero indent. Example: a two-character type gives 2 × beauty_h1 + 18dp,
     * truncated to whole pixels by the int cast.
     */
    private SpannableString getSpannableString(String type, String description) {
        SpannableString sp = new SpannableString(description);
        //设置起始缩进
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard((int) (type.length() * context.getResources().getDimension(R.dimen.beauty_h1) + DensityUtils.dp2px(context, 18)), 0);
        // The span covers the whole description, so description must be non-null for the
        // SpannableString and length() calls.
        sp.setSpan(span, 0, description.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Holds one row's child views so that findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        RoundedImageView iv_pic;
        TextView tv_name, tv_type, tv_quyu, tv_ban, tv_mj, tv_shou, tv_zt, tv_danjia;
        LinearLayout ll_bq;
    }
}
