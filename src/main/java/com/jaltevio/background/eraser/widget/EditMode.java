/*
 * Enumerates three edit modes: None, Move and Grow.
 */
package com.jaltevio.background.eraser.widget;

public enum EditMode {
    None,
    Move,
    Grow
}
