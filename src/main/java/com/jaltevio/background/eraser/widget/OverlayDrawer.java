package com.jaltevio.background.eraser.widget;

import android.graphics.Canvas;

/**
 * Draws extra content given float bounds and integer width and height.
 */
public interface OverlayDrawer {
    void drawOverlay(Canvas canvas, float left, float top, float right, float bottom, int width, int height);
}
