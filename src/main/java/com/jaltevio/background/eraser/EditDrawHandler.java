/*
 * Draws a cursor image over the canvas at a touch point. In auto mode it uses the imgAutoFocus
 * view's drawing cache, and otherwise it uses imgCap's, centred on (x, y).
 */
package com.jaltevio.background.eraser;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.jaltevio.background.eraser.widget.OverlayDrawer;

class EditDrawHandler implements OverlayDrawer {
    /**
     * 所属Activity
     */
    final EditActivity activity;

    EditDrawHandler(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drawOverlay(Canvas canvas, float x, float y, float offsetX,
                            float offsetY, int width, int height) {
        //魔法棒绘制或者手指绘制
        if (activity.photoEraserView.isAutoMode()) {
            activity.imgAutoFocus.setDrawingCacheEnabled(true);
            Bitmap bmp = activity.imgAutoFocus.getDrawingCache();
            if (null != bmp) {
                // The bitmap is centred using integer halves: an 80-pixel-wide image at x = 200 is
                // drawn from left 160.
                canvas.drawBitmap(bmp, x - bmp.getWidth() / 2, y - bmp.getHeight() / 2, null);
            }
            // Turning the cache off again frees the snapshot, so the next call captures a fresh
            // one.
            activity.imgAutoFocus.setDrawingCacheEnabled(false);
        } else {
            activity.imgCap.setDrawingCacheEnabled(true);
            Bitmap bmp = activity.imgCap.getDrawingCache();
            if (null != bmp) {
                canvas.drawBitmap(bmp, x - bmp.getWidth() / 2, y - bmp.getHeight() / 2, null);
            }
            activity.imgCap.setDrawingCacheEnabled(false);
        }
    }

}
