/*
 * Lifecycle of a game screen: load/unload once, start/stop around each activation.
 */
package bradeTro;

import java.awt.Graphics;

public interface GameState {
	void load();
	void unload();
	void start();
	void step(long currentTime, long elapsedTime);
	void draw(Graphics graphics);
	void stop();
}
