/*
 * Closes the desktop window as a user would and checks that the engine stopped, that its listeners
 * heard the shutdown and that the window was disposed.
 */
package parasites;

import static org.junit.Assert.*;
import static parasites.Play.*;

import java.awt.event.WindowEvent;

import org.junit.Test;

import bradeTro.GameEngine;

public class QuitTest {

    @Test
    public void job13_closingTheWindowStopsTheEngineAndDisposesIt() throws Exception {
        start();
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        // Waits up to 5 s (100 tries of 50 ms) for the disposal to happen.
        for (int i = 0; i < 100 && window.isDisplayable(); i++) {
            Thread.sleep(50);
        }
        assertFalse(GameEngine.getInstance().isRunning());
        assertTrue(changes.contains(null));
        assertFalse(window.isDisplayable());
    }
}
