/*
 * Callbacks UndoManager fires after each change, handing over its own undo and redo stacks.
 */
package com.jaltevio.background.eraser.drawing;

import java.util.Stack;

/**
 * Listener for undo/redo changes
 * 
 */
public interface UndoListener {
	public void onUndoChanged(Stack<BaseStroke> undoStack);

	/**
	 * Called first on each notification, before onUndoChanged.
	 */
	public void onRedoChanged(Stack<BaseStroke> redoStack);
}
