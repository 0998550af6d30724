/*
 * Bottom popup that shows report categories in a scroll picker and returns the highlighted one
 * through OnSelectListener when its confirm button is pressed. A Builder collects the layout,
 * size, data and animation, and the constructor inflates the layout, builds the picker adapter and
 * sets up a focusable, outside-touchable PopupWindow. showAtLocation dims the host Activity window
 * to half alpha, and the dismiss listener restores full alpha.
 */
package com.ralrolix.plus.activity.v22.report;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.been.TipOffBeen;
import com.ralrolix.plus.activity.v22.report.scroller.ScrollPickerAdapter;
import com.ralrolix.plus.activity.v22.report.scroller.ScrollPickerView;
import com.ralrolix.plus.activity.v22.report.scroller.TipOffDataProvider;

import java.util.List;

public class TipOffPop {

    /**
     * Taken from the Builder, and the constructor inflates with it. It must be an Activity,
     * because dimming casts it.
     */
    private Context mContext;
    private PopupWindow mPopupWindow;

    OnSelectListener onSelectListener;

    /**
     * Inflates the builder's layout with no parent, so the window size comes from the builder's
     * width and height. Focusable and outside-touchable with a background drawable, so a tap
     * outside or the back key dismisses it, which runs the alpha restore below.
     */
    public TipOffPop(Builder mBuilder) {
        mContext = mBuilder.context;
        contentView = LayoutInflater.from(mContext).inflate(mBuilder.contentViewId, null);
        initRecycler(mBuilder, contentView);
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(mBuilder.width);
        mPopupWindow.setHeight(mBuilder.height);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(mBuilder.animStyle);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming from showAtLocation, whichever way the popup was
                // dismissed.
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

    private TipOffDataProvider provider;

    private void initRecycler(Builder builder, View contentView) {
        mRecyclerView = contentView.findViewById(R.id.recycler_report_type_in_pop);

        // The picker shows three rows over the builder's list, with the selection at offset 1, the
        // middle row.
        scrollPickerAdapter = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<TipOffBeen>(mContext)
                .setDataList(builder.mList)
                .selectedItemOffset(1)
                .visibleItemNumber(3)
                .setDivideLineColor("#40E5E5E5")
                .setItemViewProvider(provider = new TipOffDataProvider())
                .build();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(scrollPickerAdapter);

        contentView.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    // Takes the tag of tv_content in the child view at the adapter's select index
                    // and passes it on as the choice; TipOffActivity ignores a null result.
                    TipOffBeen selected = (TipOffBeen) mRecyclerView.getChildAt(scrollPickerAdapter.getSelectIndex())
                            .findViewById(R.id.tv_content).getTag();
                    onSelectListener.result(selected);
                }
            }
        });
    }

    /**
     * Until this is set, confirm taps do nothing.
     */
    public void setOnSelectedListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void result(TipOffBeen selected);
    }

    private ScrollPickerView mRecyclerView;

    ScrollPickerAdapter<TipOffBeen> scrollPickerAdapter;

    private View contentView;


    /**
     * Unset fields keep Java defaults of 0; TipOffActivity sets everything except the animation
     * style, so animStyle stays 0.
     */
    public static class Builder {
        private Context context;
        private List<TipOffBeen> mList;

        //自定义的布局
        private int contentViewId;
        //宽 高
        private int width, height;
        //动画效果
        private int animStyle;

        /**
         * The context is kept for the popup built by this Builder.
         */
        public Builder(Context context) {
            this.context = context;
        }

        //添加自定义的布局
        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        //设置宽
        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        //设置高
        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder loadData(List<TipOffBeen> data) {
            mList = data;
            return this;
        }

        //设置动画
        public Builder setAnimationStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        //构建
        public TipOffPop build() {
            return new TipOffPop(this);
        }

    }

    /*
     * 消失
     */
    public void dismiss() {
        // Only dismisses a showing window, so a second call has no further effect.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }


    /*
     * 在指定位置显示并调暗背景
     */
    public TipOffPop showAtLocation(View rootview, int gravity, int x, int y) {

        if (mPopupWindow != null) {
            // The host window is dimmed before showing and is restored only by the dismiss
            // listener; showAsDropDown does not dim.
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = 0.5f;
            ((Activity) mContext).getWindow().setAttributes(lp);
            mPopupWindow.showAtLocation(rootview, gravity, x, y);
        }
        return this;
    }

    /*
     * 在指定的view下显示
     */
    public TipOffPop showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xoff, yoff, gravity);

        }
        return this;
    }

    /*
     * 根据id获取控件
     */
    public View getItemView(int resId) {
        // Looks the id up in the inflated content view; returns null only when the window is
        // missing.
        if (mPopupWindow != null) {
            return contentView.findViewById(resId);
        }
        return null;
    }

    /*
     * 设置控件的点击事件
     */
    public void setOnClickListener(int resId, View.OnClickListener listener) {
        View view = getItemView(resId);
        view.setOnClickListener(listener);
    }
}
