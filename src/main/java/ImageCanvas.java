import java.awt.Canvas;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

class ImageCanvas extends Canvas {
	private Image i;
	private Container parent;
	private Dimension minSize;
	/**
	 * Never read; setIcon blocks instead until the size is known or the load fails.
	 */
	private boolean trueSizeKnown = false;   // The image may not be finished loading

	protected ImageCanvas(Container parent) {
		setParent(parent);
		minSize = new Dimension(30, 30);
	}


	protected ImageCanvas(Image i, Container parent) {
		this(parent);
		setIcon(i);
	}


	protected void setIcon(Image i) {
		this.i = i;

		// A negative width or height means the image is still loading.
		int w = i.getWidth(this);
		int h = i.getHeight(this);

		// Wait until the image size is known, or the image has failed to load
		while (((w < 0) || (h < 0))
			&& (checkImage(i, this) & (ImageObserver.ERROR | ImageObserver.ABORT)) == 0) {
			w = i.getWidth(this);
			h = i.getHeight(this);

			try {
				Thread.currentThread().sleep(10);
			} catch (InterruptedException e) {
			}

		}

		minSize = new Dimension(w, h);

		setSize(minSize);

		// The parent is relaid out so the new preferred size takes effect.
		parent.doLayout();
		parent.repaint();
	}


	protected void setIcon(String icon) {
		setIcon(Toolkit.getDefaultToolkit().getImage(icon));
	}


	protected void setParent(Container parent) {
		this.parent = parent;
	}


	public Dimension getPreferredSize() {
		return getMinimumSize();
	}


	public synchronized Dimension getMinimumSize() {
		return minSize;
	}


	public void paint(Graphics g) {
		g.drawImage(i, 0, 0, this);
	}
} // Class ImageCanvas
