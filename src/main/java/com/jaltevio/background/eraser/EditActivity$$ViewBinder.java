/*
 * Connects six EditActivity fields to views in the inflated layout: the transparent background
 * image, the eraser canvas, the magnifier, the two cursor images and the root container. It also
 * routes clicks on the save button to target.onClick. bind must run before the activity touches
 * any of these fields, because each one starts out null.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id and then cast to the field's declared type, and the quoted
    // description names the field in the failure message.
    view = finder.findRequiredView(source, 2131624089, "field 'imgTransparentBackground'");
    target.imgTransparentBackground = finder.castView(view, 2131624089, "field 'imgTransparentBackground'");
    view = finder.findRequiredView(source, 2131624091, "field 'photoEraserView'");
    target.photoEraserView = finder.castView(view, 2131624091, "field 'photoEraserView'");
    view = finder.findRequiredView(source, 2131624092, "field 'magnifierView'");
    target.magnifierView = finder.castView(view, 2131624092, "field 'magnifierView'");
    view = finder.findRequiredView(source, 2131624095, "field 'imgCap'");
    target.imgCap = finder.castView(view, 2131624095, "field 'imgCap'");
    view = finder.findRequiredView(source, 2131624096, "field 'imgAutoFocus'");
    target.imgAutoFocus = finder.castView(view, 2131624096, "field 'imgAutoFocus'");
    view = finder.findRequiredView(source, 2131624090, "field 'rootEraserView'");
    target.rootEraserView = finder.castView(view, 2131624090, "field 'rootEraserView'");
    // The debouncing listener forwards to onClick, which switches on the view id to start the
    // save.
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
   * Only the field references are cleared, so the click listener remains set on the save button.
   */
  @Override public void unbind(T target) {
    target.imgTransparentBackground = null;
    target.photoEraserView = null;
    target.magnifierView = null;
    target.imgCap = null;
    target.imgAutoFocus = null;
    target.rootEraserView = null;
  }
}
