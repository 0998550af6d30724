/*
 * Shows a single-choice list of TipOffBeen entries in a PopupWindow, either dropped down from an
 * anchor view or placed at a position. The Builder collects the layout, size, animation and data,
 * and build() passes it to the constructor. The constructor inflates the layout, wires the
 * RecyclerView adapter and creates the window in one go, so the Builder must be fully set before
 * build(). Tapping an entry marks only that entry selected, reports it to the listener from
 * setOnSelectedListener and then closes the window.
 */
package com.ralrolix.plus.activity.v22.report;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.been.TipOffBeen;

import java.util.List;

public class TypeDropDownPop {

    private RecyclerView mRecyclerView;
    private View contentView;
    /**
     * Null until setOnSelectedListener is called; item clicks skip the callback while it is null.
     */
    TipOffPop.OnSelectListener onSelectListener;
    private PopupWindow mPopupWindow;
    /**
     * Taken from this instance's Builder; it inflates the
     * layout, builds the layout manager and resolves colours.
     */
    private Context mContext;
    /**
     * Its items are the TipOffBeen objects from the Builder's list, so the selection flags set on
     * click change those same objects.
     */
    private BaseQuickAdapter<TipOffBeen, BaseViewHolder> adapter;

    public TypeDropDownPop(Builder builder) {
        mContext = builder.context;
        // Inflated with no parent, so the root's own layout params are ignored and the PopupWindow
        // size below decides the dimensions; the layout must contain recycler_type_in_pop.
        contentView = LayoutInflater.from(mContext).inflate(builder.contentViewId,null);
        initRecycler(builder,contentView);
        // A height of 0, meaning setheight was never called, becomes WRAP_CONTENT; width is passed
        // as given, so an unset width stays 0.
        mPopupWindow = new PopupWindow(contentView,
                builder.width, builder.height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : builder.height);
        mPopupWindow.setOutsideTouchable(true);
        // The background drawable, outside-touchable and focusable settings together let a tap
        // outside or the back key close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(builder.animStyle);
    }

    private void initRecycler(final Builder builder, View view) {
        mRecyclerView = view.findViewById(R.id.recycler_type_in_pop);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<TipOffBeen, BaseViewHolder>(R.layout.layout_type_item_in_history, builder.mList) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, TipOffBeen item) {

                // The item layout's root must itself be a TextView; activated mirrors the bean's
                // selected flag for state-based styling.
                TextView textView = (TextView) holder.itemView;
                textView.setText(item.getDictLabel());
                textView.setActivated(item.isSelected());

            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Single selection: for example, tapping position 2 of four items leaves only
                // index 2 selected and clears 0, 1 and 3.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((TipOffBeen) adapter.getData().get(i)).setSelected(i == position);
                }
                // Rebinds every row so convert() refreshes the activated state.
                adapter.notifyDataSetChanged();
                if(onSelectListener != null) {
                    onSelectListener.result(((TipOffBeen) adapter.getData().get(position)));
                }
                // Runs after the callback, so the listener is called while the popup is still
                // showing.
                dismiss();
            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    public void setOnSelectedListener(TipOffPop.OnSelectListener onSelectedListener) {
        this.onSelectListener = onSelectedListener;
    }

    /**
     * popWindow消失监听方法
     *
     * @param listener
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener)
    {
        if(null != mPopupWindow)
        {
            mPopupWindow.setOnDismissListener(listener);
        }
    }

    public void dismiss()
    {
        // Only a showing window is dismissed, so repeated calls do nothing.
        if(null != mPopupWindow && mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public TypeDropDownPop showAtLocation(View parent, int gravity, int x, int y)
    {
        if(mPopupWindow != null)
        {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public void setTargetViewBack(View targetView, boolean isShow) {
        // Below API 23 View.setForeground is unavailable, so no overlay is drawn; isShow false
        // removes the overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            targetView.setForeground(isShow ? new ColorDrawable(mContext.getColor(R.color.transparent_background)) : null);
        }
    }

    public TypeDropDownPop showAsDropDown(View parent, int x, int y, int gravity, View targetView, boolean isShow)
    {
        if(mPopupWindow != null)
        {
            // Nothing in this class removes the overlay on dismiss, so callers clear it with
            // setTargetViewBack(targetView, false), for example from the dismiss listener.
            setTargetViewBack(targetView,isShow);
            mPopupWindow.showAsDropDown(parent, x, y, gravity);
        }
        return this;
    }

    public TypeDropDownPop showAsDropDown(View parent, int x, int y, int gravity)
    {
        if(mPopupWindow != null)
        {
            mPopupWindow.showAsDropDown(parent, x, y, gravity);
        }
        return this;
    }



    /**
     * Looks the view up inside the inflated content and returns null when resId is not in that
     * layout.
     */
    public View getItemView(int resId)
    {
        if (mPopupWindow != null)
        {
            return contentView.findViewById(resId);
        }
        return null;
    }

    // popWindow中设置view控件点击事件
    public void setOnClickListener(int resId, View.OnClickListener listener)
    {
        // Precondition: resId must name a view in the content layout.
        View view = getItemView(resId);
        view.setOnClickListener(listener);
    }

    /**
     * Each field stays 0 or null until its setter runs; setContentView must be called before
     * build(), because the constructor inflates that layout at once.
     */
    public static class Builder
    {
        private int contentViewId;
        private int width;
        private int height;
        private int animStyle;
        private List<TipOffBeen> mList;
        private Context context;
        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder setContentView(int contentViewId)
        {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setwidth(int width)
        {
            this.width = width;
            return this;
        }

        public Builder setheight(int height)
        {
            this.height = height;
            return this;
        }

        public Builder loadData(List<TipOffBeen> mList)
        {
            this.mList = mList;
            return this;
        }

        public Builder setAnimationStyle(int animStyle)
        {
            this.animStyle = animStyle;
            return this;
        }
        public TypeDropDownPop build()
        {
            return new TypeDropDownPop(this);
        }
    }

    public interface OnSelectListener {
        void result(TipOffBeen text);
    }
}
