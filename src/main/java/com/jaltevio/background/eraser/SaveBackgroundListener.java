/*
 * Answers the background chooser. Camera and album start SaveActivity's image picker, whose result
 * reaches SaveActivity.onImagePicked. Clear removes the background image and resets backgroundSet,
 * so the next chooser hides its clear button.
 */
package com.jaltevio.background.eraser;

import com.jaltevio.background.eraser.fragment.BackgroundChooseListener;
import com.jaltevio.background.eraser.util.EraserFiles;

class SaveBackgroundListener implements BackgroundChooseListener {
  private final SaveActivity activity;

  SaveBackgroundListener(SaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCameraSelected() {
    activity.imagePicker.startCamera(EraserFiles.cacheFile);
  }

  @Override
  public void onAlbumSelected() {
    activity.imagePicker.startAlbum();
  }

  @Override
  public void onClearSelected() {
    activity.backgroundSet = false;
    activity.imgBackground.setImageBitmap(null);
  }
}
