package com.ralrolix.plus.adapter;

import android.app.Activity;
import android.content.Context;

import com.ralrolix.plus.been.Buildingbeen;

import java.util.List;

/**
 * New-house rows of the house search. They are the same as BuildingListViewAdapter's (same bean,
 * same arguments, item_newhouse), so this is that adapter under the name the search uses.
 */
public class NewhouseAdapter extends BuildingListViewAdapter {

    public NewhouseAdapter(Context context, Activity activity, List<Buildingbeen.DatasBean> list) {
        super(context, activity, list);
    }
}
