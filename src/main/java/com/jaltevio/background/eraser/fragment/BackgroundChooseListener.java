/*
 * Callbacks for the three choices in the background-picking dialog: camera, album, or clear.
 */
package com.jaltevio.background.eraser.fragment;

public interface BackgroundChooseListener {

    void onCameraSelected();

    void onAlbumSelected();

    void onClearSelected();
}
