/*
 * A small stand-in for the outside com.scs.awt grid library, written from its callers in this
 * project (GaaParams, GaaScsGText, GaaScsGComponent); it has only the members they call.
 */
package com.scs.awt;

import java.util.EventListener;

/**
 * Told by a ScsGrid when a cell's text is set and when a cell is selected.
 */
public interface CellListener extends EventListener {
	/** A cell's text was set through ScsGrid.setGridCell. */
	public void cellChanged(CellEvent evt);

	/** A cell was selected by the mouse or the keyboard. */
	public void cellSelected(CellEvent evt);
}
