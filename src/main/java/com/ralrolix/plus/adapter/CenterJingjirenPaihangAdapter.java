/*
 * Fills a ListView of ranked entries from PaihangbangBeen items, one item_paihangbang row each.
 * The rank comes from list position. The first three rows show medal images, and later rows show a
 * two-digit number. Each item's getTime value picks the metric label, number color and unit
 * suffix. Rows are reused through convertView, with a ViewHolder stored as the view's tag.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.PaihangbangBeen;

import java.util.List;

/*
中介经纪人排行榜
 */
public class CenterJingjirenPaihangAdapter extends BaseAdapter {

    private Context context;
    private List<PaihangbangBeen> list;

    public CenterJingjirenPaihangAdapter(Context context, List<PaihangbangBeen> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged, so the ListView redraws.
     */
    public void setList(List<PaihangbangBeen> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // The id is just the position, so it is not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates and looks up the views only when no recycled row is given. Later calls read the
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_paihangbang, null);
            holder = new ViewHolder();
            holder.iv_pic = convertView.findViewById(R.id.iv_pic);
            holder.tv_pm = convertView.findViewById(R.id.tv_pm);
            holder.iv_head = convertView.findViewById(R.id.iv_head);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_bumen = convertView.findViewById(R.id.tv_bumen);
            holder.tv_tit = convertView.findViewById(R.id.tv_tit);
            holder.tv_num = convertView.findViewById(R.id.tv_num);
            holder.tv_dw = convertView.findViewById(R.id.tv_dw);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The rank shown is the position, so the list must already be sorted in rank order.
        if (position == 0) {
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.tv_pm.setVisibility(View.GONE);
            holder.iv_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.numberone));
        } else if (position == 1) {
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.tv_pm.setVisibility(View.GONE);
            holder.iv_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.numbertwo));
        } else if (position == 2) {
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.tv_pm.setVisibility(View.GONE);
            holder.iv_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.numberthree));
        } else {
            holder.iv_pic.setVisibility(View.GONE);
            holder.tv_pm.setVisibility(View.VISIBLE);
            // two-digit rank, zero-padded below 10
            holder.tv_pm.setText(position + 1 < 10 ? "0" + (position + 1) : "" + (position + 1));
        }

        // getPic is joined onto Api.EswebPath to form the image URL. bg_pic is shown if the load
        // fails.
        Glide.with(context).load(Api.EswebPath + list.get(position).getPic()).error(R.drawable.bg_pic).into(holder.iv_head);

        // Values 1 and 2 use the theme color with a person unit. Value 3 uses a red color with a
        // currency unit. Other values leave the label, number and unit from the last row shown in
        // this view.
        if (list.get(position).getTime() == 1) {
            holder.tv_tit.setText("客增数：");
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.theme));
            holder.tv_num.setText(list.get(position).getRanking());
            holder.tv_dw.setText("（人）");
        } else if (list.get(position).getTime() == 2) {
            holder.tv_tit.setText("带看数：");
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.theme));
            holder.tv_num.setText(list.get(position).getRanking());
            holder.tv_dw.setText("（人）");
        } else if (list.get(position).getTime() == 3) {
            holder.tv_tit.setText("业绩：");
            holder.tv_num.setTextColor(Color.parseColor("#CF391E"));
            holder.tv_num.setText(list.get(position).getRanking());
            holder.tv_dw.setText("（元）");
        }

        holder.tv_name.setText(list.get(position).getAgentName());
        holder.tv_bumen.setText(list.get(position).getDeptName());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_pic, iv_head;
        TextView tv_pm;
        TextView tv_name, tv_bumen, tv_tit, tv_dw, tv_num;
    }

}
