/*
 * Connects HistoryActivity's history list and the view shown when the list is empty to views in
 * the inflated layout. There are no click bindings, so unbind only clears the two fields.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624099, "field 'rcvHistory'");
    target.rcvHistory = finder.castView(view, 2131624099, "field 'rcvHistory'");
    view = finder.findRequiredView(source, 2131624100, "field 'emptyView'");
    target.emptyView = finder.castView(view, 2131624100, "field 'emptyView'");
  }

  /**
   * After unbind, both fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rcvHistory = null;
    target.emptyView = null;
  }
}
