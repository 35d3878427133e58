package com.common.image;

/**
 * Outcome of a pick, sent as the obj of a picker handler message.
 */
public enum PickerStatus {
    NONE,
    NO_CAMERA_DEVICE,
    NO_CAMERA_APP_FOUND,
    NO_ALBUM_APP_FOUND,
    SAVE_IMAGE_FAILED,
    CANCEL,
    FORMAT_NOT_SUPPORT
}
