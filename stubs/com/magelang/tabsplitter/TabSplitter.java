// Small stand-in for the outside library com.magelang.tabsplitter (TabSplitter), written from its
// callers in this project (GaaParams); it has only the members they call.
package com.magelang.tabsplitter;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A Panel with a row of tab headers (plain Buttons, in the order the pages were added) at the top
 * and, below them, the page of the header last pressed (the first page at start).
 * Structure: this panel (BorderLayout) holds at North a Panel (GridLayout, one row) of the header
 * Buttons, whose labels are the tab names, and at Center a Panel (CardLayout) of the pages.
 */
public class TabSplitter extends Panel {
	private Panel headers = new Panel(new GridLayout(1, 0));
	private CardLayout cards = new CardLayout();
	private Panel pages = new Panel(cards);

	public TabSplitter() {
		super(new BorderLayout());
		super.add(headers, BorderLayout.NORTH);
		super.add(pages, BorderLayout.CENTER);
	}

	/** Adds comp as a new page, with a header labelled name at the end of the row. */
	public void add(Component comp, String name) {
		String key = String.valueOf(pages.getComponentCount());
		Button header = new Button(name);
		header.addActionListener(new Switcher(key));
		headers.add(header);
		pages.add(comp, key);
		validate();
	}

	// Shows the page stored under key when its header is pressed.
	private class Switcher implements ActionListener {
		private String key;

		Switcher(String key) {
			this.key = key;
		}

		public void actionPerformed(ActionEvent e) {
			cards.show(pages, key);
		}
	}
}
