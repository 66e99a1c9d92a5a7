/*
 * Keeps path entries in ascending score order by inserting each one at its sorted position, so
 * removeFirst always yields the lowest-scored entry.
 */
package parasites;

public class PathEntryPriorityQueue extends PathEntryList{
    
    public PathEntryPriorityQueue(){
        
    }
    
    public PathEntryPriorityQueue(PathEntry node){
        super(node);
    }
    
    @Override
    public void add(PathEntry node){
        double newScore = node.getScore();
        for (int i = 0; i < nodes.size(); i++) {
            PathEntry entry = nodes.get(i);
            // Using <= puts a new node ahead of existing entries with an equal score, so among
            // ties the most recently added one is removed first.
            if (newScore <= entry.getScore()) {
                nodes.add(i, node);
                return;
            }
        }
        nodes.add(node);
    }
    
    public PathEntry removeFirst(){
        return nodes.remove(0);
    }
}
