/*
 * Binds a customer's follow-up records to rows built from item_kehugenjin, and keeps a ViewHolder
 * as each row's tag. Each row shows a serial number counting down from the list size and a label
 * chosen by the record's reference id. It also shows the follow-up date, agent name and remark,
 * and a list of recommended houses rebuilt from two parallel comma-separated strings.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.KehuGenjinBeen;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class KehuGenjinAdapter extends BaseAdapter {
    private Context context;
    private List<KehuGenjinBeen.ResultBean> list;

    public KehuGenjinAdapter(Context context,List<KehuGenjinBeen.ResultBean> list){
        this.context=context;
        this.list=list;
    }
    /**
     * Only swaps the list reference; the rows redraw once notifyDataSetChanged is called on the
     * adapter.
     */
    public void setList(List<KehuGenjinBeen.ResultBean> list){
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_kehugenjin,null);
            holder=new ViewHolder();
            holder.tv_xu=view.findViewById(R.id.tv_xu);
            holder.tv_time=view.findViewById(R.id.tv_time);
            holder.tv_gjtype=view.findViewById(R.id.tv_gjtype);
            holder.tv_hftime=view.findViewById(R.id.tv_hftime);
            holder.tv_tit=view.findViewById(R.id.tv_tit);
            holder.tv_hfr=view.findViewById(R.id.tv_hfr);
            holder.tv_tjhouse=view.findViewById(R.id.tv_tjhouse);
            holder.tv_hfcontent=view.findViewById(R.id.tv_hfcontent);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // Numbers rows in reverse: with 5 records the first row shows 5 and the last shows 1.
        holder.tv_xu.setText((list.size()-i)+"");

        // A reference id of zero or less marks an agent follow-up and a positive one a manager
        // callback; the type label and the person title change together.
        if(list.get(i).getRefId()<=0){
            holder.tv_gjtype.setText("经纪人跟进");
            holder.tv_tit.setText("跟进人：");
        }else{
            holder.tv_gjtype.setText("高经回访");
            holder.tv_tit.setText("回访人：");
        }

        holder.tv_hftime.setText(list.get(i).getFollowupDate());
        holder.tv_hfr.setText(list.get(i).getAgentName());

        holder.tv_time.setText(list.get(i).getFollowupDate());

        holder.tv_hfcontent.setText(list.get(i).getRemark());

        if(StringUtils.isEmpty(list.get(i).getHouseName())){
            holder.tv_tjhouse.setText("");
        }else{
            // Ids and names are paired by index, so the names string needs at least as many
            // entries as the ids; ids "1,2" with names "A,B" give "A(1),B(2)".
            String [] housid=list.get(i).getHouseIds().split(",");
            String [] housname=list.get(i).getHouseName().split(",");
            String content="";
            for (int j=0;j<housid.length;j++){
                if(j<=0)
                    content=housname[j]+"("+housid[j]+")";
                else
                    content=content+","+housname[j]+"("+housid[j]+")";
            }
            holder.tv_tjhouse.setText(content);
        }

        return view;
    }

    class ViewHolder{
        TextView tv_xu;
        TextView tv_time;
        TextView tv_gjtype;
        TextView tv_hftime;
        TextView tv_tit;
        TextView tv_hfr;
        TextView tv_tjhouse;
        TextView tv_hfcontent;
    }
}
