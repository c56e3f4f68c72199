// Small stand-in for the outside library com.magelang.tabsplitter (TabNamePanel), written from
// its callers in this project (GaaParams); it has only the members they call.
package com.magelang.tabsplitter;

import java.awt.Panel;

/**
 * A Panel that carries the name shown on its tab in a TabSplitter; getName returns that name.
 */
public class TabNamePanel extends Panel {
	private String tabName;

	public TabNamePanel(String name) {
		setTabName(name);
	}

	public void setTabName(String name) {
		tabName = name;
	}

	public String getName() {
		return tabName;
	}
}
