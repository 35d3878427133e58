/*
 * Click listener for the editor. Butter Knife's debouncing base class filters out repeated clicks
 * in quick succession and passes the rest to doClick, which forwards them to EditActivity.onClick.
 */
package com.jaltevio.background.eraser;

import butterknife.internal.DebouncingOnClickListener;

class EditClickListener extends DebouncingOnClickListener {
  private final EditActivity$$ViewBinder binder;
  private final EditActivity activity;

  EditClickListener(EditActivity$$ViewBinder binder, EditActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onClick(view);
  }
}
