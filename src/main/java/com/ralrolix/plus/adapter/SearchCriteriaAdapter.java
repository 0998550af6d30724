/*
 * Shows a RecyclerView list of BuildFloor entries as buttons labelled with each entry's name, with
 * at most one of them highlighted. The owner calls setSelectedPosition to choose the highlighted
 * row and setList to replace the data, and both calls rebind every row. A tap does not change the
 * highlight by itself: it only reports the row index to the registered ItemOnClickListener, and
 * the owner decides whether to call setSelectedPosition.
 */
package com.ralrolix.plus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.SearchCriteriaBean;

import java.util.List;

public class SearchCriteriaAdapter extends RecyclerView.Adapter<SearchCriteriaAdapter.ViewHolder> {
    private List<SearchCriteriaBean.Data.BuildFloor> list;
    private Context context;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is given an index
     * inside the list.
     */
    private int selectedPosition = -1;

    private ItemOnClickListener itemOnClickListener;

    public SearchCriteriaAdapter(Context context, List<SearchCriteriaBean.Data.BuildFloor> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Every row is rebound because both the old and the new selected row must change colours; an
     * index outside the list leaves every row unhighlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public void setList(List<SearchCriteriaBean.Data.BuildFloor> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public SearchCriteriaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchCriteriaAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_chritera_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchCriteriaAdapter.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        // position indexes list directly, so list must be non-null, and any change to it must go
        // through setList so the row count stays in step.
        holder.text.setText(list.get(position).name);
        // Each branch sets both the text colour and the background, because a recycled holder
        // keeps whatever styling its previous row left on it.
        if (position == selectedPosition) {
            holder.text.setTextColor(context.getResources().getColor(R.color.white));
            holder.text.setBackground(context.getResources().getDrawable(R.drawable.bg_choosewuye_2));
        } else {
            holder.text.setTextColor(context.getResources().getColor(R.color.black_content_1));
            holder.text.setBackground(context.getResources().getDrawable(R.drawable.bg_choosewuye_1));
        }
        // The listener is invoked with no check, so setItemOnClickListener has to be called before
        // any row can be tapped.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        Button text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    public interface ItemOnClickListener {
        void onClick(int position);
    }
}
