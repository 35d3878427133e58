package com.common.image;

/**
 * Receives the outcome of an ImagePicker pick on the main thread.
 */
public interface ImageResultListener {

    /**
     * path is the processed image file.
     */
    void onImagePicked(String path);

    void onPickCanceled();
}
