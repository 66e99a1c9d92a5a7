/*
 * Keeps PathEntry objects in a list, looked up and removed by tile point through a linear scan
 * with Point.equals.
 */
package parasites;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class PathEntryList{

    protected List<PathEntry> nodes = new ArrayList<>();

    public PathEntryList(){

    }

    public PathEntryList(PathEntry first){
        nodes.add(first);
    }

    public void add(PathEntry node){
        nodes.add(node);
    }

    /**
     * @return the entry at that point, or null.
     */
    public PathEntry findNode(Point point){
        // Only the first entry at a point is found, so with duplicates delete removes one at a
        // time.
        for (PathEntry node : nodes) {
            if (node.getPoint().equals(point)) {
                return node;
            }
        }
        return null;
    }

    public void delete(Point point){
        PathEntry node = findNode(point);
        if (node != null) {
            nodes.remove(node);
        }
    }

    public int size(){
        return nodes.size();
    }
}
