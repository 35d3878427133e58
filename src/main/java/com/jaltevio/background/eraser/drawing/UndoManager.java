package com.jaltevio.background.eraser.drawing;

import java.util.Stack;

/**
 *  Manages the undo and redo structures to allow undo/redo for photo editing.
 *  
 */
public class UndoManager {
	/**
	 * One instance holds the undo and redo stacks for the whole process.
	 */
	private static UndoManager instance = null;

	private Stack<BaseStroke> undoStack;
	private Stack<BaseStroke> redoStack;
	private UndoListener listener = null;

	private UndoManager() {
		undoStack = new Stack<BaseStroke>();
		redoStack = new Stack<BaseStroke>();
	}

	/**
	 * Provide access to the UndoManager instance.
	 * 
	 * @return a reference to the singular instance of the UndoManager
	 */
	public final static UndoManager getInstance() {
		// Built on the first call; every later call returns the same object.
		if (UndoManager.instance == null) {
			UndoManager.instance = new UndoManager();
		}

		return UndoManager.instance;
	}

	/**
	 * Inform the listener that some change has been made to the undo/redo structures.
	 */
	private void notifyListeners() {
		// Only one listener is kept, and setListener replaces any earlier one.
		if (listener != null) {
			listener.onRedoChanged(redoStack);
			listener.onUndoChanged(undoStack);
		}
	}

	/**
	 * Add a new manipulation to the undo manager.
	 * 
	 * @param stroke a new stroke to add
	 */
	public void addStroke(BaseStroke stroke) {
		undoStack.push(stroke);
		// A new stroke drops all redo history.
		redoStack.clear();
		notifyListeners();
	}

	/**
	 * Register the listener.
	 */
	public void setListener(UndoListener listener) {
		// Passing null stops notifications.
		this.listener = listener;
	}

	/**
	 * Undo the top item in the undo stack
	 * 
	 * @return <code>true</code> if an undo was performed, <code>false</code> otherwise
	 */
	public boolean undo() {
		if (undoStack.isEmpty()) {
			return false;
		}

		// The undone stroke moves to the redo stack, so strokes are redone in reverse order of
		// their undo.
		redoStack.push(undoStack.pop());
		notifyListeners();

		return true;
	}

	/**
	 * Redo the top item in the redo stack.
	 * 
	 * @return <code>true</code> if a redo was performed, <code>false</code> otherwise
	 */
	public boolean redo() {
		if (redoStack.isEmpty()) {
			return false;
		}

		undoStack.push(redoStack.pop());
		notifyListeners();

		return true;
	}

	/**
	 * Clear all the stored undo/redo items.
	 */
	public void clear() {
		redoStack.clear();
		undoStack.clear();
		notifyListeners();
	}

	/**
	 * @return the whole redo stack
	 */
	public Stack<BaseStroke> getRedoStack() {
		// This is the live stack and not a copy; changes made through it do not notify the
		// listener.
		return redoStack;
	}

	/**
	 * @return the whole undo stack
	 */
	public Stack<BaseStroke> getUndoStack() {
		return undoStack;
	}
}
