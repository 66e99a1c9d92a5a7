/*
 * Draws one frame of a horizontal strip of equally sized animation frames loaded from an image
 * file. The constructor loads through the engine and waits briefly for a width to be reported.
 * draw copies the rectangle of the current frame to the target position. clone shares the image
 * but gives the copy its own frame index.
 */
package bradeTro;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class Sprite {
	private BufferedImage image;
	private int animationFrameCount;
	private int currentAnimationFrame;
	private int animationFrameWidth;
	private int animationFrameHeight;

	/**
	 * Number of 1 ms polls before loading is abandoned, about 50 ms in total.
	 */
	private int MAX_COUNT = 50;

	public Sprite(String filename, int animationFrameCount, int animationFrameWidth, int animationFrameHeight) throws Exception {
		image = GameEngine.getInstance().loadImage(filename);

		int count = 0;

		while (true) {
			// Fields are set only once the width is known; otherwise the loop sleeps and counts
			// toward MAX_COUNT.
			if (image.getWidth(null) != -1) {
				this.animationFrameCount = animationFrameCount;
				this.animationFrameWidth = animationFrameWidth;
				this.animationFrameHeight = animationFrameHeight;
				this.currentAnimationFrame = 0;
				break;
			}

			Thread.sleep(1);
			count++;

			if (count == MAX_COUNT) {
				throw new Exception("image could not be loaded");
			}
		}
	}

	/**
	 * No range check: the frame should lie in 0 to animationFrameCount - 1, or the source
	 * rectangle falls outside the strip.
	 */
	public void setCurrentAnimationFrame(int frame) {
		currentAnimationFrame = frame;
	}
	
	public void draw(Graphics g, int x, int y) {
		// Source columns come from the frame index: frame 2 with width 32 reads x 64 to 96 and y 0
		// to the frame height, drawn unscaled at x,y.
		g.drawImage(image, x, y, x + animationFrameWidth, y
				+ animationFrameHeight, (currentAnimationFrame * animationFrameWidth),
				0,  ((currentAnimationFrame + 1) * animationFrameWidth), 
				animationFrameHeight, null);
	}
	
	private Sprite(BufferedImage image, int animationFrameCount,
			int currentAnimationFrame, int animationFrameWidth,
			int animationFrameHeight) {
		this.image = image;
		this.animationFrameCount = animationFrameCount;
		this.currentAnimationFrame = currentAnimationFrame;
		this.animationFrameWidth = animationFrameWidth;
		this.animationFrameHeight = animationFrameHeight;
	}

	@Override
	public Sprite clone() {
		// The image is shared and not copied; only the frame fields are duplicated.
		return new Sprite(image, animationFrameCount, currentAnimationFrame,
				animationFrameWidth, animationFrameHeight);
	}
}
