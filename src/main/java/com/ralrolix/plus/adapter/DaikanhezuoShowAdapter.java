/*
 * Lists BumenBeen.AgentlistBean agents, each row showing the user name, the login name in brackets
 * and the department name. getView inflates list_piliangyudengji_kehu_item anew on each call and
 * ignores convertView, so nothing from a recycled row carries over. setList swaps the list and
 * redraws.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.BumenBeen;

import java.util.List;

public class DaikanhezuoShowAdapter extends BaseAdapter {

	private Context context;
	private List<BumenBeen.AgentlistBean> list;

	public DaikanhezuoShowAdapter(Context context, List<BumenBeen.AgentlistBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<BumenBeen.AgentlistBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = View.inflate(context, R.layout.list_piliangyudengji_kehu_item, null);
		TextView premises = v.findViewById(R.id.tv_premises);
		TextView gonghao = v.findViewById(R.id.tv_gonghao);
		TextView bumen = v.findViewById(R.id.tv_bumen);
		premises.setText(list.get(position).getUserName());
		// The login name is wrapped in brackets, so "a01" shows as "(a01)".
		gonghao.setText("(" + list.get(position).getLoginName() + ")");
		bumen.setText(list.get(position).getDeptName());
		// The department view is made visible on every row.
		bumen.setVisibility(View.VISIBLE);
		return v;
	}

}
