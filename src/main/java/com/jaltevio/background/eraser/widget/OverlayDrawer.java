package com.jaltevio.background.eraser.widget;

import android.graphics.Canvas;

/**
 * Draws extra content given the touch point, the window offset and the window size.
 */
public interface OverlayDrawer {
    void drawOverlay(Canvas canvas, float x, float y, float offsetX, float offsetY, int width, int height);
}
