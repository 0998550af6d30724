/*
 * Shows an editable list of HezuoBeen rows, each with a name field, a number field and a delete
 * button. Every edit and delete goes to one DeleteItem callback, and the adapter never writes into
 * the list itself. getView reuses recycled rows through a holder kept as the view tag, fills the
 * fields from the list, then attaches fresh listeners bound to the current position. Each holder
 * keeps its two text watchers so that the next bind can detach them before the fields are
 * refilled. setDeleteItem must be called before any row is tapped or edited, since every listener
 * calls the callback directly.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.HezuoBeen;

import java.util.List;

public class PartnerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read by position on every bind. Edits and deletes reach it only through the DeleteItem
     * callback.
     */
    private List<HezuoBeen> list;//数据源
    private DeleteItem deleteItem;

    public void setDeleteItem(DeleteItem deleteItem) {
        this.deleteItem = deleteItem;
    }

    //构造方法，参数是上下文和数据源
    public PartnerAdapter(Context context, List<HezuoBeen> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //核心函数，写如何展示
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
//装载布局
        viewHolder holder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_peikan, null);
            holder = new viewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (viewHolder) convertView.getTag();
        }
        // The old watchers are detached first so the two setText calls below don't fire
        // afterTextChanged. Otherwise the watcher would report this row's new text under the
        // position it was created for, which may belong to a different row.
        holder.et_name.removeTextChangedListener(holder.nameWatcher);
        holder.et_number.removeTextChangedListener(holder.numberWatcher);
        holder.et_name.setText(list.get(position).name);
        holder.et_number.setText(list.get(position).card);
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem.delete(list.get(position));
            }
        });
        // The name is reported both here, when the field loses focus, and on every text change
        // through the watcher below.
        holder.et_name.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus){
                if (!hasFocus){
                    String s = holder.et_name.getText().toString().trim();
                    deleteItem.nameChange(position,s);
                }
            }
        });

        holder.et_name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = holder.et_name.getText().toString().trim();
                deleteItem.nameChange(position,ss);
            }
        });
        // Each new watcher is stored in the holder, so the next bind of this view can remove it at
        // the top of getView.
        holder.et_number.addTextChangedListener(holder.numberWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = holder.et_number.getText().toString().trim();
                deleteItem.phoneNumchange(position,ss);
            }
        });
//返回view视图
        return convertView;
    }

    class viewHolder{
        ImageButton iv_delete;
        public EditText et_number;
        public EditText et_name;
        TextWatcher nameWatcher;
        TextWatcher numberWatcher;
        public viewHolder(View itemview){
            iv_delete=itemview.findViewById(R.id.iv_delete);
            et_number=itemview.findViewById(R.id.et_number);
            et_name=itemview.findViewById(R.id.et_name);
        }
    }


    /**
     * The positions passed to nameChange and phoneNumchange are list indexes captured when the row
     * was last bound, while delete receives the item itself.
     */
    public interface DeleteItem{
        void delete(HezuoBeen hezuoBeen);
        void nameChange(int position,String name);
        void phoneNumchange(int position,String number);
    }
}
