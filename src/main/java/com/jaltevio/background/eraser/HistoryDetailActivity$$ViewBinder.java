/*
 * Connects HistoryDetailActivity's photo field to its view in the inflated layout. It also gives
 * the home, edit, share and delete buttons debouncing listeners that all call target.onClick,
 * which switches on the view id.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class HistoryDetailActivity$$ViewBinder<T extends HistoryDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624102, "field 'imgPhotoEraser'");
    target.imgPhotoEraser = finder.castView(view, 2131624102, "field 'imgPhotoEraser'");
    // Each of these four listeners is a separate instance, but all of them forward to the same
    // onClick. Debouncing drops rapid repeated taps.
    view = finder.findRequiredView(source, 2131624103, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624105, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624107, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624101, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the image field is cleared, and the four click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.imgPhotoEraser = null;
  }
}
