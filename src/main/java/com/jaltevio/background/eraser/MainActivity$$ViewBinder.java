package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Attaches one click listener to each of four required views.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624111, "method 'onClick'");
    ((View)view).setOnClickListener(new MainClickOne(this,target));
    view = finder.findRequiredView(source, 2131624109, "method 'onClick'");
    ((View)view).setOnClickListener(new MainClickTwo(this,target));
    view = finder.findRequiredView(source, 2131624113, "method 'onClick'");
    ((View)view).setOnClickListener(new MainClickThree(this,target));
    view = finder.findRequiredView(source, 2131624115, "method 'onClick'");
    ((View)view).setOnClickListener(new MainClickFour(this,target));
  }

  /**
   * Nothing to clear: no fields are bound here, only click listeners.
   */
  @Override public void unbind(T target) {
  }
}
