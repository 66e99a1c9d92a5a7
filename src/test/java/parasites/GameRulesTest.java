/*
 * Checks the game's rules on Game objects stepped by hand rather than by the engine's loop. Each
 * test swaps a hand-drawn 35 x 36 level into a fresh game by reflection, places the player by tile
 * times 16, and feeds keys through Play's key, while time, a field JUnit renews per test, carries
 * the clock across steps so elapsed times add up. Pixels are compared with Play's colour values on
 * images drawn here.
 */
package parasites;

import static org.junit.Assert.*;
import static parasites.Play.*;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game's rules, on games joined as the engine joins them (load, then start) and stepped with
 * game time as the engine passes it; levels are drawn up by hand where a rule needs walls in place.
 */
public class GameRulesTest {

    private long time = 1000;

    @BeforeClass
    public static void startTheProgram() throws Exception {
        start();
    }

    /** Walls on the border only. */
    private static int[][] grid(int width, int height) {
        int[][] grid = new int[height][width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                grid[y][x] = x == 0 || y == 0 || x == width - 1 || y == height - 1 ? Global.TILE_WALL : Global.TILE_FLOOR;
            }
        }
        return grid;
    }

    /** A level 1 game on that grid, the player at that tile. */
    private Game game(int[][] grid, int tileX, int tileY) throws Exception {
        Game game = new Game();
        game.load();
        // Loaded then started as the engine does; the level set next replaces any level made here
        // and must be 35 wide by 36 high as given.
        game.start();
        set(game, "currentLevel", new GameLevel(35, 36, grid));
        Player player = get(game, "player");
        player.x = tileX * 16;
        player.y = tileY * 16;
        return game;
    }

    /** The player walled in on its tile, so that nothing can reach it. */
    private Game walledInGame() throws Exception {
        int[][] grid = grid(35, 36);
        // copyOfRange copies only the array of rows, so filling rows 16 to 18 in columns 16 to 18
        // changes grid itself; reopening the centre leaves the player one floor tile ringed by
        // wall.
        for (int[] row : Arrays.copyOfRange(grid, 16, 19)) {
            Arrays.fill(row, 16, 19, Global.TILE_WALL);
        }
        grid[17][17] = Global.TILE_FLOOR;
        return game(grid, 17, 17);
    }

    private void step(Game game, long elapsed) {
        // The clock moves first, so currentTime always includes the elapsed time passed with it.
        time += elapsed;
        game.step(time, elapsed);
    }

    /** Holds the key for that many frames of 11 ms: the player moves one pixel a frame. */
    private void hold(int keyCode, Game game, int frames) {
        key(KeyEvent.KEY_PRESSED, keyCode);
        for (int i = 0; i < frames; i++) {
            step(game, 11);
        }
        key(KeyEvent.KEY_RELEASED, keyCode);
    }

    private static Player player(Game game) throws Exception {
        return get(game, "player");
    }

    @Test
    public void job7_arrowsAndWasdMoveThePlayerUntilAWallOrTheLevelEdge() throws Exception {
        int[][] grid = grid(35, 36);
        grid[5][10] = Global.TILE_WALL;
        Game game = game(grid, 8, 5);
        Player player = player(game);

        // From pixel 128 the player stops at 143 against the wall at column 10, pixel 160, and the
        // wall still stands.
        hold(KeyEvent.VK_RIGHT, game, 20);
        assertEquals(143, player.x);
        assertEquals(Global.TILE_WALL, grid[5][10]);
        // One pixel a frame: 3 frames left take 143 to 140, 2 up take y from 80 to 78, and 3 down
        // take it to 81.
        hold(KeyEvent.VK_A, game, 3);
        assertEquals(140, player.x);
        hold(KeyEvent.VK_W, game, 2);
        assertEquals(78, player.y);
        hold(KeyEvent.VK_DOWN, game, 3);
        assertEquals(81, player.y);

        // From 18 the player gets to 17 only, against column 0; placed at 16,16 it moves neither
        // left nor up.
        player.x = 18;
        hold(KeyEvent.VK_LEFT, game, 5);
        assertEquals(17, player.x);
        player.x = 16; // a player placed on a floor tile of column 1
        player.y = 16;
        hold(KeyEvent.VK_LEFT, game, 5);
        hold(KeyEvent.VK_UP, game, 5);
        assertEquals(new Point(16, 16), new Point(player.x, player.y));
        assertEquals(0L, (long) get(game, "score"));
    }

    @Test
    public void job8_pushingAgainstAWallBitesItAfter100To300MsAndGrowsEvery1000Points() throws Exception {
        int[][] grid = grid(35, 36);
        grid[5][6] = Global.TILE_WALL;
        grid[6][5] = Global.TILE_WALL;
        Game game = game(grid, 5, 5);

        // Pushing right into the wall at 6,5: it stands after 61 ms of game time and is floor
        // after 121, scoring 10.
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
        step(game, 11);
        step(game, 50);
        assertEquals(Global.TILE_WALL, grid[5][6]);
        step(game, 60);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
        assertEquals(Global.TILE_FLOOR, grid[5][6]);
        assertEquals(10L, (long) get(game, "score"));

        set(game, "score", 990L);
        // From 990 the next bite reaches 1000 and the player grows to size 2; this wall holds at
        // 411 ms of pushing and is gone by 561.
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN);
        step(game, 11);
        step(game, 400);
        assertEquals(Global.TILE_WALL, grid[6][5]);
        step(game, 150);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_DOWN);
        assertEquals(Global.TILE_FLOOR, grid[6][5]);
        assertEquals(1000L, (long) get(game, "score"));
        assertEquals(2, player(game).getSize());
    }

    @Test
    public void playerStopsGrowingAtSize5AndStillDraws() throws Exception {
        Player player = new Player();
        player.x = 100;
        player.y = 100;
        // Six grows would pass the maximum; the size holds there.
        for (int i = 0; i < 6; i++) {
            player.grow();
        }
        assertEquals(Global.PLAYER_MAXIMUM_SIZE, player.getSize());

        BufferedImage screen = new BufferedImage(1024, 768, BufferedImage.TYPE_INT_RGB);
        player.draw(screen.getGraphics());
        assertEquals(colour("virus_size5"), screen.getRGB(Global.drawAreaOffsetX + 36 + 79, Global.drawAreaOffsetY + 36 + 79));
    }

    @Test
    public void job9_upToThreeAntibodiesAppearAtLevel1AwayFromThePlayer() throws Exception {
        Game game = walledInGame();
        List<Antibody> antibodies = get(game, "antibodies");
        for (int i = 0; i < 300 && antibodies.size() < 3; i++) {
            int before = antibodies.size();
            // Steps of 3001 ms: each adds at most one antibody, at least 3 tiles (Manhattan) from
            // the player's tile 17,17.
            step(game, 3001);
            assertTrue(antibodies.size() <= before + 1);
            if (antibodies.size() > before) {
                Antibody antibody = antibodies.get(before);
                assertTrue(Math.abs(antibody.x / 16 - 17) + Math.abs(antibody.y / 16 - 17) >= 3);
            }
        }
        for (int i = 0; i < 30; i++) {
            step(game, 3001);
        }
        assertEquals(3, antibodies.size());
    }

    @Test
    public void job9_anAntibodyChasesThePlayerAndItsTouchShrinksItThenKillsIt() throws Exception {
        Game game = game(grid(35, 36), 20, 5);
        Player player = player(game);
        Antibody antibody = new Antibody(get(game, "currentLevel"), player, 15);
        // Six tiles left of the player on its row; 200 steps of 16 ms bring it onto the player's
        // exact pixel.
        antibody.x = 14 * 16;
        antibody.y = 5 * 16;
        for (int i = 0; i < 200; i++) {
            time += 16;
            antibody.step(time);
        }
        assertEquals(new Point(player.x, player.y), new Point(antibody.x, antibody.y));

        // Size 2, so the touch shrinks it to 1 instead of killing it.
        player.grow();
        List<Antibody> antibodies = get(game, "antibodies");
        antibodies.add(antibody);
        step(game, 10);
        assertEquals(1, player.getSize());
        assertTrue(player.isTemporarilyInvulnerable());
        // The hit came at the 10 ms step; still touching, the player lives at 910 ms and is dead
        // by 1110, so its invulnerability ends in between.
        step(game, 900);
        assertFalse((boolean) get(game, "gameOver"));
        step(game, 200);
        assertTrue((boolean) get(game, "gameOver"));
    }

    @Test
    public void job10_antibioticsComeInGroupsOf4To7ThatHurtOnTouchAndVanishAfter5s() throws Exception {
        Game game = walledInGame();
        List<Pickable> pickables = get(game, "pickables");
        // Steps of 10001 ms until a group appears, at most 500 of them.
        for (int i = 0; i < 500 && pickables.isEmpty(); i++) {
            step(game, 10001);
        }
        assertTrue(pickables.size() >= 4 && pickables.size() <= 7);

        int group = pickables.size();
        Player player = player(game);
        player.grow();
        // Standing on the first antibiotic shrinks the player from 2 to 1 and takes that one away;
        // the rest are still there 5000 ms after the step that made them and gone 1 ms later.
        player.x = pickables.get(0).x;
        player.y = pickables.get(0).y;
        step(game, 10);
        assertEquals(1, player.getSize());
        assertEquals(group - 1, pickables.size());
        step(game, 4990);
        assertEquals(group - 1, pickables.size());
        step(game, 1);
        assertTrue(pickables.isEmpty());
    }

    @Test
    public void job11_aLevelWithNoWallLeftGivesTheNextLargerLevelKeepingTheScore() throws Exception {
        int[][] grid = grid(35, 36);
        Game game = game(grid, 5, 5);
        set(game, "score", 120L);
        for (int[] row : grid) {
            Arrays.fill(row, Global.TILE_FLOOR);
        }
        step(game, 10);
        step(game, 10);

        assertEquals(2, (int) get(game, "level"));
        assertEquals(120L, (long) get(game, "score"));
        int[][] next = get(get(game, "currentLevel"), "grid");
        // Level 2 is 37 x 37 tiles and levelWidth is in pixels, 37 * 16; at level 9 the sizes read
        // 50 by 37.
        assertEquals(37, next.length);
        assertEquals(37, next[0].length);
        assertEquals(37 * 16, Global.levelWidth);

        set(game, "level", 9);
        assertEquals(50, game.getLevelHorizontalTiles());
        assertEquals(37, game.getLevelVerticalTiles());
    }

    @Test
    public void job12_deathFreezesTheGameUnderGameOverUntilEnterRestartsAtLevel1() throws Exception {
        Game game = game(grid(35, 36), 5, 5);
        set(game, "level", 3);
        set(game, "score", 500L);
        Player player = player(game);
        player.die();

        // After die(), held keys no longer move the player: x stays at 5 * 16 = 80.
        hold(KeyEvent.VK_RIGHT, game, 5);
        assertEquals(80, player.x);
        BufferedImage screen = new BufferedImage(1024, 768, BufferedImage.TYPE_INT_RGB);
        game.draw(screen.getGraphics());
        assertEquals(colour("gameOver"), screen.getRGB(390, 330));

        // One frame with Enter held restarts at level 1 with score 0 and a new Player.
        hold(KeyEvent.VK_ENTER, game, 1);
        assertFalse((boolean) get(game, "gameOver"));
        assertEquals(1, (int) get(game, "level"));
        assertEquals(0L, (long) get(game, "score"));
        assertNotSame(player, player(game));
    }

    @Test
    public void pathGoesAroundAWallTileByTileAndIsNullWhenTheGoalIsWalledIn() throws Exception {
        int[][] grid = grid(35, 36);
        // The wall at column 10, rows 3 to 12, stands between 8,8 and 12,8; the four walls around
        // 26,24 enclose it.
        for (int y = 3; y <= 12; y++) {
            grid[y][10] = Global.TILE_WALL;
        }
        for (Point p : new Point[] {new Point(25, 24), new Point(27, 24), new Point(26, 23), new Point(26, 25)}) {
            grid[p.y][p.x] = Global.TILE_WALL;
        }
        GameLevel level = new GameLevel(35, 36, grid);

        List<Point> path = AStarPathfinder.search(new Point(8, 8), new Point(12, 8), level);
        // The shortest way round passes under the wall at row 13: 5 down, 4 across, 5 up is 14
        // steps, 15 points with both ends; over the top at row 2 would take 16.
        assertEquals(15, path.size());
        assertEquals(new Point(8, 8), path.get(0));
        assertEquals(new Point(12, 8), path.get(14));
        for (int i = 1; i < path.size(); i++) {
            Point a = path.get(i - 1);
            Point b = path.get(i);
            assertEquals(1, Math.abs(a.x - b.x) + Math.abs(a.y - b.y));
            assertTrue(level.isFloor(b.x, b.y));
        }

        // No path into the enclosed 26,24 gives null.
        assertNull(AStarPathfinder.search(new Point(20, 24), new Point(26, 24), level));
    }

    @Test
    public void generationTurnsTilesToWallByTheirNeighbourCounts() throws Exception {
        // With no random walls, only the border and each rule make walls.
        GameLevel level = new CellularAutomataGameLevelGenerator(20, 20, 0,
                Arrays.asList(new CellularAutomataGameLevelGenerator.Generation(5, 2, 1))).generate();
        assertFalse(level.isFloor(19, 19));
        assertFalse(level.isFloor(1, 1)); // 5 walls in its 3x3 block
        assertTrue(level.isFloor(2, 1)); // 3 walls in its 3x3 block, 13 in its 5x5 block
        assertFalse(level.isFloor(10, 10)); // no wall in its 5x5 block

        level = new CellularAutomataGameLevelGenerator(20, 20, 0,
                Arrays.asList(new CellularAutomataGameLevelGenerator.Generation(5, -1, 1))).generate();
        assertFalse(level.isFloor(1, 1));
        assertTrue(level.isFloor(10, 10));

        level = new CellularAutomataGameLevelGenerator(20, 20, 0,
                Arrays.asList(new CellularAutomataGameLevelGenerator.Generation(6, 5, 1))).generate();
        assertTrue(level.isFloor(1, 1)); // 5 walls in its 3x3 block, 16 in its 5x5 block
        assertFalse(level.isFloor(2, 10)); // 5 walls in its 5x5 block

        level = new CellularAutomataGameLevelGenerator(20, 20, 100,
                Arrays.asList(new CellularAutomataGameLevelGenerator.Generation(5, 2, 2))).generate();
        // wallChance 100 walls every tile; the count is 19 * 19 = 361, not 400, as the top row and
        // left column, 20 + 20 - 1 = 39 tiles, are left out.
        assertEquals(19 * 19, level.getWallsCount());
    }

    @Test
    public void levelCountsItsWallsAndRemoveWallAtTurnsTheTileUnderAPixelToFloor() throws Exception {
        int[][] grid = grid(10, 8);
        grid[3][5] = Global.TILE_WALL;
        GameLevel level = new GameLevel(10, 8, grid);
        // The right column and the bottom row; row 0 and column 0 never count.
        assertEquals(7 + 9 - 1 + 1, level.getWallsCount());

        // Pixel 83,63 is in tile 5,3 (83 / 16 = 5, 63 / 16 = 3); the count stays 16 until
        // level.step recounts it to 15, and with border walls left the level is not cleared.
        level.removeWallAt(5 * 16 + 3, 3 * 16 + 15);
        assertTrue(level.isFloor(5, 3));
        assertEquals(16, level.getWallsCount());
        level.step(0);
        assertEquals(15, level.getWallsCount());
        assertFalse(level.isCleared());
    }
}
