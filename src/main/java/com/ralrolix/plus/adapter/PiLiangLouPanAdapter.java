/*
 * Lists LouPan.DatasBean premises with their name, property type, report-protection text and
 * viewing-protection days. Rows are recycled through a ViewHolder stored as the view tag. Each
 * bind rewrites all four text fields, so no text remains from the row the view last showed.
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
import com.ralrolix.plus.been.piliangyudengji.LouPan;

import java.util.List;

public class PiLiangLouPanAdapter extends BaseAdapter {

    private Context context;
    private List<LouPan.DatasBean> list;//数据源

    //构造方法，参数是上下文和数据源
    public PiLiangLouPanAdapter(Context context, List<LouPan.DatasBean> list) {
        this.list = list;
        this.context = context;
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

    //核心函数，写如何展示
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        //装载布局
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_piliangloupan, null);
            holder = new ViewHolder();

            holder.tv_premises = view.findViewById(R.id.tv_premises);
            holder.tv_type = view.findViewById(R.id.tv_type);
            holder.tv_bbbh = view.findViewById(R.id.tv_bbbh);
            holder.tv_dkbh = view.findViewById(R.id.tv_dkbh);
            holder.iv_delete = view.findViewById(R.id.iv_delete);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_premises.setText(list.get(i).getPremisesName());
        holder.tv_type.setText(list.get(i).getPropertyName());
        // Starts empty, so a nonzero bbbhmr with a bhjzsk other than 0, 1 or 2 shows blank text.
        String string ="";
        // A bbbhmr of 0 picks the fixed no-protection text whatever bhjzsk is. Otherwise bhjzsk
        // picks the wording and bbbhmr supplies the day count. For example, bbbhmr 3 with bhjzsk 0
        // gives "报备提交3天后23:59:59", and with bhjzsk 1 gives "报备审核通过3天".
        if(list.get(i).getBbbhmr()==0){
            string = "无报备保护期，以带看为准";
        }else{
            if(list.get(i).getBhjzsk()==0){
                string = "报备提交"+list.get(i).getBbbhmr()+"天后23:59:59";
            }else if(list.get(i).getBhjzsk()==1){
                string = "报备审核通过" +list.get(i).getBbbhmr()+"天";
            }else if(list.get(i).getBhjzsk()==2){
                string = "报备审核通过当日23:59:59";
            }
        }
        holder.tv_bbbh.setText(string);
        // Viewing protection is always shown as a plain day count, so 0 shows "0天".
        holder.tv_dkbh.setText(list.get(i).getDkbhmr()+"天");
        return view;
    }

    class ViewHolder {
        TextView tv_premises;
        TextView tv_type;
        TextView tv_bbbh;
        TextView tv_dkbh;
        ImageView iv_delete;
    }
}
