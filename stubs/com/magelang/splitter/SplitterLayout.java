// Small stand-in for the outside library com.magelang.splitter (SplitterLayout), written from its
// callers in this project (GaaParams); it has only the members they call.
package com.magelang.splitter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the components out in a column (VERTICAL, 0) or a row (HORIZONTAL, 1). Each component gets
 * space along that axis in proportion to the number it was added with, e.g. add("2", comp), and
 * the full extent across it. A missing or unreadable number counts as 1.
 */
public class SplitterLayout implements LayoutManager {
	private static final int VERTICAL = 0;
	private static final int HORIZONTAL = 1;

	private int orientation;
	// The components added with a number, and their numbers, in matching slots.
	private Component[] comps = new Component[8];
	private int[] weights = new int[8];
	private int count = 0;

	public SplitterLayout(int orientation) {
		this.orientation = orientation;
	}

	public void addLayoutComponent(String name, Component comp) {
		int w = 1;
		try {
			w = Integer.parseInt(name.trim());
		}
		catch(Exception e) {
		}
		if (w < 0) w = 0;
		removeLayoutComponent(comp);
		if (count == comps.length) {
			Component[] c = new Component[count * 2];
			int[] n = new int[count * 2];
			System.arraycopy(comps, 0, c, 0, count);
			System.arraycopy(weights, 0, n, 0, count);
			comps = c;
			weights = n;
		}
		comps[count] = comp;
		weights[count] = w;
		count++;
	}

	public void removeLayoutComponent(Component comp) {
		for (int i = 0; i < count; i++) {
			if (comps[i] == comp) {
				System.arraycopy(comps, i + 1, comps, i, count - i - 1);
				System.arraycopy(weights, i + 1, weights, i, count - i - 1);
				count--;
				comps[count] = null;
				return;
			}
		}
	}

	private int weightOf(Component comp) {
		for (int i = 0; i < count; i++) {
			if (comps[i] == comp) return weights[i];
		}
		return 1;
	}

	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, false);
	}

	// Sum of the children's sizes along the axis, the largest of them across it, plus insets.
	private Dimension size(Container parent, boolean preferred) {
		int along = 0, across = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (!c.isVisible()) continue;
			Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
			if (orientation == HORIZONTAL) {
				along += d.width;
				across = Math.max(across, d.height);
			} else {
				along += d.height;
				across = Math.max(across, d.width);
			}
		}
		Insets in = parent.getInsets();
		if (orientation == HORIZONTAL) {
			return new Dimension(along + in.left + in.right, across + in.top + in.bottom);
		}
		return new Dimension(across + in.left + in.right, along + in.top + in.bottom);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int width  = parent.getWidth()  - in.left - in.right;
		int height = parent.getHeight() - in.top  - in.bottom;
		int total = (orientation == HORIZONTAL) ? width : height;
		int sum = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (c.isVisible()) sum += weightOf(c);
		}
		int cum = 0;
		int start = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (!c.isVisible()) continue;
			cum += weightOf(c);
			// Ends come from the running total of weights, so the parts fill the space exactly.
			int end = (sum == 0) ? 0 : (int) ((long) total * cum / sum);
			if (orientation == HORIZONTAL) {
				c.setBounds(in.left + start, in.top, end - start, height);
			} else {
				c.setBounds(in.left, in.top + start, width, end - start);
			}
			start = end;
		}
	}
}
