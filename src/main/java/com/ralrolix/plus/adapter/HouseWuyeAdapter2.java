package com.ralrolix.plus.adapter;

import android.content.Context;

import java.util.List;

/**
 * Horizontal property-type chips of the house search: the chips of the house lists
 * (HouseWuyeAdapter). Its ItemOnClickListener is also the listener type of HouseTabAdapter.
 */
public class HouseWuyeAdapter2 extends HouseWuyeAdapter {

    public HouseWuyeAdapter2(Context context, List<String> list) {
        super(context, list);
    }
}
