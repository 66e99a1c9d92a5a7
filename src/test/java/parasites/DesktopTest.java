/*
 * Runs the real desktop program once for the whole class and walks through it in test-name order,
 * each test starting from the screen the last one left: intro, menu, instructions, credits, then a
 * game. Private fields are read with get and pixels of the drawn screen are compared with colour
 * values, both from Play. The last tests step aside from the screens to check state switching,
 * resource loading and mouse input on the same running engine.
 */
package parasites;

import static org.junit.Assert.*;
import static parasites.Play.*;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import bradeTro.GameCanvas;
import bradeTro.GameEngine;
import bradeTro.GameState;
import bradeTro.Mouse;

/** The desktop program played from its start, one job after another. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DesktopTest {

    /**
     * Set just before start(), so the intro's timings are measured from program start.
     */
    private static long started;

    @BeforeClass
    public static void startTheProgram() throws Exception {
        started = System.currentTimeMillis();
        start();
    }

    @Test
    public void a_job1_windowOpensOnIntroShowingEachLogoAbout3Seconds() throws Exception {
        assertEquals("Parasites", window.getTitle());
        assertTrue(window.isShowing());
        assertEquals(1024, GameEngine.getInstance().getGameCanvas().getWidth());
        assertEquals(768, GameEngine.getInstance().getGameCanvas().getHeight());

        Intro intro = (Intro) current();
        // Sleeps to 2 s after start, inside the first logo's turn; Thread.sleep throws on a
        // negative time, so startup must take under 2 s.
        Thread.sleep(started + 2000 - System.currentTimeMillis());
        assertEquals(0, (int) get(intro, "currentSponsorIndex"));
        assertEquals(colour("sponsor1"), screen(512, 384));
        // Polls every 20 ms for the second logo and gives up 5 s after start, so a stuck intro
        // fails the next assertion rather than hanging.
        while ((int) get(intro, "currentSponsorIndex") == 0 && System.currentTimeMillis() - started < 5000) {
            Thread.sleep(20);
        }
        assertEquals(1, (int) get(intro, "currentSponsorIndex"));
        assertEquals(colour("sponsor2"), screen(512, 384));
    }

    @Test
    public void b_job2_escapeShowsNextLogoThenMenu() throws Exception {
        Intro intro = (Intro) current();
        int index = get(intro, "currentSponsorIndex");
        tap(KeyEvent.VK_ESCAPE);
        assertEquals(index + 1, (int) get(intro, "currentSponsorIndex"));
        // More escapes, half a second apart, until the starting index has counted up to 3; the
        // last one leaves the intro for the menu.
        while (index++ < 3) {
            Thread.sleep(500);
            tap(KeyEvent.VK_ESCAPE);
        }
        assertNotNull(waitFor(Menu.class));
        assertEquals(colour("logo"), screen(512, 384));
    }

    @Test
    public void c_job4_f1ShowsInstructionsAndBackspaceGoesBack() throws Exception {
        tap(KeyEvent.VK_F1);
        assertNotNull(waitFor(Instructions.class));
        assertEquals(colour("instructions"), screen(512, 384));
        tap(KeyEvent.VK_BACK_SPACE);
        assertNotNull(waitFor(Menu.class));
    }

    @Test
    public void d_job5_spaceShowsCreditsAndBackspaceGoesBack() throws Exception {
        tap(KeyEvent.VK_SPACE);
        assertNotNull(waitFor(Credits.class));
        assertEquals(colour("credits"), screen(512, 384));
        tap(KeyEvent.VK_BACK_SPACE);
        assertNotNull(waitFor(Menu.class));
    }

    @Test
    public void e_job3_job6_enterStartsGameOnACaveLevelDrawnCentred() throws Exception {
        tap(KeyEvent.VK_ENTER);
        Game game = waitFor(Game.class);
        Thread.sleep(200);

        GameLevel level = get(game, "currentLevel");
        int[][] grid = get(level, "grid");
        // 35 columns by 36 rows of 16 pixels is 560 x 576, centred in 1024 x 768 at (1024 - 560) /
        // 2 = 232 and (768 - 576) / 2 = 96.
        assertEquals(36, grid.length);
        assertEquals(35, grid[0].length);
        assertEquals(232, Global.drawAreaOffsetX);
        assertEquals(96, Global.drawAreaOffsetY);
        int floor = 0;
        for (int y = 0; y < 36; y++) {
            for (int x = 0; x < 35; x++) {
                boolean border = x == 0 || y == 0 || x == 34 || y == 35;
                assertTrue(!border || grid[y][x] == Global.TILE_WALL);
                floor += grid[y][x] == Global.TILE_FLOOR ? 1 : 0;
            }
        }
        // Read between frames: each step recounts the walls from zero.
        synchronized (GameEngine.getInstance()) {
            // All tiles less floor, less the 35 + 36 - 1 = 70 walls of the top row and left
            // column.
            assertEquals(35 * 36 - floor - 35 - 35, level.getWallsCount());
        }

        Player player = get(game, "player");
        // Player coordinates are pixels; dividing by 16 gives its tile, and +8 below samples the
        // tile's middle.
        assertTrue(level.isFloor(player.x / 16, player.y / 16));
        assertEquals(colour("virus_size1"), screen(232 + player.x + 8, 96 + player.y + 8));
        // Tile 34,20 is on the right border, so it shows the wall pattern.
        assertEquals(colour("tissuePattern"), screen(232 + 34 * 16 + 8, 96 + 20 * 16 + 8));
        for (int y = 1; y < 35; y++) {
            for (int x = 1; x < 34; x++) {
                // A floor tile more than 80 pixels across from the player, so the sample is not
                // under its sprite; 10,10 lies outside the level area, where the score shows.
                if (grid[y][x] == Global.TILE_FLOOR && Math.abs(x * 16 - player.x) > 80) {
                    assertEquals(colour("blood"), screen(232 + x * 16 + 8, 96 + y * 16 + 8));
                    assertEquals(colour("score"), screen(10, 10));
                    return;
                }
            }
        }
        fail("no floor drawn");
    }

    /** Records the engine's calls, but for step and draw, which it counts. */
    static class Probe implements GameState {
        /**
         * calls is static, so every Probe appends to one shared list in order.
         */
        static final List<String> calls = new ArrayList<>();
        final String name;
        int frames;

        Probe(String name) {
            this.name = name;
        }

        public void load() { calls.add(name + " load"); }
        public void unload() { calls.add(name + " unload"); }
        public void start() { calls.add(name + " start"); }
        /**
         * frames counts step and draw calls alike, not whole frames.
         */
        public void step(long currentTime, long elapsedTime) { frames++; }
        public void draw(Graphics graphics) { frames++; }
        public void stop() { calls.add(name + " stop"); }
    }

    @Test
    public void f_job15_statesLoadWhenAddedAndSwitchAtTheEndOfAFrame() throws Exception {
        GameState game = current();
        Probe a = new Probe("a");
        Probe b = new Probe("b");
        GameEngine.getInstance().addGameState(98, a);
        GameEngine.getInstance().addGameState(99, b);
        // Adding a state loads it at once, before it is ever current.
        assertEquals("[a load, b load]", Probe.calls.toString());

        GameEngine.getInstance().changeGameState(98);
        Thread.sleep(200);
        // 97 was never added: a stays current, so an unknown id changes nothing.
        GameEngine.getInstance().changeGameState(97);
        Thread.sleep(200);
        assertSame(a, current());
        assertTrue(a.frames > 2);
        GameEngine.getInstance().changeGameState(99);
        Thread.sleep(200);
        GameEngine.getInstance().changeGameState(Global.GAME_GAME_STATE);
        assertSame(game, waitFor(Game.class));
        // The game itself is no Probe, so its own stop and start add nothing here.
        assertEquals("[a load, b load, a start, a stop, b start, b stop]", Probe.calls.toString());
        // The lock on changes holds the list still while its last three entries, each {previous,
        // new}, are read.
        synchronized (changes) {
            List<GameState[]> last = changes.subList(changes.size() - 3, changes.size());
            assertArrayEquals(new GameState[] {game, a}, last.get(0));
            assertArrayEquals(new GameState[] {a, b}, last.get(1));
            assertArrayEquals(new GameState[] {b, game}, last.get(2));
        }
    }

    @Test
    public void g_job16_imagesAndFilesAreReadFromTheJarRoot() throws Exception {
        assertEquals(200, GameEngine.getInstance().loadImage("images/numbers.png").getWidth());
        assertTrue(GameEngine.getInstance().getResourceAsStream("soundTrack.ogg").read() >= 0);
        // A missing file gives null here but an IllegalArgumentException from loadImage.
        assertNull(GameEngine.getInstance().getResourceAsStream("images/none.png"));
        try {
            GameEngine.getInstance().loadImage("images/none.png");
            fail("a missing image loaded");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void h_job17_mouseReportsPointerAndHeldButtons() throws Exception {
        GameCanvas canvas = GameEngine.getInstance().getGameCanvas();
        Mouse mouse = GameEngine.getInstance().getMouse();
        // dispatchEvent delivers on this thread, so the Mouse has the event before the next line
        // reads it.
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0, 0, 120, 45, 0, false));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 120, 45, 1, false, MouseEvent.BUTTON1));
        assertEquals(120, mouse.getX());
        assertEquals(45, mouse.getY());
        assertTrue(mouse.isButtonDown(MouseEvent.BUTTON1));
        assertFalse(mouse.isButtonDown(MouseEvent.BUTTON3));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 120, 45, 1, false, MouseEvent.BUTTON1));
        assertFalse(mouse.isButtonDown(MouseEvent.BUTTON1));
    }
}
