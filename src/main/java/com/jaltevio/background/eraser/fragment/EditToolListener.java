/*
 * Callbacks from FragmentEditToolBar: day/night toggle, undo and redo, and live plus
 * start/stop-tracking values from the paint size and paint offset seek bars.
 */
package com.jaltevio.background.eraser.fragment;

public interface EditToolListener {

    void setDayMode(boolean isDayMode);

    void onPaintSizeChanged(float size);

    void onPaintSizeStartTracking(float size);

    void onPaintSizeStopTracking(float size);

    void onPaintOffsetChanged(int offset);

    void onPaintOffsetStartTracking(int offset);

    void onPaintOffsetStopTracking(int offset);

    void onUndo();

    void onRedo();
}
