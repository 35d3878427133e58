/*
 * Fills FragmentEditMenuBar's four FrameLayout fields from the layout and wires each one's clicks
 * to that fragment's onClick. Each view gets its own listener class, and every one of these
 * classes forwards to the same onClick. unbind sets the fields back to null.
 */
package com.jaltevio.background.eraser.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jaltevio.background.eraser.R;

/**
 * T can be FragmentEditMenuBar or a subclass, so bind writes straight into its package-visible
 * fields.
 */
public class FragmentEditMenuBar$$ViewBinder<T extends FragmentEditMenuBar> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the source
        // view. castView then checks that the view is the field's type.
        view = finder.findRequiredView(source, R.id.fl_eraser, "field 'flEraser' and method 'onClick'");
        target.flEraser = finder.castView(view, R.id.fl_eraser, "field 'flEraser'");
        // Each click reaches target.onClick through the debouncing listener, which branches on the
        // view id.
        view.setOnClickListener(new MenuBarEraserClickListener(this, target));
        view = finder.findRequiredView(source, R.id.fl_auto, "field 'flAuto' and method 'onClick'");
        target.flAuto = finder.castView(view, R.id.fl_auto, "field 'flAuto'");
        view.setOnClickListener(new MenuBarAutoClickListener(this, target));
        view = finder.findRequiredView(source, R.id.fl_repair, "field 'flRepair' and method 'onClick'");
        target.flRepair = finder.castView(view, R.id.fl_repair, "field 'flRepair'");
        view.setOnClickListener(new MenuBarRepairClickListener(this, target));
        view = finder.findRequiredView(source, R.id.fl_zoom, "field 'flZoom' and method 'onClick'");
        target.flZoom = finder.castView(view, R.id.fl_zoom, "field 'flZoom'");
        view.setOnClickListener(new MenuBarZoomClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.flEraser = null;
        target.flAuto = null;
        target.flRepair = null;
        target.flZoom = null;
    }
}
