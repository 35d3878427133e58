/*
 * Supplies the bitmap that the save and share tasks write out.
 */
package com.common.task;

import android.graphics.Bitmap;

public interface BitmapSource {
    public Bitmap getBitmap();
}
