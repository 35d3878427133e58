/*
 * Opens SaveActivity from the editor without extras, because SaveActivity reads its image from
 * Xfermodes.cachedBitmap.
 */
package com.jaltevio.background.eraser;

import android.content.Intent;

class EditOpenSaveRunnable implements Runnable {
  private final EditActivity activity;

  EditOpenSaveRunnable(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent intent = new Intent(activity, SaveActivity.class);
    activity.startActivity(intent);
  }
}
