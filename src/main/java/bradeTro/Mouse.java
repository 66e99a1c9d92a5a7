/*
 * Turns AWT mouse events into a state the game loop can poll: the last pointer position and the
 * set of buttons held now.
 */
package bradeTro;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashSet;

/**
 * Tracks the pointer position and the held buttons. Methods are synchronized because the game loop
 * thread reads them while the AWT thread writes.
 */
public class Mouse implements MouseListener, MouseMotionListener {
	/**
	 * A set, so a second press of a held button adds nothing and a release of an unheld one does
	 * nothing; a held button leaves it only on release.
	 */
	private HashSet<Integer> buttonsPressed = new HashSet<Integer>();
	private int x;
	private int y;

	/**
	 * button is a MouseEvent button number, such as MouseEvent.BUTTON1.
	 */
	public synchronized boolean isButtonDown(int button) {
		return buttonsPressed.contains(button);
	}

	public synchronized int getX() {
		return x;
	}

	public synchronized int getY() {
		return y;
	}

	@Override
	public synchronized void mousePressed(MouseEvent e) {
		buttonsPressed.add(e.getButton());
	}

	@Override
	public synchronized void mouseReleased(MouseEvent e) {
		buttonsPressed.remove(e.getButton());
	}

	@Override
	public synchronized void mouseMoved(MouseEvent e) {
		x = e.getX();
		y = e.getY();
	}

	@Override
	public synchronized void mouseDragged(MouseEvent e) {
		// Dragging moves the pointer too, so the position keeps updating while a button is held.
		mouseMoved(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}
}
