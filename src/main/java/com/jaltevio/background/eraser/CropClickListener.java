/*
 * Click listener for the crop screen. Butter Knife's debouncing base class filters out repeated
 * clicks in quick succession and passes the rest to doClick, which forwards them to
 * CropActivity.onClick.
 */
package com.jaltevio.background.eraser;

import butterknife.internal.DebouncingOnClickListener;

class CropClickListener extends DebouncingOnClickListener {
  private final CropActivity$$ViewBinder binder;
  private final CropActivity activity;

  CropClickListener(CropActivity$$ViewBinder binder, CropActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onClick(view);
  }
}
