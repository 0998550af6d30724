package com.ralrolix.plus.adapter;

import android.content.Context;

import com.ralrolix.plus.been.BumenBeen;

import java.util.List;

/**
 * Agents in the agent picker. The rows are the same as DaikanhezuoShowAdapter's (name, login name
 * in brackets, department) over the same bean, so this is that adapter under the name the picker
 * uses.
 */
public class JingjirenAdapter extends DaikanhezuoShowAdapter {

    public JingjirenAdapter(Context context, List<BumenBeen.AgentlistBean> list) {
        super(context, list);
    }
}
