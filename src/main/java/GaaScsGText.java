import com.scs.awt.ScsGComponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;

/**
 * Grid component that holds the editable text of a grid cell.
 */
public class GaaScsGText extends ScsGComponent implements ActionListener, KeyListener, Serializable {
	/**
	 * Only child of this component; setBounds keeps it at the origin and at least 60 wide and 20
	 * high.
	 */
	private TextField tf = new TextField();
	private String savetext;

	/**
	 * -1 means no cell is being edited yet, so a selection change writes nothing back.
	 */
	private int row = -1, col = -1;

	public GaaScsGText() {
		super();

		this.setOverlayComponent(true);
		this.setActionComponent(true);

		this.setLayout(null);

		tf.setSize(60, 20);
		tf.setFont(new Font("Times New Roman", Font.PLAIN, 10));
		tf.addKeyListener(this);
		this.setSize(100, 20);  // 20 is the height
		this.add(tf);
	}


	public void actionPerformed(ActionEvent e) {
		this.doAction();
	}


	/* This is called when the selected/focused cell changes. */
	public void cellSelected(int oldrow, int oldcol, int newrow, int newcol) {
		// Writes the edited text back only when selection leaves the current cell and an edit has
		// started.
		if ((newrow != row) || (newcol != col)) {
			if (row >= 0)
				this.doAction();
		}
	}


	// Writes the text back into the grid cell being edited
	private void doAction() {
		// Writes only when the text differs from the one shown at startEdit.
		if (!tf.getText().equals(savetext)) {
			savetext = tf.getText();
			super.grid.setGridCell(row, col, savetext, false);
		}
	}


	public boolean getActionComponent() {
		return super.isActionComponent();
	}


	public Color getTextBackColor() {
		return tf.getBackground();
	}


	public TextField getTextBox() {
		return tf;
	}


	public Color getTextColor() {
		return tf.getForeground();
	}


	public Font getTextFont() {
		return tf.getFont();
	}


	public void keyPressed(KeyEvent evt) {
		switch (evt.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				this.doAction();
				break;

			// These keys move between cells, so focus goes back to the grid and the same event is
			// replayed there.
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
				super.grid.requestFocus();
				super.grid.dispatchEvent(evt); // Pass on the event
				break;
			// Escape reloads the stored cell text over the typed text, discarding the edit.
			case KeyEvent.VK_ESCAPE:
				// Restore the cell's stored text
				this.startEdit(row, col);
				break;

		}
	}


	public void keyReleased(KeyEvent evt) {
	}


	public void keyTyped(KeyEvent evt) {
	}


	public void setActionComponent(boolean action) {
		super.setActionComponent(action);
	}

	public void setBounds(int x, int y, int width, int height) {
		// Width is clamped to at least 60; height is always forced to 20 whatever is passed.
		if (width > 60) {
			super.setBounds(x, y, width, 20); // 20 is the height
			tf.setSize(width, 20);
		} else {
			super.setBounds(x, y, 60, 20); // 20 is the height
			tf.setSize(60, 20);
		}
		tf.setLocation(0, 0);
	}


	public void setTextBackColor(Color c) {
		tf.setBackground(c);
	}


	public void setTextColor(Color c) {
		tf.setForeground(c);
	}


	public void setTextFont(Font f) {
		tf.setFont(f);
	}


	/* The text box is being edited by clicking on a grid cell. */
	public void startEdit(int row, int col) {
		this.row = row;
		this.col = col;

		// A null cell leaves savetext null, so the first doAction call always writes back.
		savetext = super.grid.getGridCell(row, col);

		if (savetext != null) {
			try {
				// Text that parses as a number is shown in GaaMisc format; anything else stays as
				// stored.
				savetext = GaaMisc.gaaFormat.format(Double.valueOf(savetext));  // Reformat numeric values
			} catch (Exception e) {
				// Just keep the old text
			}
			tf.setText(savetext);
		} else
			tf.setText(new String());

		// Focus and full selection let typing replace the old value at once.
		tf.requestFocus();
		tf.selectAll();
	}
} // Class GaaScsGText
