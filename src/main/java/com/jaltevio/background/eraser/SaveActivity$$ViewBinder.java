/*
 * Binds the save screen. Three views are fetched as required, cast and stored in SaveActivity's
 * flFinalBitmap, imgBackground and imgEraseredPhoto fields. Four more views each get a listener
 * built from this binder and the activity. The listeners shown forward the click to
 * SaveActivity.onClick, which tells the views apart by id. unbind clears only the three fields and
 * leaves the listeners on their views.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SaveActivity$$ViewBinder<T extends SaveActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624119, "field 'flFinalBitmap'");
    // castView converts the view to the field's declared type, and the string names the field in
    // the error raised on a mismatch.
    target.flFinalBitmap = finder.castView(view, 2131624119, "field 'flFinalBitmap'");
    view = finder.findRequiredView(source, 2131624120, "field 'imgBackground'");
    target.imgBackground = finder.castView(view, 2131624120, "field 'imgBackground'");
    view = finder.findRequiredView(source, 2131624121, "field 'imgEraseredPhoto'");
    target.imgEraseredPhoto = finder.castView(view, 2131624121, "field 'imgEraseredPhoto'");
    view = finder.findRequiredView(source, 2131624122, "method 'onClick'");
    view.setOnClickListener(new SaveBackgroundClickListener(this,target));
    view = finder.findRequiredView(source, 2131624124, "method 'onClick'");
    view.setOnClickListener(new SaveSaveClickListener(this,target));
    view = finder.findRequiredView(source, 2131624126, "method 'onClick'");
    view.setOnClickListener(new SaveShareClickListener(this,target));
    view = finder.findRequiredView(source, 2131624101, "method 'onClick'");
    view.setOnClickListener(new SaveHomeClickListener(this,target));
  }

  @Override public void unbind(T target) {
    target.flFinalBitmap = null;
    target.imgBackground = null;
    target.imgEraseredPhoto = null;
  }
}
