/*
 * Binds the main screen's four clickable views by resource id. Each view is fetched with
 * findRequiredView, which throws if the view is absent. Each one then gets its own listener object
 * built from this binder and the activity. No view is stored in the activity, so unbind has
 * nothing to clear.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624111, "method 'onClick'");
    view.setOnClickListener(new MainAlbumClickListener(this,target));
    view = finder.findRequiredView(source, 2131624109, "method 'onClick'");
    view.setOnClickListener(new MainCameraClickListener(this,target));
    view = finder.findRequiredView(source, 2131624113, "method 'onClick'");
    view.setOnClickListener(new MainHistoryClickListener(this,target));
    view = finder.findRequiredView(source, 2131624115, "method 'onClick'");
    view.setOnClickListener(new MainPromotionClickListener(this,target));
  }

  @Override public void unbind(T target) {
  }
}
