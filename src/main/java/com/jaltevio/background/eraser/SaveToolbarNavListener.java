/*
 * Makes the save screen's toolbar navigation icon act like the back key by calling
 * SaveActivity.onBackPressed.
 */
package com.jaltevio.background.eraser;

import android.view.View;

class SaveToolbarNavListener implements View.OnClickListener {
  private final SaveActivity activity;

  SaveToolbarNavListener(SaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onBackPressed();
  }
}
