/*
 * Connects the editor's tool bar to the eraser view and two on-screen helpers. Undo and redo go
 * straight to the eraser view. The size slider sets the brush width and a circle preview. The
 * offset slider sets the eraser's threshold offset and a text preview that shows the number.
 * Starting a drag on one slider hides the other slider's helper with false and shows its own.
 * Stopping the drag hides that helper with true.
 */
package com.jaltevio.background.eraser;

import com.jaltevio.background.eraser.fragment.EditToolListener;

class EditSliderListener implements EditToolListener {
  private final EditActivity activity;

  EditSliderListener(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRedo() {
    activity.photoEraserView.redo();
  }

  @Override
  public void onPaintSizeStartTracking(float size) {
    activity.textHelper.hide(false);
    // The float size is cast to int, which truncates: 12.7 becomes a radius of 12.
    activity.circleHelper.setCircleRadius((int) size);
    activity.circleHelper.show();
  }

  @Override
  public void onPaintOffsetStopTracking(int value) {
    activity.textHelper.setMessage("" + value);
    activity.textHelper.hide(true);
  }

  @Override
  public void setDayMode(boolean isDayMode) {
    // In day mode both the background image and the magnifier get the dark transparent drawable,
    // and otherwise they get the light one.
    if (isDayMode) {
      activity.imgTransparentBackground.setBackgroundResource(R.drawable.background_transparent_dark);
      activity.magnifierView.setBackgroundResource(R.drawable.background_transparent_dark);
    } else {
      activity.imgTransparentBackground.setBackgroundResource(R.drawable.background_transparent_light);
      activity.magnifierView.setBackgroundResource(R.drawable.background_transparent_light);
    }
  }

  @Override
  public void onUndo() {
    activity.photoEraserView.undo();
  }

  @Override
  public void onPaintSizeStopTracking(float size) {
    activity.circleHelper.setCircleRadius((int) size);
    activity.circleHelper.hide(true);
  }

  @Override
  public void onPaintOffsetStartTracking(int value) {
    activity.circleHelper.hide(false);
    activity.textHelper.setMessage("" + value);
    activity.textHelper.show();
  }

  @Override
  public void onPaintSizeChanged(float size) {
    activity.circleHelper.setCircleRadius((int) size);
    // The circle preview and the brush always get the same truncated width.
    activity.photoEraserView.setPaintWidth((int) size);
  }

  @Override
  public void onPaintOffsetChanged(int value) {
    activity.textHelper.setMessage("" + value);
    activity.photoEraserView.setThresholdOffset(value);
  }
}
