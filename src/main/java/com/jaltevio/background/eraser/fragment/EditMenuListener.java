/*
 * Callbacks for the four edit modes that FragmentEditMenuBar's mutually exclusive buttons select.
 */
package com.jaltevio.background.eraser.fragment;

public interface EditMenuListener {

    void onEraserSelected();

    void onAutoSelected();

    void onRepairSelected();

    void onZoomSelected();
}
