/*
 * A small stand-in for the outside com.scs.awt grid library, written from its callers in this
 * project (GaaParams, GaaScsGText, GaaScsGComponent); it has only the members they call.
 */
package com.scs.awt;

import java.util.EventObject;

/**
 * Event given to CellListeners; its source is the ScsGrid.
 */
public class CellEvent extends EventObject {
	public CellEvent(ScsGrid grid) {
		super(grid);
	}
}
