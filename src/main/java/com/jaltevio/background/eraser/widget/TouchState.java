/*
 * Enumerates three touch states: NONE, MOVE and ZOOM_ROTATION.
 */
package com.jaltevio.background.eraser.widget;

enum TouchState {
    NONE, MOVE, ZOOM_ROTATION
}
