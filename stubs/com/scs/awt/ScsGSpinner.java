/*
 * A small stand-in for the outside com.scs.awt grid library, written from its callers in this
 * project (GaaParams, GaaScsGText, GaaScsGComponent); it has only the members they call.
 */
package com.scs.awt;

import java.awt.Button;
import java.awt.Font;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edit component for a whole number from 0 to the maximum: a text field with up and down
 * buttons. A button press, Enter, or leaving the cell writes the number back to the grid.
 */
public class ScsGSpinner extends ScsGComponent implements ActionListener {
	private TextField tf = new TextField();
	private Button up = new Button("+");
	private Button down = new Button("-");
	private int maximum = 100;
	private int row = -1, col = -1;  // cell being edited; -1 when none

	public ScsGSpinner() {
		super();
		setLayout(null);
		Font f = new Font("dialog", Font.PLAIN, 9);
		up.setFont(f);
		down.setFont(f);
		tf.addActionListener(this);
		up.addActionListener(this);
		down.addActionListener(this);
		add(tf);
		add(up);
		add(down);
		setSize(40, 20);
	}

	public void setMaximum(int max) {
		maximum = max;
	}

	/** At least 40 by 20; the buttons take the right 14 pixels, one above the other. */
	public void setBounds(int x, int y, int width, int height) {
		width = Math.max(width, 40);
		height = Math.max(height, 20);
		super.setBounds(x, y, width, height);
		tf.setBounds(0, 0, width - 14, height);
		up.setBounds(width - 14, 0, 14, height / 2);
		down.setBounds(width - 14, height / 2, 14, height - height / 2);
	}

	public void startEdit(int row, int col) {
		this.row = row;
		this.col = col;
		tf.setText(Integer.toString(clamp(grid.getGridCell(row, col))));
		tf.requestFocus();
		tf.selectAll();
	}

	/** Writes the number back when the selection leaves the cell being edited. */
	public void cellSelected(int oldrow, int oldcol, int newrow, int newcol) {
		if (row >= 0 && oldrow == row && oldcol == col && (newrow != row || newcol != col)) {
			store(clamp(tf.getText()));
			row = -1;
			col = -1;
		}
	}

	public void actionPerformed(ActionEvent e) {
		int value = clamp(tf.getText());
		if (e.getSource() == up)
			value = Math.min(value + 1, maximum);
		else if (e.getSource() == down)
			value = Math.max(value - 1, 0);
		store(value);
	}

	private void store(int value) {
		String text = Integer.toString(value);
		tf.setText(text);
		if (row >= 0 && !text.equals(grid.getGridCell(row, col)))
			grid.setGridCell(row, col, text, false);
	}

	// The text as a number from 0 to the maximum; 0 if it is not a number.
	private int clamp(String text) {
		int value = 0;
		try {
			value = Integer.parseInt(text.trim());
		} catch (Exception e) {
			// Not a number: keep 0
		}
		return Math.max(0, Math.min(value, maximum));
	}
}
