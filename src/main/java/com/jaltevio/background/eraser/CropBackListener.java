/*
 * Sends a click on its view to CropActivity.onBackPressed, so that view behaves the same as the
 * back key.
 */
package com.jaltevio.background.eraser;

import android.view.View;

class CropBackListener implements View.OnClickListener {
  private final CropActivity activity;

  CropBackListener(CropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onBackPressed();
  }
}
