/*
 * Forwards debounced clicks on the zoom button to FragmentEditMenuBar.onClick, keeping the binder
 * that created it and the target fragment.
 */
package com.jaltevio.background.eraser.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MenuBarZoomClickListener extends DebouncingOnClickListener {
  final FragmentEditMenuBar$$ViewBinder viewBinder;
  final FragmentEditMenuBar target;

  MenuBarZoomClickListener(FragmentEditMenuBar$$ViewBinder viewBinder, FragmentEditMenuBar target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  /**
   * Called only for clicks that DebouncingOnClickListener lets through. The tapped view is passed
   * on so onClick can branch on its id.
   */
  @Override public void doClick(View p0) {
    target.onClick(p0);
  }
}
