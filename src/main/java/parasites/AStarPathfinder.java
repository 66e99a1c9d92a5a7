/*
 * Searches a tile grid for a path from start to goal using A*. An open priority queue holds scored
 * candidate entries and a closed list holds expanded ones. Each pass takes the front entry and
 * tries its neighbours in the four directions. Once the goal point is taken from the queue, the
 * path comes from buildPath. Null means the queue emptied or grew to the depth limit.
 */
package parasites;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class AStarPathfinder
{
    private AStarPathfinder()
    {
    }

    public static List<Point> search(Point start, Point goal, GameLevel currentLevel)
    {
        List<Point> banned = new ArrayList<>();
        PathEntry firstEntry = new PathEntry(start);
        // Every entry is scored against the goal before it enters the open queue, the start entry
        // included.
        firstEntry.costToGoal(goal);

        PathEntryPriorityQueue open = new PathEntryPriorityQueue(firstEntry);
        PathEntryList closed = new PathEntryList();

        /**
         * If there is no path the open queue will eventually become empty.
         */
        while(open.size() > 0 && open.size() < Global.MAXIMUM_ASTAR_DEPTH)
        {
            PathEntry bestEntry = open.removeFirst();
            while(banned.contains(bestEntry.getPoint()) && open.size() > 0)
            {
                bestEntry = open.removeFirst();
            }

            if(goal.equals(bestEntry.getPoint())) return bestEntry.buildPath();

            for(Direction direction : Direction.values())
            {
                PathEntry newEntry;
                if((newEntry = bestEntry.getNeighbour(direction, currentLevel)) != null)
                {
                    double newCost = newEntry.getCostFromStart();
                    PathEntry oldEntry;
                    // A neighbour is dropped when open or closed already holds its point at an
                    // equal or lower cost from start; otherwise older copies are removed from both
                    // and the cheaper entry is queued.
                    if(!(((oldEntry = open.findNode(newEntry.getPoint())) != null) && (oldEntry.getCostFromStart() <= newCost)))
                    {
                        if(!(((oldEntry = closed.findNode(newEntry.getPoint())) != null) && (oldEntry.getCostFromStart() <= newCost)))
                        {
                            newEntry.costToGoal(goal);
                            closed.delete(newEntry.getPoint());
                            open.delete(newEntry.getPoint());
                            open.add(newEntry);
                        }
                    }
                }
            }
            closed.add(bestEntry);
        }

        return null;
    }
}
