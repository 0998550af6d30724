/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (a marker icon): holds the bitmap it was made from,
 * or the resource id when it was made from a resource (then getBitmap() is null, there is no map to load it).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
