/*
 * Forwards debounced clicks on the undo button to FragmentEditToolBar.onClick, keeping the binder
 * that created it and the target fragment.
 */
package com.jaltevio.background.eraser.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToolBarUndoClickListener extends DebouncingOnClickListener {
  final FragmentEditToolBar$$ViewBinder viewBinder;
  final FragmentEditToolBar target;

  ToolBarUndoClickListener(FragmentEditToolBar$$ViewBinder viewBinder, FragmentEditToolBar target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  /**
   * Called only for clicks that DebouncingOnClickListener lets through. onClick then calls onUndo
   * on the listener if one is set.
   */
  @Override public void doClick(View p0) {
    target.onClick(p0);
  }
}
