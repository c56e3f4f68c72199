/*
 * A small stand-in for the outside com.scs.awt grid library, written from its callers in this
 * project (GaaParams, GaaScsGText, GaaScsGComponent); it has only the members they call.
 */
package com.scs.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A grid of text cells with a header line and a vertical scrollbar. Clicking a cell (on
 * MOUSE_PRESSED) selects it and lays the column's edit component over it.
 *
 * Layout: column c starts at x = sum of (width + columnGap) of the columns before it; the header
 * is rowHeight + 4 high; the visible row r (counting from the top visible row) starts at
 * y = header height + r * rowHeight. The scrollbar is at the right of the last column.
 */
public class ScsGrid extends Panel implements AdjustmentListener {

	/** One column of the grid: title, alignment, width and edit component. */
	public class Column {
		String title;
		int align;
		int width;
		ScsGComponent editComponent;

		Column(String settings) {
			// Settings are "Title|ALIGN|VALIGN|width|...": only title, alignment and width count.
			String[] parts = settings.split("\\|");
			title = parts[0];
			align = Label.LEFT;
			if (parts.length > 1 && parts[1].equalsIgnoreCase("RIGHT"))
				align = Label.RIGHT;
			else if (parts.length > 1 && parts[1].equalsIgnoreCase("CENTER"))
				align = Label.CENTER;
			width = 50;
			try {
				width = Integer.parseInt(parts[3].trim());
			} catch (Exception e) {
				// Keep the default width
			}
		}

		public void setEditComponent(ScsGComponent comp) {
			editComponent = comp;
			comp.grid = ScsGrid.this;
		}
	}

	private static final int SCROLL_WIDTH = 16;

	private Column[] columns = new Column[0];
	private Vector rows = new Vector();  // each row is a String[] as long as columns
	private Vector listeners = new Vector();
	private Scrollbar scroll = new Scrollbar(Scrollbar.VERTICAL);

	private int visibleRows = 10, rowHeight = 16, columnGap = 4, borderEffect = 0;
	private int topRow = 0, selRow = -1, selCol = -1;
	private boolean cellSelection = false, holdRepaint = false;
	private Color selectColor = Color.blue, textColor = Color.black;
	private Font textFont, selectFont;
	private ScsGComponent editing;  // edit component now laid over the selected cell

	public ScsGrid() {
		super();
		setLayout(null);
		setBackground(Color.white);
		scroll.addAdjustmentListener(this);
		add(scroll);
		updateScroll();
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
		setFocusTraversalKeysEnabled(false);  // Tab moves the selection instead of the focus
	}

	// ---------------------------------------------------------------- settings

	public void setColumnSettings(String[] settings) {
		columns = new Column[settings.length];
		for (int i = 0; i < settings.length; i++)
			columns[i] = new Column(settings[i]);
		for (int r = 0; r < rows.size(); r++)
			rows.setElementAt(rowCells(r), r);
		invalidate();
		refresh();
	}

	public Column getColumn(int i) {
		return columns[i];
	}

	public void setNumberOfRows(int n) {
		visibleRows = Math.max(1, n);
		updateScroll();
		invalidate();
	}

	public void setRowHeight(int h) {
		rowHeight = Math.max(1, h);
		invalidate();
		refresh();
	}

	public void setColumnGap(int gap) {
		columnGap = Math.max(0, gap);
		invalidate();
		refresh();
	}

	public void setRowSelectColor(Color c) {
		selectColor = c;
		refresh();
	}

	public void setRowSelectFont(Font f) {
		selectFont = f;
		refresh();
	}

	public void setGridTextColor(Color c) {
		textColor = c;
		refresh();
	}

	public void setGridTextFont(Font f) {
		textFont = f;
		refresh();
	}

	/** 0 draws no border; any other value draws a raised border. */
	public void setBorderEffect(int effect) {
		borderEffect = effect;
		refresh();
	}

	/** true outlines the selected cell; false only marks the selected row. */
	public void setCellSelection(boolean cell) {
		cellSelection = cell;
		refresh();
	}

	/** false holds repaints until setRepaint(true). */
	public void setRepaint(boolean on) {
		holdRepaint = !on;
		refresh();
	}

	public void addCellListener(CellListener l) {
		listeners.addElement(l);
	}

	// ---------------------------------------------------------------- data

	public int getTotalRows() {
		return rows.size();
	}

	public int getSelectedRow() {
		return selRow;
	}

	/** Returns null for an empty cell or a cell out of range. */
	public String getGridCell(int row, int col) {
		if (row < 0 || row >= rows.size() || col < 0)
			return null;
		String[] cells = (String[]) rows.elementAt(row);
		return col < cells.length ? cells[col] : null;
	}

	public void setGridCell(int row, int col, String text) {
		setGridCell(row, col, text, true);
	}

	/** Sets a cell, adding empty rows up to row if needed; repaint false leaves the screen as is. */
	public void setGridCell(int row, int col, String text, boolean repaint) {
		if (row < 0 || col < 0 || col >= columns.length)
			return;
		while (rows.size() <= row)
			rows.addElement(new String[columns.length]);
		String[] cells = rowCells(row);
		cells[col] = text;
		rows.setElementAt(cells, row);
		updateScroll();
		if (repaint)
			refresh();
		fireCellEvent(false);
	}

	/** Removes a row; the later rows move up. */
	public void deleteGridRow(int row) {
		if (row < 0 || row >= rows.size())
			return;
		rows.removeElementAt(row);
		if (selRow == row) {
			selRow = -1;
			selCol = -1;
			hideEditor();
		} else if (selRow > row)
			selRow--;
		updateScroll();
		placeEditor();
		refresh();
	}

	// The cells of a row, grown to the number of columns.
	private String[] rowCells(int row) {
		String[] cells = (String[]) rows.elementAt(row);
		if (cells.length < columns.length) {
			String[] more = new String[columns.length];
			System.arraycopy(cells, 0, more, 0, cells.length);
			cells = more;
		}
		return cells;
	}

	// ---------------------------------------------------------------- selection

	/** Moves the selection to (row, col) and lays the column's edit component over the cell. */
	private void select(int row, int col) {
		if (row < 0 || row >= rows.size() || col < 0 || col >= columns.length)
			return;
		int oldrow = selRow, oldcol = selCol;
		if (row == oldrow && col == oldcol && editing != null && editing.isVisible())
			return;
		if (row != oldrow || col != oldcol) {
			// Edit components first, so the one in use writes its text back to the old cell.
			for (int i = 0; i < columns.length; i++) {
				ScsGComponent comp = columns[i].editComponent;
				if (comp != null && !isEarlierEditor(i, comp))
					comp.cellSelected(oldrow, oldcol, row, col);
			}
		}
		selRow = row;
		selCol = col;
		ScsGComponent comp = columns[col].editComponent;
		if (editing != comp)
			hideEditor();
		scrollTo(row);
		refresh();
		fireCellEvent(true);

		if (comp != null) {
			comp.grid = this;
			if (comp.getParent() != this)
				add(comp, 0);  // in front of the scrollbar
			editing = comp;
			placeEditor();
			comp.startEdit(row, col);
		}
	}

	// True if the same component is the edit component of an earlier column (call it once only).
	private boolean isEarlierEditor(int col, ScsGComponent comp) {
		for (int i = 0; i < col; i++)
			if (columns[i].editComponent == comp)
				return true;
		return false;
	}

	private void hideEditor() {
		if (editing != null)
			editing.setVisible(false);
		editing = null;
	}

	// Puts the edit component over the selected cell, or hides it while that cell is scrolled out.
	private void placeEditor() {
		if (editing == null)
			return;
		if (selRow >= topRow && selRow < topRow + visibleRows) {
			Rectangle r = cellBounds(selRow, selCol);
			editing.setBounds(r.x, r.y, r.width, r.height);
			editing.setVisible(true);
			editing.validate();
		} else
			editing.setVisible(false);
	}

	private void fireCellEvent(boolean selected) {
		CellEvent evt = new CellEvent(this);
		for (int i = 0; i < listeners.size(); i++) {
			CellListener l = (CellListener) listeners.elementAt(i);
			if (selected)
				l.cellSelected(evt);
			else
				l.cellChanged(evt);
		}
	}

	// ---------------------------------------------------------------- events

	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			requestFocus();
			int row = rowAt(e.getY()), col = columnAt(e.getX());
			if (row >= 0 && col >= 0)
				select(row, col);
		}
		super.processMouseEvent(e);
	}

	/** Up and Down move a row, Tab moves a column (on to the next row after the last). */
	protected void processKeyEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_PRESSED && selRow >= 0) {
			switch (e.getKeyCode()) {
				case KeyEvent.VK_UP:
					select(selRow - 1, selCol);
					e.consume();
					break;
				case KeyEvent.VK_DOWN:
					select(selRow + 1, selCol);
					e.consume();
					break;
				case KeyEvent.VK_TAB:
					if (selCol + 1 < columns.length)
						select(selRow, selCol + 1);
					else
						select(selRow + 1, 0);
					e.consume();
					break;
			}
		}
		super.processKeyEvent(e);
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		topRow = scroll.getValue();
		placeEditor();
		repaint();
	}

	// ---------------------------------------------------------------- geometry

	private int headerHeight() {
		return rowHeight + 4;
	}

	private int columnX(int col) {
		int x = 0;
		for (int i = 0; i < col; i++)
			x += columns[i].width + columnGap;
		return x;
	}

	private int columnAt(int x) {
		for (int i = 0; i < columns.length; i++)
			if (x >= columnX(i) && x < columnX(i + 1))
				return i;
		return -1;
	}

	private int rowAt(int y) {
		if (y < headerHeight())
			return -1;
		int row = topRow + (y - headerHeight()) / rowHeight;
		return (row < rows.size() && row < topRow + visibleRows) ? row : -1;
	}

	private Rectangle cellBounds(int row, int col) {
		return new Rectangle(columnX(col), headerHeight() + (row - topRow) * rowHeight,
				columns[col].width, rowHeight);
	}

	public Dimension getPreferredSize() {
		return new Dimension(columnX(columns.length) + SCROLL_WIDTH,
				headerHeight() + visibleRows * rowHeight);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void doLayout() {
		scroll.setBounds(columnX(columns.length), 0, SCROLL_WIDTH, getHeight());
		placeEditor();
	}

	private void updateScroll() {
		int max = Math.max(rows.size(), visibleRows);
		topRow = Math.max(0, Math.min(topRow, max - visibleRows));
		scroll.setValues(topRow, visibleRows, 0, max);
	}

	// Scrolls so that row is visible.
	private void scrollTo(int row) {
		if (row < topRow)
			topRow = row;
		else if (row >= topRow + visibleRows)
			topRow = row - visibleRows + 1;
		updateScroll();
	}

	// ---------------------------------------------------------------- painting

	private void refresh() {
		if (!holdRepaint)
			repaint();
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		int w = columnX(columns.length), h = getHeight(), hh = headerHeight();
		Font font = textFont != null ? textFont : getFont();
		g.setColor(getBackground());
		g.fillRect(0, hh, w, h - hh);
		g.setColor(SystemColor.control);
		g.fillRect(0, 0, w, hh);

		for (int c = 0; c < columns.length; c++) {
			int x = columnX(c);
			g.setColor(Color.black);
			drawText(g, columns[c].title, font, Label.CENTER, x, 0, columns[c].width, hh);
			g.setColor(Color.lightGray);
			g.drawLine(x + columns[c].width + columnGap / 2, 0, x + columns[c].width + columnGap / 2, h);
		}
		g.setColor(Color.gray);
		g.drawLine(0, hh - 1, w, hh - 1);

		for (int r = topRow; r < rows.size() && r < topRow + visibleRows; r++) {
			boolean sel = (r == selRow);
			for (int c = 0; c < columns.length; c++) {
				Rectangle b = cellBounds(r, c);
				g.setColor(sel ? selectColor : textColor);
				drawText(g, getGridCell(r, c), sel && selectFont != null ? selectFont : font,
						columns[c].align, b.x, b.y, b.width, b.height);
				if (sel && cellSelection && c == selCol) {
					g.setColor(selectColor);
					g.drawRect(b.x, b.y, b.width - 1, b.height - 1);
				}
			}
		}
		if (borderEffect != 0)
			g.draw3DRect(0, 0, w - 1, h - 1, true);
	}

	private void drawText(Graphics g, String text, Font font, int align, int x, int y, int w, int h) {
		if (text == null)
			return;
		Graphics cg = g.create(x, y, w, h);
		cg.setFont(font);
		FontMetrics fm = cg.getFontMetrics();
		int tx = 2;
		if (align == Label.RIGHT)
			tx = w - 2 - fm.stringWidth(text);
		else if (align == Label.CENTER)
			tx = (w - fm.stringWidth(text)) / 2;
		cg.drawString(text, Math.max(tx, 2), (h + fm.getAscent() - fm.getDescent()) / 2);
		cg.dispose();
	}
}
