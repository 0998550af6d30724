package com.ralrolix.plus.activity.v22.report.scroller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a ScrollPickerView: each data item in the item view provider's layout, with empty
 * rows before and after the data so that the first and the last item can reach the selection band.
 * The picker tells it which laid-out row is in the band (updateView), and getSelectIndex returns
 * that row's index among the picker's children.
 */
public class ScrollPickerAdapter<T> extends RecyclerView.Adapter<ScrollPickerAdapter.ScrollPickerAdapterHolder>
        implements IPickerViewOperation {

    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    private int mSelectedItemOffset;
    private int mVisibleItemNum = 3;
    private IViewProvider<T> mViewProvider;
    private int mLineColor = Color.parseColor("#E5E5E5");
    private int mSelectIndex;

    private ScrollPickerAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ScrollPickerAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mViewProvider.resLayout(), parent, false);
        return new ScrollPickerAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScrollPickerAdapterHolder holder, int position) {
        mViewProvider.onBindView(holder.itemView, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void updateView(View itemView, boolean isSelected, int position) {
        mViewProvider.updateView(itemView, isSelected);
        if (isSelected) {
            mSelectIndex = position;
        }
    }

    @Override
    public int getSelectedItemOffset() {
        return mSelectedItemOffset;
    }

    @Override
    public int getLineColor() {
        return mLineColor;
    }

    @Override
    public int getVisibleItemNumber() {
        return mVisibleItemNum;
    }

    /**
     * @return the index, among the picker's laid-out rows, of the row in the selection band
     */
    public int getSelectIndex() {
        return mSelectIndex;
    }

    static class ScrollPickerAdapterHolder extends RecyclerView.ViewHolder {
        ScrollPickerAdapterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class ScrollPickerAdapterBuilder<T> {
        private final ScrollPickerAdapter<T> mAdapter;
        private List<T> mData;

        public ScrollPickerAdapterBuilder(Context context) {
            mAdapter = new ScrollPickerAdapter<>(context);
        }

        public ScrollPickerAdapterBuilder<T> setDataList(List<T> list) {
            mData = list;
            return this;
        }

        /**
         * How many rows lie above the selection band.
         */
        public ScrollPickerAdapterBuilder<T> selectedItemOffset(int offset) {
            mAdapter.mSelectedItemOffset = offset;
            return this;
        }

        /**
         * How many rows the picker shows.
         */
        public ScrollPickerAdapterBuilder<T> visibleItemNumber(int num) {
            mAdapter.mVisibleItemNum = num;
            return this;
        }

        /**
         * Colour ("#AARRGGBB" or "#RRGGBB") of the lines around the selection band.
         */
        public ScrollPickerAdapterBuilder<T> setDivideLineColor(String color) {
            mAdapter.mLineColor = Color.parseColor(color);
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setItemViewProvider(IViewProvider<T> viewProvider) {
            mAdapter.mViewProvider = viewProvider;
            return this;
        }

        public ScrollPickerAdapter<T> build() {
            List<T> rows = mAdapter.mDataList;
            rows.clear();
            for (int i = 0; i < mAdapter.mSelectedItemOffset; i++) {
                rows.add(null);
            }
            if (mData != null) {
                rows.addAll(mData);
            }
            int after = mAdapter.mVisibleItemNum - mAdapter.mSelectedItemOffset - 1;
            for (int i = 0; i < after; i++) {
                rows.add(null);
            }
            mAdapter.mSelectIndex = mAdapter.mSelectedItemOffset;
            return mAdapter;
        }
    }
}
