/*
 * Sends a click on its view to EditActivity.onBackPressed, so that view behaves the same as the
 * back key.
 */
package com.jaltevio.background.eraser;

import android.view.View;

class EditBackListener implements View.OnClickListener {
  private final EditActivity activity;

  EditBackListener(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onBackPressed();
  }
}
