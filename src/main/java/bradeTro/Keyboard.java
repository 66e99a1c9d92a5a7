/*
 * Tracks which keys are currently held, fed by both the canvas listener and a global key event
 * dispatcher. The AWT event thread writes the set and the game loop reads it through isKeyDown.
 * Every method is synchronized on the instance, so reads and writes do not overlap.
 */
package bradeTro;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;

public class Keyboard implements KeyListener, KeyEventDispatcher {
	/**
	 * Used as a set: each held key code maps to itself, and presence alone means the key is down.
	 */
	private HashMap<Integer, Integer> keysPressed = new HashMap<Integer, Integer>();

	public static final int W_KEY = KeyEvent.VK_W;
	public static final int A_KEY = KeyEvent.VK_A;
	public static final int S_KEY = KeyEvent.VK_S;
	public static final int D_KEY = KeyEvent.VK_D;

	public static final int UP_KEY = KeyEvent.VK_UP;
	public static final int LEFT_KEY = KeyEvent.VK_LEFT;
	public static final int RIGHT_KEY = KeyEvent.VK_RIGHT;
	public static final int DOWN_KEY = KeyEvent.VK_DOWN;

	public static final int ESCAPE_KEY = KeyEvent.VK_ESCAPE;
	public static final int SPACE_KEY = KeyEvent.VK_SPACE;
	public static final int ENTER_KEY = KeyEvent.VK_ENTER;
	public static final int BACKSPACE_KEY = KeyEvent.VK_BACK_SPACE;
	public static final int F1_KEY = KeyEvent.VK_F1;

	public synchronized boolean isKeyDown(int keyCode) {
		return keysPressed.containsKey(keyCode);
	}

	@Override
	public synchronized void keyTyped(KeyEvent e) {

	}

	@Override
	public synchronized void keyPressed(KeyEvent e) {
		// Auto-repeat presses for a key already held find it present and change nothing.
		if (!keysPressed.containsKey(e.getKeyCode())) {
			keysPressed.put(e.getKeyCode(), e.getKeyCode());
		}
	}

	@Override
	public synchronized void keyReleased(KeyEvent e) {
		// Releasing a key that was never recorded is harmless; remove simply finds nothing.
		keysPressed.remove(e.getKeyCode());
	}

	@Override
	public synchronized boolean dispatchKeyEvent(KeyEvent ke) {
		// Returning true tells the focus manager the event is handled, so it is not dispatched
		// further; typed and other events return false and continue normally.
		switch (ke.getID()) {
			case KeyEvent.KEY_PRESSED:
				keyPressed(ke);
				return true;
			case KeyEvent.KEY_RELEASED:
				keyReleased(ke);
				return true;
			default:
				return false;
		}
	}
}
