/*
 * Provides a resizable AWT window holding a monospaced text area that collects debug and status
 * messages. Output is gated by the static inLog flag, which the constructor sets to true; start
 * and end stamp the session times. Closing the window only hides it, so the text is kept for later
 * use.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;

/**
 * A debugger class
 */
public class GaaLog extends Frame implements WindowListener {
	TextArea ta;
	/**
	 * Static, so it is shared by every log window; each constructor sets it to true again.
	 */
	public static boolean inLog;
	Date StartDate;
	Date EndDate;
	Font font;

	public GaaLog(String title) {
		super(title);
		addWindowListener(this);
		font = new Font("Courier", Font.PLAIN, 12);
		ta = new TextArea(50, 100);
		ta.setText("");
		ta.setFont(font);
		this.setLayout(new BorderLayout());
		this.add("Center", ta);
		inLog = true;
		this.pack();
	}

	public void start() {
		StartDate = new Date();
		if (inLog) {
			ta.appendText("Session Started at: " + StartDate.toString() + "\n\n");
		}
	}

	public void end() {
		EndDate = new Date();
		if (inLog) {
			ta.appendText("End at: " + EndDate.toString());
		}
	}

	public void setFont(Font f) {
		ta.setFont(f);
	}

	public void setForeground(Color c) {
		ta.setForeground(c);
	}

	public String getText() {
		return ta.getText();
	}

	/**
	 * Unlike the other message methods, this one appends whether or not inLog is set.
	 */
	public void showMsg(String msg) {
		ta.appendText(msg + '\n');
	}

	public void debug(String msg) {
		if (inLog) {
			try {
				ta.appendText(msg + '\n');
			} catch (Exception e) {
			}
		}
	}

	public void showMsg(Object obj) {
		if (inLog) {
			ta.appendText(String.valueOf(obj) + '\n');
		}
	}

	public void showMsg(int n) {
		if (inLog) {
			// Converts n to text, e.g. 42 gives "42\n".
			ta.appendText(Integer.toString(n) + '\n');
		}
	}

	public void clear() {
		if (inLog) {
			ta.setText("");
		}
	}

	public void clear(String msg) {
		if (inLog) {
			ta.setText(msg);
		}
	}

	/**
	 * Hides rather than disposes, so the window and its text can be shown again.
	 */
	public void windowClosing(WindowEvent ev) {
		hide();
	}

	public void windowClosed(WindowEvent ev) { }
	public void windowActivated(WindowEvent ev) { }
	public void windowDeactivated(WindowEvent ev) { }
	public void windowOpened(WindowEvent ev) { }
	public void windowIconified(WindowEvent ev) { }
	public void windowDeiconified(WindowEvent ev) { }

}
