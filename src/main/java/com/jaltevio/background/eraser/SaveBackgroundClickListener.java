/*
 * Click listener for the save screen's background button. Butter Knife's debouncing base class
 * filters out quick repeated clicks and forwards the rest to SaveActivity.onClick.
 */
package com.jaltevio.background.eraser;

import butterknife.internal.DebouncingOnClickListener;

class SaveBackgroundClickListener extends DebouncingOnClickListener {
  private final SaveActivity$$ViewBinder binder;
  private final SaveActivity activity;

  SaveBackgroundClickListener(SaveActivity$$ViewBinder binder, SaveActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onClick(view);
  }
}
