/*
 * Fills FragmentEditToolBar's seven view fields from the layout. The day/night, undo, and
 * step-forward views also get click listeners that forward to the fragment's onClick. The seek
 * bars and count labels are only assigned, since the fragment attaches its own seek bar listener
 * in initView. unbind nulls all seven fields.
 */
package com.jaltevio.background.eraser.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaltevio.background.eraser.R;

public class FragmentEditToolBar$$ViewBinder<T extends FragmentEditToolBar> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted description, and castView
        // checks the field type.
        view = finder.findRequiredView(source, R.id.fl_day_or_night, "field 'flDayOrNight' and method 'onClick'");
        target.flDayOrNight = finder.castView(view, R.id.fl_day_or_night, "field 'flDayOrNight'");
        view.setOnClickListener(new ToolBarDayNightClickListener(this, target));
        // These two seek bars get no click listener here. FragmentEditToolBar.initView registers
        // their change listener.
        target.sbPaintSize = finder.castView((View) finder.findRequiredView(source, R.id.sb_paint_size, "field 'sbPaintSize'"), R.id.sb_paint_size, "field 'sbPaintSize'");
        target.sbPaintOffset = finder.castView((View) finder.findRequiredView(source, R.id.sb_paint_offset, "field 'sbPaintOffset'"), R.id.sb_paint_offset, "field 'sbPaintOffset'");
        view = finder.findRequiredView(source, R.id.btn_rl_undo, "field 'btnRlUndo' and method 'onClick'");
        target.btnRlUndo = finder.castView(view, R.id.btn_rl_undo, "field 'btnRlUndo'");
        view.setOnClickListener(new ToolBarUndoClickListener(this, target));
        // The step-forward button is the redo control, so it is wired through
        // ToolBarRedoClickListener.
        view = finder.findRequiredView(source, R.id.btn_rl_step_forward, "field 'btnRlStepForward' and method 'onClick'");
        target.btnRlStepForward = finder.castView(view, R.id.btn_rl_step_forward, "field 'btnRlStepForward'");
        view.setOnClickListener(new ToolBarRedoClickListener(this, target));
        // The count labels are display-only and receive no listener.
        target.tvUndoCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_undo_count, "field 'tvUndoCount'"), R.id.tv_undo_count, "field 'tvUndoCount'");
        target.tvStepForwardCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_step_forward_count, "field 'tvStepForwardCount'"), R.id.tv_step_forward_count, "field 'tvStepForwardCount'");
    }

    @Override
    public void unbind(T target) {
        target.flDayOrNight = null;
        target.sbPaintSize = null;
        target.sbPaintOffset = null;
        target.btnRlUndo = null;
        target.btnRlStepForward = null;
        target.tvUndoCount = null;
        target.tvStepForwardCount = null;
    }
}
