import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * A small message window with an OK button. Every caller passes buttons 0 (OK alone) and none
 * waits on the answer, so msg shows the window and returns 0 at once.
 */
public class MsgDialog extends Dialog implements ActionListener {

	public MsgDialog(String title, String text) {
		// Each dialog gets its own hidden Frame as owner, and disposing that owner also disposes
		// the dialog. Being non-modal, it does not block the caller.
		super(new Frame(), title, false);
		// This is needed for processWindowEvent to receive window events without a listener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setLayout(new BorderLayout());
		add("Center", new Label(text, Label.CENTER));
		Panel bottom = new Panel();
		Button ok = new Button("OK");
		ok.addActionListener(this);
		bottom.add(ok);
		add("South", bottom);
		pack();
		setLocation(200, 200);
	}

	/**
	 * icon and buttons are not used.
	 */
	public static int msg(String title, String text, int icon, int buttons) {
		new MsgDialog(title, text).setVisible(true);
		return 0;
	}

	public void actionPerformed(ActionEvent e) {
		getOwner().dispose();
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// Closing from the title bar disposes it the same way OK does.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			getOwner().dispose();
	}
}
