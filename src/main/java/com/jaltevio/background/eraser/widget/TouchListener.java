/*
 * Receives touch down, move, up and auto-mode tap coordinates.
 */
package com.jaltevio.background.eraser.widget;

public interface TouchListener {
    void onDown(float x, float y);
    void onMove(float x, float y);
    void onUp(float x, float y);
    void onAutoPoint(float x, float y);
}
