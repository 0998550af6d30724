/*
 * Binds BuildingDetailBean.HouseList items into item_huxing rows of a BaseQuickAdapter list,
 * showing an image, the house number, the area and the total price. Tapping a row opens
 * HotHouseDetailActivity with the item's houseId as "id" and with the buildId given to the
 * constructor. Every row of one adapter therefore carries the same buildId.
 */
package com.ralrolix.plus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.HotHouseDetailActivity;
import com.ralrolix.plus.been.BuildingDetailBean;
import com.ralrolix.plus.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 热卖列表
 */
public class RemaiAdapter extends BaseQuickAdapter<BuildingDetailBean.HouseList, BaseViewHolder> {

    private Activity activity;
    private String buildId;

    @Override
    protected void convert(BaseViewHolder helper, BuildingDetailBean.HouseList item) {
        LinearLayout mItem = helper.getView(R.id.item);
        RoundedImageView riv = helper.getView(R.id.riv_pic);
        TextView mName = helper.getView(R.id.tv_name);
        TextView mArea = helper.getView(R.id.area);
        TextView mPrice = helper.getView(R.id.price);


        // Glide is tied to the activity, so image loads follow that activity's lifecycle.
        Glide.with(activity).load(item.imageUrl1).into(riv);
        mName.setText(item.houseNo);
        mArea.setText(item.area);
        mPrice.setText(item.totalPrice);

        // A new listener is attached on each bind and captures the item, so a recycled row opens
        // the house it currently shows.
        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, HotHouseDetailActivity.class);
                intent.putExtra("id", item.houseId);
                intent.putExtra("buildId", buildId);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The list is handed straight to BaseQuickAdapter together with the row layout. The activity
     * is kept for image loading and for starting the detail screen.
     */
    public RemaiAdapter(Activity activity, @Nullable ArrayList<BuildingDetailBean.HouseList> list, String buildId) {
        super(R.layout.item_huxing, list);
        this.activity = activity;
        this.buildId = buildId;
    }
}
