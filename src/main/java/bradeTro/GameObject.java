/*
 * Base for things with integer position and size that step and draw.
 */
package bradeTro;

import java.awt.Graphics;

public abstract class GameObject {
	public int x;
	public int y;
	public int width;
	public int height;

	public abstract void step(long elapsedTime);
	public abstract void draw(Graphics graphics);
}
