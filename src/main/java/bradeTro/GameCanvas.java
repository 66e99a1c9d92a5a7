/*
 * Double-buffered AWT canvas that game code draws into once per frame. start() must run after the
 * canvas has been added to a parent, because it sizes itself from that parent and creates the
 * buffer strategy. Each frame then calls getGameGraphics() to get the back-buffer graphics and
 * swapBuffers() to show them. swapBuffers disposes exactly the graphics object that the last
 * getGameGraphics stored.
 */
package bradeTro;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Toolkit;
import java.awt.image.BufferStrategy;

public class GameCanvas extends Canvas {
	private static final long serialVersionUID = 1L;
	private static final int NUMBER_OF_GRAPHIC_BUFFERS = 2;
	private Graphics graphics;
	private BufferStrategy bufferStrategy;

	public GameCanvas(GraphicsConfiguration gc) {
		super(gc);
	}

	public void start() {
		createBufferStrategy(NUMBER_OF_GRAPHIC_BUFFERS);
		bufferStrategy = getBufferStrategy();

		// Fill the parent component.
		setSize(getParent().getSize());

		// Focus is requested so the canvas's own key listener can receive events.
		requestFocusInWindow();
	}

	public Graphics getGameGraphics() {
		graphics = bufferStrategy.getDrawGraphics();
		return graphics;
	}
	
	public void swapBuffers() {
		bufferStrategy.show();
		
		// The back-buffer graphics is released after show; the next frame must fetch a fresh one.
		graphics.dispose();
		
		// Flushes queued drawing to the screen so frames are not delayed by the windowing system.
		Toolkit.getDefaultToolkit().sync();
	}
}
