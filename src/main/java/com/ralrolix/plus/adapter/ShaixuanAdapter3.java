package com.ralrolix.plus.adapter;

import android.content.Context;

import com.ralrolix.plus.been.TypesBeen;

import java.util.List;

/**
 * One column of the two-level source filter popup: the column of the source popup
 * (AddFromchooseAdapter).
 */
public class ShaixuanAdapter3 extends AddFromchooseAdapter {

    public ShaixuanAdapter3(Context context, List<TypesBeen> list) {
        super(context, list);
    }
}
