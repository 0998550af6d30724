/*
 * Binds an owner's houses to item_yezhuhouse cards in a RecyclerView. Each card shows a cover
 * image that Glide loads from the server base plus the house's share path, along with the key,
 * name, type, tags, area, price, address and the viewer's role. The house state label sets both
 * the status text and the colour of the status and dot views. The sell and rent flags each toggle
 * their own badge. setList replaces the data and rebinds every item.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.FangdongDeatilBeen;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class YezhuhouseAdapter extends RecyclerView.Adapter<YezhuhouseAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount treats null as zero items.
     */
    private List<FangdongDeatilBeen.HousesBean> list;
    private ItemOnClickListener itemOnClickListener;

    /**
     * Swaps the list and calls notifyDataSetChanged, which rebinds every visible item. A null list
     * is allowed and shows nothing.
     */
    public void setList(List<FangdongDeatilBeen.HousesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public YezhuhouseAdapter(Context context, List<FangdongDeatilBeen.HousesBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so binding never runs against it.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent with attachToRoot false. The card gets layout params from
        // the RecyclerView but is not added to it; RecyclerView adds it itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_yezhuhouse, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // The image URL is Api.EswebPath joined directly to the share path. If the load fails,
        // bg_house_picerro is shown.
        Glide.with(context).load(Api.EswebPath + list.get(position).getShareUrl()).error(R.drawable.bg_house_picerro).into(viewHolder.iv_pic);

        viewHolder.tv_houseNum.setText(list.get(position).getHouseKey());
        viewHolder.tv_houseName.setText(list.get(position).getHouseFullName());
        viewHolder.tv_protype.setText(list.get(position).getPropertyTypeLabel());
        viewHolder.tv_biaoqian.setText(list.get(position).getHouseTags());
        viewHolder.tv_mianji.setText(list.get(position).getTotalAreaLabel());
        viewHolder.tv_jia.setText(list.get(position).getSellUnitPriceLabel());
        viewHolder.tv_address.setText(list.get(position).getAddress());
        // The role text is prefixed with 我的角色：.
        viewHolder.tv_work.setText("我的角色：" + list.get(position).getMyRoleLabel());

        // An empty label is shown as 未上架 in red. Known labels keep their own text, coloured 已上架
        // green, 未上架 red, 交易中 red_tishi, and 已出租 and 已出售 greyed. Any other label sets nothing, so
        // a recycled holder keeps the previous item's status text and colours.
        if (StringUtils.isEmpty(list.get(position).getHouseStateLabel())) {
            viewHolder.tv_dian.setTextColor(context.getResources().getColor(R.color.red_bohui));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.red_bohui));
            viewHolder.tv_status.setText("未上架");
        } else if (list.get(position).getHouseStateLabel().equals("已上架")) {
            viewHolder.tv_dian.setTextColor(context.getResources().getColor(R.color.green_tongguo));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.green_tongguo));
            viewHolder.tv_status.setText(list.get(position).getHouseStateLabel());
        } else if (list.get(position).getHouseStateLabel().equals("未上架")) {
            viewHolder.tv_dian.setTextColor(context.getResources().getColor(R.color.red_bohui));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.red_bohui));
            viewHolder.tv_status.setText(list.get(position).getHouseStateLabel());
        } else if (list.get(position).getHouseStateLabel().equals("交易中")) {
            viewHolder.tv_dian.setTextColor(context.getResources().getColor(R.color.red_tishi));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.red_tishi));
            viewHolder.tv_status.setText(list.get(position).getHouseStateLabel());
        } else if (list.get(position).getHouseStateLabel().equals("已出租")) {
            viewHolder.tv_dian.setTextColor(context.getResources().getColor(R.color.main_noselect));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.main_noselect));
            viewHolder.tv_status.setText(list.get(position).getHouseStateLabel());
        } else if (list.get(position).getHouseStateLabel().equals("已出售")) {
            viewHolder.tv_dian.setTextColor(context.getResources().getColor(R.color.main_noselect));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.main_noselect));
            viewHolder.tv_status.setText(list.get(position).getHouseStateLabel());
        }

        // The sell and rent badges are independent: a house with both flags equal to 1 shows both,
        // and any value other than 1 hides that badge.
        if (list.get(position).getSellFlag() == 1) {
            viewHolder.iv_shou.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_shou.setVisibility(View.GONE);
        }

        if (list.get(position).getRentFlag() == 1) {
            viewHolder.iv_zu.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_zu.setVisibility(View.GONE);
        }

    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id.
        return position;
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic, iv_shou, iv_zu;
        TextView tv_houseNum, tv_houseName, tv_protype, tv_biaoqian, tv_mianji, tv_jia, tv_address, tv_work, tv_dian, tv_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_houseNum = itemView.findViewById(R.id.tv_houseNum);
            tv_dian = itemView.findViewById(R.id.tv_dian);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_shou = itemView.findViewById(R.id.iv_shou);
            iv_zu = itemView.findViewById(R.id.iv_zu);
            tv_houseName = itemView.findViewById(R.id.tv_houseName);
            tv_protype = itemView.findViewById(R.id.tv_protype);
            tv_biaoqian = itemView.findViewById(R.id.tv_biaoqian);
            tv_mianji = itemView.findViewById(R.id.tv_mianji);
            tv_jia = itemView.findViewById(R.id.tv_jia);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_work = itemView.findViewById(R.id.tv_work);
        }
    }

    /**
     * Callback type that takes an item position.
     */
    public interface ItemOnClickListener {
        void onClick(int position);
    }

}
