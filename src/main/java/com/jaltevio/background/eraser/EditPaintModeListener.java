/*
 * Switches the editor between the tools chosen in the menu. Eraser, auto and repair each set the
 * paint mode on the eraser view, disable the zoom controller's layout and enable the eraser view.
 * They differ only in which of the two slider flags they turn on. Zoom reverses this and leaves
 * the paint mode unchanged.
 */
package com.jaltevio.background.eraser;

import com.jaltevio.background.eraser.fragment.EditMenuListener;
import com.jaltevio.background.eraser.model.EditTool;

class EditPaintModeListener implements EditMenuListener {
  private final EditActivity activity;

  EditPaintModeListener(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onEraserSelected() {
    activity.photoEraserView.setPaintMode(EditTool.ERASER);
    activity.toolBar.setSeekBarsEnabled(true, false);
    activity.eraserController.layout.setEnabled(false);
    activity.photoEraserView.setEnabled(true);
  }

  @Override
  public void onAutoSelected() {
    activity.photoEraserView.setPaintMode(EditTool.Auto);
    // Auto mode turns on the opposite slider from eraser and repair.
    activity.toolBar.setSeekBarsEnabled(false, true);
    activity.eraserController.layout.setEnabled(false);
    activity.photoEraserView.setEnabled(true);
  }

  @Override
  public void onRepairSelected() {
    activity.photoEraserView.setPaintMode(EditTool.REPAIR);
    activity.toolBar.setSeekBarsEnabled(true, false);
    activity.eraserController.layout.setEnabled(false);
    activity.photoEraserView.setEnabled(true);
  }

  @Override
  public void onZoomSelected() {
    // Zoom disables both sliders and the eraser view, and only the controller layout stays
    // enabled.
    activity.toolBar.setSeekBarsEnabled(false, false);
    activity.eraserController.layout.setEnabled(true);
    activity.photoEraserView.setEnabled(false);
  }
}
