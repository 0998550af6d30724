/*
 * Shows operation log entries as a vertical timeline through a BaseAdapter. Each row shows the
 * entry's action, operator and time, plus connector images above and below a centre dot. Which
 * connectors show, and which dot drawable is used, depends on whether the row is first, last or in
 * between. A non-empty status shows a coloured verdict block, and an empty status hides it. Rows
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.ErdaikanDeatilBeen;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class ErshouDaikanGuijiAdapter extends BaseAdapter {
    private Context context;
    private List<ErdaikanDeatilBeen.OperLogsBean> list;
    public  ErshouDaikanGuijiAdapter(Context context,List<ErdaikanDeatilBeen.OperLogsBean> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        // The list must not be null here, because size() is called on it directly.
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when the list offers no recycled view. Otherwise the holder
        // cached in the tag is reused, so findViewById runs once per row view rather than once per
        // bind.
        if (view==null){
            // With a null parent, the layout_ attributes on the root of item_baobeiguiji are not
            // applied.
            view= LayoutInflater.from(context).inflate(R.layout.item_baobeiguiji,null);
            holder=new ViewHolder();
            holder.iv_up=view.findViewById(R.id.iv_up);
            holder.iv_center=view.findViewById(R.id.iv_center);
            holder.iv_down=view.findViewById(R.id.iv_down);
            holder.tv_status=view.findViewById(R.id.tv_status);
            holder.ll_tongguo=view.findViewById(R.id.ll_tongguo);
            holder.tv_riv=view.findViewById(R.id.tv_riv);
            holder.tv_tongguo=view.findViewById(R.id.tv_tongguo);
            holder.tv_name=view.findViewById(R.id.tv_name);
            holder.tv_time=view.findViewById(R.id.tv_time);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }
        // A lone entry has no neighbour on either side. Both connectors are hidden, and it gets
        // the same guiji_dian_2 dot as a first row.
        if(list.size()==1){
            holder.iv_up.setVisibility(View.INVISIBLE);
            holder.iv_center.setImageDrawable(context.getResources().getDrawable(R.drawable.guiji_dian_2));
            holder.iv_down.setVisibility(View.INVISIBLE);
        }else{
            // With 3 entries, position 0 hides the upper line, and position 2 hides the lower line
            // and uses guiji_dian_3. Position 1 shows both lines with guiji_dian_1, so the
            // segments join into one track from top to bottom.
            if(position==0){
                holder.iv_up.setVisibility(View.INVISIBLE);
                holder.iv_center.setImageDrawable(context.getResources().getDrawable(R.drawable.guiji_dian_2));
                holder.iv_down.setVisibility(View.VISIBLE);
            }else if(position== list.size()-1){
                holder.iv_up.setVisibility(View.VISIBLE);
                holder.iv_center.setImageDrawable(context.getResources().getDrawable(R.drawable.guiji_dian_3));
                holder.iv_down.setVisibility(View.INVISIBLE);
            }else{
                holder.iv_up.setVisibility(View.VISIBLE);
                holder.iv_center.setImageDrawable(context.getResources().getDrawable(R.drawable.guiji_dian_1));
                holder.iv_down.setVisibility(View.VISIBLE);
            }
        }
        // Visibility is set in both branches because a recycled row keeps whatever the previous
        // entry left there.
        if(StringUtils.isEmpty(list.get(position).getStatus())){
            holder.ll_tongguo.setVisibility(View.GONE);
        }else{
            holder.ll_tongguo.setVisibility(View.VISIBLE);
            // Matching is exact and case-sensitive. The stored value "驳回" is shown to the user as
            // "已驳回".
            if( list.get(position).getStatus().equals("通过")){
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_tongguo));
                holder.tv_tongguo.setTextColor(context.getResources().getColor(R.color.green_tongguo));
                holder.tv_tongguo.setText("通过");
            }else  if( list.get(position).getStatus().equals("驳回")){
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_bohui));
                holder.tv_tongguo.setTextColor(context.getResources().getColor(R.color.red_bohui));
                holder.tv_tongguo.setText("已驳回");
            }else  if( list.get(position).getStatus().equals("无效")){
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.black_content_1));
                holder.tv_tongguo.setTextColor(context.getResources().getColor(R.color.black_content_1));
                holder.tv_tongguo.setText("无效");
            }
        }

        // These three texts are rewritten on every bind, so recycled rows never show stale action,
        // operator or time.
        holder.tv_status.setText(list.get(position).getAction());
        holder.tv_name.setText(list.get(position).getOperMan());
        holder.tv_time.setText(list.get(position).getOperTime());

        return view;
    }
    class ViewHolder{
        ImageView iv_up;
        ImageView iv_center;
        ImageView iv_down;
        TextView tv_status;
        LinearLayout ll_tongguo;
        TextView tv_riv;
        TextView tv_tongguo;
        TextView tv_name;
        TextView tv_time;

    }
}
