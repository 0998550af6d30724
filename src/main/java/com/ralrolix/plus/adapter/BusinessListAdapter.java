/*
 * Renders business-opportunity rows in up to five layouts, picked by each item's opportunityType.
 * The layout type is fixed by the delegate set in the constructor. On each bind, convert parses
 * the item's ext JSON into a BusinessTmpItem. It then fills the shared header and sets views by
 * operateState. Last it fills the fields of that layout type. Rows are recycled, so most branches
 * set each optional view to visible or gone explicitly. Otherwise a row could keep the look of the
 * item it showed before.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;
import com.ralrolix.plus.been.BusinessMessageBean;
import com.ralrolix.plus.been.BusinessTmpItem;

import java.util.List;

public class BusinessListAdapter extends BaseDelegateMultiAdapter<BusinessMessageBean, BaseViewHolder> {
    /**
     * Context passed to Glide for both the avatar load and the property image load.
     */
    Context activity;

    public BusinessListAdapter(Context activity) {
        this.activity = activity;
        // Maps opportunityType to a view type. Types 0 and 1 both give view type 1, and 2 to 5 map
        // to themselves. Any other value gives 0, which gets no layout in the registration below.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<BusinessMessageBean>() {
            @Override
            public int getItemType(@NonNull List<? extends BusinessMessageBean> list, int i) {
                int type = list.get(i).opportunityType;
                switch (type) {
                    case 0:
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    case 3:
                        return 3;
                    case 4:
                        return 4;
                    case 5:
                        return 5;
                    default:
                        return 0;
                }
            }
        });

        // Registers one layout for each view type from 1 to 5. These numbers must match what
        // getItemType returns.
        getMultiTypeDelegate().addItemType(1, R.layout.business_zhaofang)
                .addItemType(2, R.layout.business_fabufangyuan)
                .addItemType(3, R.layout.business_pinggu)
                .addItemType(4, R.layout.business_tuijian)
                .addItemType(5, R.layout.business_dianhua);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BusinessMessageBean item) {


        // The ext string is parsed again on every bind. The countdown, demand, address, estate and
        // pricing fields come from msg, not from the bean itself.
        BusinessTmpItem msg = GsonUtils.fromJson(item.ext, BusinessTmpItem.class);



        TextView itemType = holder.findView(R.id.item_type);
        // The tag strip is bound only for view types 1 to 4. A new tag adapter is built on each
        // bind.
        if (holder.getItemViewType() != 5){
            BusinessListTagsAdapter businessListTagsAdapter = new BusinessListTagsAdapter(item.tagList);
            RecyclerView biaoqian_list = holder.findView(R.id.biaoqian_list);
            biaoqian_list.setAdapter(businessListTagsAdapter);
            businessListTagsAdapter.setList(item.tagList);
        }
        holder.setText(R.id.name, item.recommendPhone);
        holder.setText(R.id.time, item.createTime);
        holder.setText(R.id.last_time, msg.remainingTime);
        ImageView sex = holder.findView(R.id.sex);
        // If the load fails, the ic_men drawable is shown instead of the avatar.
        Glide.with(activity).load(item.userHeadPortrait).error(R.drawable.ic_men).into(sex);
        // operateState 0 or 1 shows the countdown, action buttons and call icon and hides the
        // status badge and reason. State 2 hides the actions and shows a green badge. State 3
        // shows the reason text from disableReason with a grey badge. State 4 hides all of these.
        // Any other value sets none of these views, so they keep their state from the last bind.
        switch (item.operateState) {
            case 0:
            case 1:
                holder.setVisible(R.id.miaobiao, true);
                holder.setVisible(R.id.last_time, true);
                holder.setVisible(R.id.view2, true);
                holder.setVisible(R.id.buttons, true);
                holder.setVisible(R.id.iv_call, true);
                holder.setGone(R.id.reason, true);
                holder.setGone(R.id.reason_tv, true);
                holder.setGone(R.id.item_type, true);
                holder.setGone(R.id.item_type, true);
                holder.setGone(R.id.item_type_y, true);

                break;
            case 2:
                holder.setGone(R.id.miaobiao, true);
                holder.setGone(R.id.last_time, true);
                holder.setGone(R.id.view2, true);
                holder.setGone(R.id.buttons, true);
                holder.setGone(R.id.iv_call, true);
                holder.setGone(R.id.reason, true);
                holder.setGone(R.id.reason_tv, true);
                holder.setVisible(R.id.item_type, true);
                holder.setVisible(R.id.item_type_y, true);
                holder.setBackgroundResource(R.id.item_type_y, R.drawable.bg_green_type);
                holder.setText(R.id.item_type, "已加私");
                break;
            case 3:
                holder.setGone(R.id.miaobiao, true);
                holder.setGone(R.id.last_time, true);
                holder.setVisible(R.id.view2, true);
                holder.setGone(R.id.buttons, true);
                holder.setGone(R.id.iv_call, true);
                holder.setVisible(R.id.reason, true);
                holder.setVisible(R.id.reason_tv, true);
                holder.setVisible(R.id.item_type, true);
                holder.setVisible(R.id.item_type_y, true);
                holder.setBackgroundResource(R.id.item_type_y, R.drawable.bg_grey_type);
                holder.setText(R.id.item_type, "无效");
                holder.setText(R.id.reason_tv, item.disableReason);
                break;
            case 4:
                holder.setGone(R.id.miaobiao, true);
                holder.setGone(R.id.last_time, true);
                holder.setGone(R.id.view2, true);
                holder.setGone(R.id.buttons, true);
                holder.setGone(R.id.iv_call, true);
                holder.setGone(R.id.reason, true);
                holder.setGone(R.id.reason_tv, true);
                holder.setGone(R.id.item_type, true);
                holder.setGone(R.id.item_type, true);
                holder.setGone(R.id.item_type_y, true);
                break;
        }
        // transferType 1 gets one action label. Every other value, including 0, gets the other
        // label.
        if (item.transferType == 1) {
            holder.setText(R.id.js, "加为私客");
        } else {
            holder.setText(R.id.js, "加为业主");
        }

        // Switches on the view type, not the raw opportunityType. So an item with opportunityType
        // 0 is filled by the case 1 branch.
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.biaoti, "委托找房");
                holder.setText(R.id.qy, "区域要求：");
                holder.setText(R.id.qy_str, item.cmsDistrictName);

                // The demand row shows only when the text is non-null and non-empty. Otherwise
                // both the label and the value are hidden.
                if (msg.demand != null && !msg.demand.equals("")) {
                    holder.setVisible(R.id.other, true);
                    holder.setVisible(R.id.other_str, true);
                    holder.setText(R.id.other_str, msg.demand);
                } else {
                    holder.setGone(R.id.other, true);
                    holder.setGone(R.id.other_str, true);
                }
                break;
            case 2:


                holder.setText(R.id.biaoti, "委托发布房源");
                holder.setText(R.id.qy, "区域要求：");
                holder.setText(R.id.qy_str, item.cmsDistrictName);
                if (msg.demand != null && !msg.demand.equals("")) {
                    holder.setText(R.id.other_str, msg.demand);
                    holder.setVisible(R.id.other, true);
                    holder.setVisible(R.id.other_str, true);
                } else {
                    holder.setGone(R.id.other, true);
                    holder.setGone(R.id.other_str, true);
                }
                // Only null hides the address row. An empty address still shows the label with
                // blank text.
                if (msg.address != null) {
                    holder.setText(R.id.dz_str, msg.address);
                    holder.setVisible(R.id.dz, true);
                    holder.setVisible(R.id.dz_str, true);
                } else {
                    holder.setGone(R.id.dz, true);
                    holder.setGone(R.id.dz_str, true);
                }
                break;
            case 3:
                holder.setText(R.id.biaoti, "委托估价");
                holder.setText(R.id.qy, "区域要求：");
                holder.setText(R.id.qy_str, item.cmsDistrictName);
                // The estate row needs a non-null, non-empty estateName. Otherwise its label and
                // value are both gone.
                if (msg.estateName != null && !msg.estateName.equals("")) {

                    holder.setText(R.id.loupan_str, msg.estateName);
                    holder.setVisible(R.id.loupan, true);
                    holder.setVisible(R.id.loupan_str, true);
                } else {
                    holder.setGone(R.id.loupan, true);
                    holder.setGone(R.id.loupan_str, true);
                }
                break;
            case 4:
                holder.setText(R.id.biaoti, "用户推荐");
                // Example: demandCity "A" and demandArea "B" give "A（B）" with the longer label. An
                // empty or null demandArea leaves just "A" with the shorter label.
                String tjStringData = item.demandCity;
                if (item.demandArea != null && !item.demandArea.equals("")) {
                    tjStringData += "（" + item.demandArea + "）";
                    holder.setText(R.id.qy, "意向城市（区域）：");
                } else {
                    holder.setText(R.id.qy, "意向城市：");

                }
                holder.setText(R.id.qy_str, tjStringData);

                break;
            case 5:
                holder.setText(R.id.biaoti, "电话商机");
                // A non-null estateName shows the property card and hides the source row. A null
                // estateName does the reverse and puts businessChannel in laiyuan_str.
                if (msg.estateName != null) {
                    // The total price is set before the check below decides if both price views
                    // are shown.
                    holder.setText(R.id.money_one, msg.sellTotalPrice);
                    // An empty or missing total price hides both price views.
                    if (msg.sellTotalPrice == null || msg.sellTotalPrice.equals("")) {
                        holder.setGone(R.id.money_one, true);
                        holder.setGone(R.id.money_two, true);
                    } else {
                        holder.setVisible(R.id.money_one, true);
                        holder.setVisible(R.id.money_two, true);
                    }
                    holder.setGone(R.id.laiyuan, true);
                    holder.setGone(R.id.laiyuan_str, true);
                    holder.setVisible(R.id.lou_layout, true);
                    ImageView lou_img = holder.findView(R.id.lou_img);
                    Glide.with(activity).load(msg.imgUrl).error(R.drawable.ic_lou).into(lou_img);
                    holder.setText(R.id.lou_name, msg.estateName);
                    // houseType 1, 2 and 3 each pick an icon and which price goes into money_two.
                    // Any other value leaves lou_type and money_two as they were from the last
                    // bind.
                    if (msg.houseType == 1) {
                        holder.setImageResource(R.id.lou_type, R.drawable.ic_xin);
                        holder.setText(R.id.money_two, msg.sellPrice);
                    } else if (msg.houseType == 2) {
                        holder.setImageResource(R.id.lou_type, R.drawable.shou);
                        holder.setText(R.id.money_two, msg.rentUnitPrice);

                    } else if (msg.houseType == 3) {
                        holder.setImageResource(R.id.lou_type, R.drawable.ic_yellow_zu);
                        holder.setText(R.id.money_two, msg.rentPrice);
                    }
                    // Here the channel goes to laiyuan2_str inside the property card, not to the
                    // hidden laiyuan_str.
                    holder.setText(R.id.laiyuan2_str, msg.businessChannel);
                } else {
                    holder.setVisible(R.id.laiyuan, true);
                    holder.setVisible(R.id.laiyuan_str, true);
                    holder.setGone(R.id.lou_layout, true);
                    holder.setText(R.id.laiyuan_str, msg.businessChannel);
                }
                break;
        }
    }


}
