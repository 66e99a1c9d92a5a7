package parasites;

/**
 * Enumeration defining the 4 cardinal directions.
 */
public enum Direction
{
    /**
     * AStarPathfinder expands only these four values, so paths never move diagonally.
     */
    NORTH, SOUTH, EAST, WEST;
}
