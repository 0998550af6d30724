/*
 * A single-layout adapter that shows each tag string of a business item in the tag view of a
 * business_tag row.
 */
package com.ralrolix.plus.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;

import java.util.List;

public class  BusinessListTagsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public BusinessListTagsAdapter(List<String> data) {
        super(R.layout.business_tag,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tag,item);
    }
}
