/*
 * Binds live chat entries into adapter_danmu_item rows, each showing the sender name and the
 * message content.
 */
package com.ralrolix.plus.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.live.TCChatEntity;

import java.util.ArrayList;

public class DanMuAdapter extends BaseQuickAdapter<TCChatEntity, BaseViewHolder> {
    public DanMuAdapter(@Nullable ArrayList<TCChatEntity> data) {
        super(R.layout.adapter_danmu_item, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, TCChatEntity item) {
        // An empty or null sender name shows "匿名用户 "; both branches end with a space to separate
        // the name from the content.
        if (TextUtils.isEmpty(item.getSenderName())) {
            helper.setText(R.id.name_tv, "匿名用户 ");
        } else {
            helper.setText(R.id.name_tv, item.getSenderName() + " ");
        }
        helper.setText(R.id.content_tv, item.getContent());
    }
}
