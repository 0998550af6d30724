/*
 * Builds a two-level list in which each ResultBean row shows its name, its child count in
 * brackets, a check icon and a MyGridView of its children drawn by ShaixuanJingjirenAdapter2.
 * Tapping the check icon reports the row index to XzOnClickListener. Tapping a grid cell reports
 * both the row index and the cell index to DxOnClickListener. The adapter only draws the isIscheck
 * flag, so to change the checked state the beans must be updated and setList called.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.ShaixuanJingjirenBeen;
import com.ralrolix.plus.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ShaixuanJingjirenAdapter extends BaseAdapter {

    private Context context;
    private List<ShaixuanJingjirenBeen.ResultBean> list;
    /**
     * Receives the row index and the child index when a cell in a row's grid is tapped.
     */
    private DxOnClickListener dxOnClickListener;
    /**
     * Receives the row index when that row's check icon is tapped.
     */
    private XzOnClickListener xzOnClickListener;

    public ShaixuanJingjirenAdapter(Context context, List<ShaixuanJingjirenBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setDxOnClickListener(DxOnClickListener dxOnClickListener) {
        this.dxOnClickListener = dxOnClickListener;
    }

    public void setXzOnClickListener(XzOnClickListener xzOnClickListener) {
        this.xzOnClickListener = xzOnClickListener;
    }

    public void setList(List<ShaixuanJingjirenBeen.ResultBean> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only when no recycled view is offered; the holder saved
        // as the tag lets a reused view skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choosejingjiren, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_num = convertView.findViewById(R.id.tv_num);
            holder.iv_check = convertView.findViewById(R.id.iv_check);
            holder.gv_list = convertView.findViewById(R.id.gv_list);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getName());
        // Shows the child count in brackets, so a row with 3 children shows "(3)"; getList() must
        // not return null here or on the lines below.
        holder.tv_num.setText("(" + list.get(position).getList().size() + ")");
        if (list.get(position).isIscheck()) {
            holder.iv_check.setImageResource(R.drawable.ischeck);
        } else {
            holder.iv_check.setImageResource(R.drawable.isnotcheck);
        }
        // A new inner list and adapter are made on every bind, so a recycled row never shows the
        // previous row's children; list1 gets copies of the references, not the bean's own list.
        List<ShaixuanJingjirenBeen.ResultBean.ListBean> list1 = new ArrayList<>();
        ShaixuanJingjirenAdapter2 adapter = new ShaixuanJingjirenAdapter2(context, list1);
        holder.gv_list.setAdapter(adapter);
        // A row with no children keeps its grid bound to the empty list1, so the grid shows no
        // cells.
        if (list.get(position).getList().size() > 0) {
            list1.addAll(list.get(position).getList());
            adapter.setList(list1);
        }
        // Each listener captures the final position of this bind, so a tap reports the index this
        // view was last bound to.
        holder.gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                dxOnClickListener.onClick(position, positions);
            }
        });
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setXzOnClickListener (and setDxOnClickListener for grid taps) must be called
                // before the user can tap, since both listeners are invoked with no check.
                xzOnClickListener.onClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_num;
        ImageView iv_check;
        MyGridView gv_list;
    }

    /**
     * position is the outer row index; positions is the cell index inside that row's grid.
     */
    public interface DxOnClickListener {
        void onClick(int position, int positions);
    }

    public interface XzOnClickListener {
        void onClick(int position);
    }
}
