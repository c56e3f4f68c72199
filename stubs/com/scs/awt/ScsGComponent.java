/*
 * A small stand-in for the outside com.scs.awt grid library, written from its callers in this
 * project (GaaParams, GaaScsGText, GaaScsGComponent); it has only the members they call.
 */
package com.scs.awt;

import java.awt.Panel;

/**
 * Base of the edit components a ScsGrid lays over a cell when the cell is clicked.
 */
public class ScsGComponent extends Panel {
	/** The grid this component edits; set by the grid. */
	protected ScsGrid grid;

	private boolean overlay = false;
	private boolean action = false;

	public ScsGComponent() {
		super();
	}

	/** Kept only; the grid always lays the component over the cell. */
	public void setOverlayComponent(boolean overlay) {
		this.overlay = overlay;
	}

	/** Kept only; the grid does not use it. */
	public void setActionComponent(boolean action) {
		this.action = action;
	}

	public boolean isActionComponent() {
		return action;
	}

	/** Called by the grid after laying this component over cell (row, col). */
	public void startEdit(int row, int col) {
	}

	/** Called by the grid on every edit component whenever the selected cell moves. */
	public void cellSelected(int oldrow, int oldcol, int newrow, int newcol) {
	}
}
