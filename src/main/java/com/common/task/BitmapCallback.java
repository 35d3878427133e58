/*
 * Single-method callback that receives a Bitmap through onBitmapReady.
 */
package com.common.task;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapReady(Bitmap bitmap);
}
