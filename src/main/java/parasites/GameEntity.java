/*
 * Base for objects filling a square of size × size tiles, anchored at (x, y), the corner of the
 * bottom-right tile, so a larger size extends the square up and left; bounds come from that anchor
 * and collision is rectangle overlap.
 */
package parasites;

import java.awt.Rectangle;

import bradeTro.GameObject;

public abstract class GameEntity extends GameObject {

    protected int size = 1;

    public GameEntity() {
    }

    public int getMinX() {
        // Size 3 gives minX = x − 2·TILE_WIDTH and maxX = x + TILE_WIDTH.
        return x - ((size - 1) * Global.TILE_WIDTH);
    }

    public int getMaxX() {
        return getMinX() + (Global.TILE_WIDTH * size);
    }

    public int getMinY() {
        return y - ((size - 1) * Global.TILE_HEIGHT);
    }

    public int getMaxY() {
        return getMinY() + (Global.TILE_HEIGHT * size);
    }

    public void setMinX(final int x) {
        // Inverse of getMinX: moves the anchor so the left edge lands on the given value.
        this.x = x + ((size - 1) * Global.TILE_WIDTH);
    }

    public void setMinY(final int y) {
        this.y = y + ((size - 1) * Global.TILE_HEIGHT);
    }

    public int getSize() {
        return size;
    }

    protected Rectangle getBounds() {
        return new Rectangle(getMinX(), getMinY(), getMaxX() - getMinX(), getMaxY() - getMinY());
    }

    /**
     * @param entity Other entity to be tested for collision
     * @return True if the entity collides with the other entity and false
     * otherwise
     */
    public boolean collidesWith(GameEntity entity) {
        // Rectangle.intersects needs overlapping area, so edges that only touch do not count.
        return getBounds().intersects(entity.getBounds());
    }
}
