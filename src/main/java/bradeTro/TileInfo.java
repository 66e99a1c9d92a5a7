package bradeTro;

import java.awt.Point;

/**
 * Holds a tile id and its min and max corner points, both starting at the origin.
 */
public class TileInfo {
	public int id;
	public Point min;
	public Point max;

	public TileInfo() {
		min = new Point();
		max = new Point();
	}
}
