/*
 * Binds ConnectBeen contacts into item_phone rows of a RecyclerView through BaseQuickAdapter, each
 * row with a call button and a chat button. The chat button first notifies the optional
 * ClickListener, then opens ConversationActivity, passing the estate when the item has one.
 * Subclasses must implement measureRecycler, which receives the height of three rows once the list
 * holds more than three items.
 */
package com.ralrolix.plus.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.ConversationActivity;
import com.ralrolix.plus.been.ConnectBeen;
import com.ralrolix.plus.util.RalrolixUtil;

import java.util.List;

public abstract class ConnectInnerStuffAdapter extends BaseQuickAdapter<ConnectBeen, BaseViewHolder> {
    private Activity context;
    private ClickListener mClickListener;

    public ConnectInnerStuffAdapter(Activity context, @Nullable List<ConnectBeen> data, ClickListener mClickListener) {
        super(R.layout.item_phone, data);
        this.context = context;
        this.mClickListener = mClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ConnectBeen item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhone());
        // Listeners are set again on every bind, so a reused holder acts on its current item and
        // not the one it showed before.
        helper.getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RalrolixUtil.callPhone(context, item.getPhone());
            }
        });
        helper.getView(R.id.iv_IM).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.doSth();
                }
                // A non-null estate selects the estate variant of the conversation start;
                // otherwise only the account and the name are passed.
                if (item.getiEstate() != null) {
                    ConversationActivity.startConversationWithEstate(context, item.getImAccount(), item.getName(), item.getiEstate());
                } else {
                    ConversationActivity.startConversation(context, item.getImAccount(), item.getName());
                }
            }
        });
        // Only the first row is measured, and only when there are more than three items. The post
        // defers the read until after layout, because getHeight returns 0 before the view is laid
        // out; for a row 120 px tall, measureRecycler receives 360.
        if (getData().size() > 3 && helper.getAdapterPosition() == 0) {
            helper.itemView.post(new Runnable() {
                @Override
                public void run() {
                    int height = helper.itemView.getHeight();
                    measureRecycler(height * 3);
                }
            });
        }
    }

    /**
     * Receives three times the first row's height in pixels, and may run again each time row 0 is
     * rebound.
     */
    public abstract void measureRecycler(int height);

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ClickListener {
        public void doSth();
    }

}
