/*
 * Holds one static helper that covers a rectangle with copies of an image.
 */
package parasites;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class GraphicsUtilities {

    private GraphicsUtilities() {
    }

    // Tiles the image over the width x height area at x,y, clipped to that area.
    public static void repeatImageXY(Graphics g, int x, int y, int width, int height, BufferedImage image) {

        // The copy is translated to x,y and clipped to the area.
        Graphics area = g.create(x, y, width, height);

        // Copies start at the area's 0,0; the last row and column may overhang and are cut by the
        // clip.
        for(int tileY = 0; tileY < height; tileY += image.getHeight()) {
            for(int tileX = 0; tileX < width; tileX += image.getWidth()) {
                area.drawImage(image, tileX, tileY, null);
            }
        }

        area.dispose();
    }
}
