/*
 * Drives the running game from JUnit. start registers a listener and then launches the desktop
 * program; key and tap feed key events; current and waitFor read the engine's state; screen and
 * colour compare what is drawn with the image the game loads. The static window and changes are
 * shared by every test in the JVM. start must therefore be called first, and once a test has
 * closed the window, later start calls still return that disposed window. Private engine fields
 * are reached by reflection through get and set.
 */
package parasites;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import bradeTro.GameEngine;
import bradeTro.GameEngineListener;
import bradeTro.GameState;

/**
 * Starts the desktop program as its main does, once per test JVM, and plays it: keys go to the
 * engine's keyboard as AWT key events, the screen is read back through a Robot.
 */
class Play {
    /**
     * Set by start from the frames open at that moment; while it is null start does its whole
     * work, and after that start returns at once.
     */
    static ParasitesDesktop window;
    /** Each change the engine's listeners hear, as {previous, new}; a null marks the shutdown. */
    static final List<GameState[]> changes = new ArrayList<>();

    static synchronized void start() throws Exception {
        if (window != null) {
            return;
        }
        // Registered before main runs, so the state changes made while the program starts up are
        // recorded too; the listener may be called from an engine thread, which is why each add
        // locks changes.
        GameEngine.getInstance().addListener(new GameEngineListener() {
            @Override
            public void onShutdown() {
                synchronized (changes) {
                    changes.add(null);
                }
            }

            @Override
            public void onGameStateChange(GameState previousGameState, GameState newGameState) {
                synchronized (changes) {
                    changes.add(new GameState[] {previousGameState, newGameState});
                }
            }
        });
        ParasitesDesktop.main(new String[0]);
        // Frame.getFrames lists every frame this JVM created, shown or not; if several are
        // ParasitesDesktop, the last one listed is kept.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof ParasitesDesktop) {
                window = (ParasitesDesktop) frame;
            }
        }
    }

    static void key(int id, int keyCode) {
        // The event goes straight to the engine keyboard's dispatchKeyEvent, not through the AWT
        // event queue, so the window needs no focus; with no modifiers and an undefined character,
        // only the key code carries meaning.
        GameEngine.getInstance().getKeyboard().dispatchKeyEvent(new KeyEvent(GameEngine.getInstance().getGameCanvas(),
                id, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
    }

    /** Holds the key over a few frames, then lets it go. */
    static void tap(int keyCode) throws InterruptedException {
        // Each tap holds the calling thread for about 200 ms, so ten taps in a row take two
        // seconds.
        key(KeyEvent.KEY_PRESSED, keyCode);
        Thread.sleep(150);
        key(KeyEvent.KEY_RELEASED, keyCode);
        Thread.sleep(50);
    }

    static GameState current() throws Exception {
        // currentGameState is a private field of GameEngine read by reflection, so renaming it
        // there makes every caller fail with NoSuchFieldException.
        return get(GameEngine.getInstance(), "currentGameState");
    }

    /** Waits up to 5 s for the engine's current state to be of that class. */
    static <T extends GameState> T waitFor(Class<T> type) throws Exception {
        // Polls every 50 ms for at most 100 tries; when time runs out the state is cast anyway, so
        // a state of another class throws ClassCastException while a null state comes back as
        // null.
        for (int i = 0; i < 100 && !type.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        return type.cast(current());
    }

    /** The colour on screen at a point of the canvas, a few frames on. */
    static int screen(int x, int y) throws Exception {
        // The pause lets frames drawn after the last input reach the screen. Robot reads the real
        // screen, so the canvas must be showing (getLocationOnScreen throws otherwise) and not
        // covered by another window; (x, y) is measured from the canvas's top-left corner.
        Thread.sleep(100);
        Point origin = GameEngine.getInstance().getGameCanvas().getLocationOnScreen();
        return new Robot().getPixelColor(origin.x + x, origin.y + y).getRGB();
    }

    /** The colour of a placeholder image, read as the game reads it. */
    static int colour(String image) throws Exception {
        // Only the pixel at (0, 0) is read, so the result stands for the whole image only when the
        // image is one colour.
        return GameEngine.getInstance().loadImage("images/" + image + ".png").getRGB(0, 0);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class of owner, not its superclasses, so a
        // field declared in a parent class throws NoSuchFieldException; the unchecked cast means a
        // wrong T shows up as ClassCastException where the caller uses the value.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        // Same lookup as get; setAccessible lets private fields be written.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
