/*
 * Binds each Buildingbeen.DatasBean to one reused row of a building list. Each row gets a cover
 * image loaded with Glide, the property type, the house name indented so that the type label fits
 * before its first line, area, address and formatted price. A recommend icon follows
 * brokerSupport, a reward icon follows the first activity entry, and up to three feature tags are
 * rebuilt as TextViews. Each bind also parses a stored colon-separated coordinate pair into
 * gpsValues. Views are kept in a ViewHolder tag, and every field is reset on each bind because
 * rows are recycled.
 */
package com.ralrolix.plus.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.Utils;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.Buildingbeen;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.DensityUtils;
import com.ralrolix.plus.util.SharePreferenceUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.UIUtils;

import java.util.List;

public class BuildingListViewAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    private List<Buildingbeen.DatasBean> list;
    /**
     * Set only when the stored tag splits into exactly two parts; otherwise it keeps its earlier
     * value or stays null.
     */
    private double[] gpsValues;

    public BuildingListViewAdapter(Context context, Activity activity, List<Buildingbeen.DatasBean> list) {
        this.context = context;
        this.activity = activity;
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_newhouse, null);
            holder = new ViewHolder();
            holder.iv_tui = view.findViewById(R.id.iv_tui);
            holder.iv_pic = view.findViewById(R.id.iv_pic);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_type = view.findViewById(R.id.tv_type);
            holder.tv_mj = view.findViewById(R.id.tv_mj);
            holder.ll_bq = view.findViewById(R.id.ll_bq);
            holder.tv_address = view.findViewById(R.id.tv_address);
            holder.tv_price = view.findViewById(R.id.tv_price);
            holder.iv_jiang = view.findViewById(R.id.iv_jiang);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (StringUtils.isEmpty(list.get(i).getImg_s())) {
            holder.iv_pic.setImageResource(R.drawable.bg_house_pic);
        } else {
            // A non-empty img_s must have at least four characters, or substring throws. Any value
            // beginning with http, such as https, is loaded as given; all others are appended to
            // Api.NewwebPath.
            if (list.get(i).getImg_s().substring(0, 4).equals("http")) {
                Glide.with(context).load(list.get(i).getImg_s()).error(R.drawable.bg_house_picerro).into(holder.iv_pic);
            } else {
                Glide.with(context).load(Api.NewwebPath + list.get(i).getImg_s()).error(R.drawable.bg_house_picerro).into(holder.iv_pic);
            }
        }
        holder.tv_type.setText(list.get(i).getPropertyName());
        // tv_type shows the property name. tv_name is given a first-line indent sized from that
        // same name so the text starts after the label.
        holder.tv_name.setText(getSpannableString(list.get(i).getPropertyName(), list.get(i).getHouseName()));
        if (StringUtils.isEmpty(list.get(i).getArea())) {
            holder.tv_mj.setText("");
        } else {
            holder.tv_mj.setText(list.get(i).getArea());
        }
        holder.tv_address.setText(list.get(i).getAddr());
        Utils.formatTextFont(activity, holder.tv_price, Utils.formatEmpty(list.get(i).getPrice()));
        holder.tv_price.setFocusable(false);

        if (list.get(i).brokerSupport) {
            holder.iv_tui.setVisibility(View.VISIBLE);
        } else {
            holder.iv_tui.setVisibility(View.GONE);
        }

        // iv_jiang shows only when the first activity has jljzt equal to 1 and a channel that
        // splits into two or more parts or equals 1. Channel "2" hides it, "1" shows it and "2,3"
        // shows it. "1," splits into one part and does not equal 1, so it hides the icon. Later
        // activities are ignored.
        if (list.get(i).activity != null && list.get(i).activity.size() > 0) {
            if (!StringUtils.isEmpty(list.get(i).activity.get(0).jljzt)) {
                if (list.get(i).activity.get(0).jljzt.equals("1")) {
                    if (!StringUtils.isEmpty(list.get(i).activity.get(0).channel)) {
                        String[] str = list.get(i).activity.get(0).channel.split(",");
                        if (str.length >= 2) {
                            holder.iv_jiang.setVisibility(View.VISIBLE);
                        } else {
                            if (list.get(i).activity.get(0).channel.equals("1")) {
                                holder.iv_jiang.setVisibility(View.VISIBLE);
                            } else {
                                holder.iv_jiang.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.iv_jiang.setVisibility(View.GONE);
                    }
                } else {
                    holder.iv_jiang.setVisibility(View.GONE);
                }
            } else {
                holder.iv_jiang.setVisibility(View.GONE);
            }
        } else {
            holder.iv_jiang.setVisibility(View.GONE);
        }


        // The preference is read again on every bind. A non-numeric part makes Double.valueOf
        // throw NumberFormatException.
        String baidu_gps = new SharePreferenceUtil(context).getBaiduGpsTag();
        if (baidu_gps.length() > 0) {
            String[] latLog = baidu_gps.split(":");
            if (latLog.length == 2) {
                gpsValues = new double[2];
                gpsValues[0] = Double.valueOf(latLog[0]);
                gpsValues[1] = Double.valueOf(latLog[1]);
            }
        }


        // Old tags are removed first because the row may be recycled. The loop walks every feature
        // but adds views only for indexes 0 to 2.
        if (list.get(i).getFeature() != null && list.get(i).getFeature().size() > 0) {
            holder.ll_bq.setVisibility(View.VISIBLE);
            holder.ll_bq.removeAllViews();
            for (int c = 0; c < list.get(i).getFeature().size(); c++) {
                if (c < 3) {
                    TextView tv = new TextView(context);

                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so the 4 is a raw pixel gap and does not scale with
                    // density.
                    layoutParams.setMargins(0, 0, 4, 0);

                    tv.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg_baioqian));
                    tv.setTextSize(10);

                    tv.setGravity(4);
                    tv.setTextColor(UIUtils.getResources().getColor(R.color.main_noselect));
                    tv.setText(list.get(i).getFeature().get(c));

                    tv.setLayoutParams(layoutParams);
                    holder.ll_bq.addView(tv);
                }
            }
        } else {
            holder.ll_bq.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        ImageView iv_tui, iv_jiang;
        TextView tv_name, tv_type, tv_mj, tv_address, tv_price;
        RoundedImageView iv_pic;
        LinearLayout ll_bq;
    }


    /**
     * Indents only the first line of house: the first margin is length_type and the rest is 0. If
     * beauty_h1 were 14 px and 18 dp were 36 px, a two-character type would give 2 × 14 + 36 = 64
     * px. Both type and house must be non-null.
     */
    private SpannableString getSpannableString(String type, String house) {
        SpannableString ss = new SpannableString(house);
        int length_type = (int) (type.length() * context.getResources().getDimension(R.dimen.beauty_h1) + DensityUtils.dp2px(context, 18));
        ss.setSpan(new LeadingMarginSpan.Standard(length_type, 0), 0, house.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //缩进方法
        return ss;
    }
}
