/*
 * Binds new-development viewing records to rows built from item_daikanjilu and recycles rows
 * through a ViewHolder tag. The record's dkzt status string picks the status colour and label, and
 * which of two optional panels appears. Rejected or invalid records show the reason panel, and
 * passed records with callback content show the callback panel. Both panels are hidden at the
 * start of every bind, and each branch turns on only what it needs. For a passed record without
 * callback content, whether the no-callback marker shows depends on getGaojing from the
 * application's settings.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.DiakanjilluBeen;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class NewDaikanjiluAdapter extends BaseAdapter {
    private Context context;
    private List<DiakanjilluBeen.ResultBean> list;

    public NewDaikanjiluAdapter(Context context,List<DiakanjilluBeen.ResultBean> list){
        this.context=context;
        this.list=list;
    }
    /**
     * Only swaps the list reference; call notifyDataSetChanged afterwards to redraw.
     */
    public void setList(List<DiakanjilluBeen.ResultBean> list){
        this.list=list;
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
        ViewHolder holder=null;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_daikanjilu,null);
            holder=new ViewHolder();
            holder.tv_xu=view.findViewById(R.id.tv_xu);
            holder.tv_time=view.findViewById(R.id.tv_time);
            holder.tv_riv=view.findViewById(R.id.tv_riv);
            holder.tv_status=view.findViewById(R.id.tv_status);
            holder.tv_dktype=view.findViewById(R.id.tv_dktype);
            holder.tv_house=view.findViewById(R.id.tv_house);
            holder.tv_kh=view.findViewById(R.id.tv_kh);
            holder.tv_dkr=view.findViewById(R.id.tv_dkr);
            holder.tv_dktime=view.findViewById(R.id.tv_dktime);
            holder.ll_wuxiao=view.findViewById(R.id.ll_wuxiao);
            holder.tv_tit=view.findViewById(R.id.tv_tit);
            holder.tv_wuxiao=view.findViewById(R.id.tv_wuxiao);
            holder.tv_nohuifang=view.findViewById(R.id.tv_nohuifang);
            holder.ll_huifang=view.findViewById(R.id.ll_huifang);
            holder.tv_hfr=view.findViewById(R.id.tv_hfr);
            holder.tv_hftime=view.findViewById(R.id.tv_hftime);
            holder.tv_tjhouse=view.findViewById(R.id.tv_tjhouse);
            holder.tv_hfcontent=view.findViewById(R.id.tv_hfcontent);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }

        // Reverse numbering, so with 3 records the top row shows 3 and the bottom row 1.
        holder.tv_xu.setText((list.size()-i)+"");
        // Hidden first because a recycled row may still show a panel from its previous record.
        holder.ll_huifang.setVisibility(View.GONE);
        holder.ll_wuxiao.setVisibility(View.GONE);

        // dkzt must not be null; "4", "1", "2" and "3" pick the under-review, passed, rejected and
        // invalid labels and colours.
        if(list.get(i).getDkzt().equals("4")){
            // tv_riv and the status text get the same colour in every branch.
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_riv));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_riv));
            holder.tv_status.setText("审核中");
            holder.tv_nohuifang.setVisibility(View.GONE);
        }else  if(list.get(i).getDkzt().equals("1")){
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_youxiao));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_youxiao));
            holder.tv_status.setText("已通过");

            // With no callback content the marker shows only when getGaojing is non-zero; with
            // content the marker is hidden and the callback panel is filled instead.
            if(StringUtils.isEmpty(list.get(i).getHfnr())){
                if(MyApplication.getInstance().getSpUtil().getGaojing()==0){
                    holder.tv_nohuifang.setVisibility(View.GONE);
                }else {
                    holder.tv_nohuifang.setVisibility(View.VISIBLE);
                }
                holder.ll_huifang.setVisibility(View.GONE);
            }else {
                holder.tv_nohuifang.setVisibility(View.GONE);
                holder.ll_huifang.setVisibility(View.VISIBLE);
                // The callback person is shown as a name followed by a department in parentheses.
                holder.tv_hfr.setText(list.get(i).getHfrxm()+"("+list.get(i).getBrkdep()+")");
                holder.tv_hftime.setText(list.get(i).getHfsj());
                holder.tv_tjhouse.setText(list.get(i).getTjlpsl());
                holder.tv_hfcontent.setText(list.get(i).getHfnr());
            }

        }else  if(list.get(i).getDkzt().equals("2")){
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_bohui));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_bohui));
            holder.tv_status.setText("已驳回");
            holder.tv_nohuifang.setVisibility(View.GONE);
            // Rejected and invalid records share the reason panel; only its title and the field
            // read differ, bhyy here and wxyy for invalid.
            holder.ll_wuxiao.setVisibility(View.VISIBLE);
            holder.tv_tit.setText("驳回原因：");
            holder.tv_wuxiao.setText(list.get(i).getBhyy());
        }else if(list.get(i).getDkzt().equals("3")){
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_nohuifang.setVisibility(View.GONE);
            holder.tv_status.setText("无效");
            holder.ll_wuxiao.setVisibility(View.VISIBLE);
            holder.tv_tit.setText("无效原因：");
            holder.tv_wuxiao.setText(list.get(i).getWxyy());
        }
        // Every row gets the same viewing type label.
        holder.tv_dktype.setText("新盘带看");
        holder.tv_time.setText(list.get(i).getTjsj());
        holder.tv_house.setText(list.get(i).getDklp());

        holder.tv_kh.setText(list.get(i).getKhxm());
        holder.tv_dkr.setText(list.get(i).getBrkname());
        holder.tv_dktime.setText(list.get(i).getDkrq());
        return view;
    }

    class ViewHolder{
        TextView tv_dktype;
        TextView tv_xu;
        TextView tv_time;
        TextView tv_riv;
        TextView tv_status;
        TextView tv_house;
        TextView tv_kh;
        TextView tv_dkr;
        TextView tv_dktime;
        LinearLayout ll_wuxiao;
        TextView tv_tit;
        TextView tv_wuxiao;
        TextView tv_nohuifang;
        LinearLayout ll_huifang;
        TextView tv_hfr;
        TextView tv_hftime;
        TextView tv_tjhouse;
        TextView tv_hfcontent;
    }
}
