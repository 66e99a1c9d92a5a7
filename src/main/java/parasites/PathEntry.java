/*
 * Represents A* search nodes: each holds its tile, the entry it was reached from, its step count
 * from the start and a Manhattan estimate to the goal. Entries grow by getNeighbour steps onto
 * floor tiles, and buildPath follows the parent links back.
 */
package parasites;

import java.awt.Point;
import java.util.LinkedList;
import java.util.List;

/**
 * One tile on an A* search path, linked to the entry it was reached from.
 */
public class PathEntry
{
    private Point point;
    private PathEntry parent;
    private double costFromStart;
    private double costToGoal;

    public PathEntry(Point start)
    {
        // No parent and cost 0: this is where buildPath's walk stops.
        this(start, null, 0);
    }

    private PathEntry(Point point, PathEntry parent, double costFromStart)
    {
        this.point = point;
        this.parent = parent;
        this.costFromStart = costFromStart;
    }

    public Point getPoint()
    {
        return point;
    }

    public double getCostFromStart()
    {
        return costFromStart;
    }

    /**
     * Records the estimate of what remains to the goal: the Manhattan distance in tiles.
     */
    public void costToGoal(Point goal)
    {
        // Until this is called the estimate is 0 and getScore is the cost from start alone; for
        // (8,8) towards (12,8) it is 4.
        costToGoal = Math.abs(goal.x - point.x) + Math.abs(goal.y - point.y);
    }

    /**
     * The order PathEntryPriorityQueue keeps: cost from start plus the estimate to the goal.
     */
    public double getScore()
    {
        return costFromStart + costToGoal;
    }

    /**
     * @return the entry one tile away in that direction, or null where that tile is not floor.
     */
    public PathEntry getNeighbour(Direction direction, GameLevel level)
    {
        // A copy, so moving it leaves this entry's point as it was.
        Point neighbour = new Point(point);

        switch(direction)
        {
            case NORTH:
                neighbour.y--;
                break;
            case SOUTH:
                neighbour.y++;
                break;
            case EAST:
                neighbour.x++;
                break;
            case WEST:
                neighbour.x--;
                break;
        }

        if(!level.isFloor(neighbour.x, neighbour.y)) return null;

        // Every step costs 1.
        return new PathEntry(neighbour, this, costFromStart + 1);
    }

    /**
     * @return the tile points from the search's start to this entry, both included, in walking
     * order.
     */
    public List<Point> buildPath()
    {
        LinkedList<Point> path = new LinkedList<>();

        for(PathEntry entry = this; entry != null; entry = entry.parent)
        {
            // Adding at the front turns the walk from goal to start into walking order.
            path.addFirst(entry.point);
        }

        return path;
    }
}
