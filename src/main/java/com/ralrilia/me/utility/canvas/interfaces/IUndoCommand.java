/*
 * Reversible drawing action, notified when it is dropped from either stack.
 */
package com.ralrilia.me.utility.canvas.interfaces;

public interface IUndoCommand {
	public boolean canUndo();
	public boolean canRedo();
	public void undo();
	public void redo();
	public void onDeleteFromUndoStack();
	public void onDeleteFromRedoStack();
}
