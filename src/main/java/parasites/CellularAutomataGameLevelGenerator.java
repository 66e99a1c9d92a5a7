/*
 * Builds a cave grid, indexed [y][x]: border tiles always start as wall and every inner tile is
 * wall with wallChance percent odds. Each Generation is then applied in list order, its
 * repetitions times, each pass building a fresh grid from the last one, and the final grid goes
 * into a new GameLevel.
 */
package parasites;

import java.util.List;

// Generates cave levels with cellular automata: the grid starts as random
// walls, then each generation turns every inner tile into wall or floor
// according to how many walls surround it.
public class CellularAutomataGameLevelGenerator {

    // One rule of the automaton, applied 'repetitions' times in a row.
    public static class Generation {

        // A tile becomes wall when its 3x3 block holds at least r1Cutoff walls,
        // or when its 5x5 block holds at most r2Cutoff walls (-1 turns that
        // second test off).
        private int r1Cutoff;
        private int r2Cutoff;
        private int repetitions;

        public Generation(int r1Cutoff, int r2Cutoff, int repetitions) {
            this.r1Cutoff = r1Cutoff;
            this.r2Cutoff = r2Cutoff;
            this.repetitions = repetitions;
        }
    }

    // Level dimensions, measured in tiles.
    private int width;
    private int height;

    // Chance, in percent, of an inner tile starting as a wall.
    private int wallChance;

    private List<Generation> generations;

    public CellularAutomataGameLevelGenerator(int width, int height, int wallChance, List<Generation> generations) {
        this.width = width;
        this.height = height;
        this.wallChance = wallChance;
        this.generations = generations;
    }

    public GameLevel generate() {

        int[][] grid = new int[height][width];

        for(int y = 0; y < height; y++) {
            for(int x = 0; x < width; x++) {
                // Math.random() * 100 lies in [0, 100), so wallChance 0 makes no random walls and
                // 100 walls every inner tile.
                grid[y][x] = isBorder(x, y) || Math.random() * 100 < wallChance ? Global.TILE_WALL : Global.TILE_FLOOR;
            }
        }

        for(Generation generation : generations) {
            for(int i = 0; i < generation.repetitions; i++) {
                grid = applyGeneration(generation, grid);
            }
        }

        return new GameLevel(width, height, grid);
    }

    // Every tile of the new grid is worked out from the old one, so the
    // order in which the tiles are visited does not matter.
    private int[][] applyGeneration(Generation generation, int[][] grid) {

        int[][] newGrid = new int[height][width];

        for(int y = 0; y < height; y++) {
            for(int x = 0; x < width; x++) {
                // Example with cutoffs 5 and 2: a tile with 3 walls in its 3x3 block and 13 in its
                // 5x5 block stays floor, while one with no walls in its 5x5 block becomes wall, as
                // 0 <= 2.
                if(isBorder(x, y)
                || countWallsAround(grid, x, y, 1) >= generation.r1Cutoff
                || countWallsAround(grid, x, y, 2) <= generation.r2Cutoff) {
                    newGrid[y][x] = Global.TILE_WALL;
                } else {
                    newGrid[y][x] = Global.TILE_FLOOR;
                }
            }
        }

        return newGrid;
    }

    // Counts the walls in the square of the given radius around a tile, the
    // tile itself included. Tiles outside the grid count as walls.
    private int countWallsAround(int[][] grid, int tileX, int tileY, int radius) {

        int walls = 0;

        for(int y = tileY - radius; y <= tileY + radius; y++) {
            for(int x = tileX - radius; x <= tileX + radius; x++) {
                // The bounds tests come first, so short-circuiting keeps grid from being indexed
                // outside the array; this also pushes tiles next to the border towards wall.
                if(x < 0 || x >= width || y < 0 || y >= height || grid[y][x] == Global.TILE_WALL) {
                    walls++;
                }
            }
        }

        return walls;
    }

    private boolean isBorder(int x, int y) {
        return x == 0 || y == 0 || x == width - 1 || y == height - 1;
    }
}
