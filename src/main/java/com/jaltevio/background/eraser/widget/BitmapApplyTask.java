/*
 * Runnable that passes a bitmap to the CropImageView's setBitmapInternal, then refreshes the
 * view's maxScale from getMaxZoom, in that order.
 */
package com.jaltevio.background.eraser.widget;

import android.graphics.Bitmap;

class BitmapApplyTask implements Runnable {

    final CropImageView view;
    final Bitmap bitmap;

    BitmapApplyTask(CropImageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        view.setBitmapInternal(bitmap);
        view.maxScale = view.getMaxZoom();
    }
}
