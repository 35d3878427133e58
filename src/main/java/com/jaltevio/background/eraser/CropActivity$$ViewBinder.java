/*
 * Connects CropActivity's toolbar and crop view fields to views in the inflated layout, and routes
 * clicks on the save button to target.onClick through a debouncing listener.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class CropActivity$$ViewBinder<T extends CropActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the source, so
    // a layout without these views fails at bind time.
    view = finder.findRequiredView(source, 2131624080, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131624080, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131624087, "field 'cropImageView'");
    target.cropImageView = finder.castView(view, 2131624087, "field 'cropImageView'");
    view = finder.findRequiredView(source, 2131624086, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two field references are cleared, and the click listener stays on its button.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.cropImageView = null;
  }
}
