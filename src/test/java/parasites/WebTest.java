/*
 * Hosts the applet in a shown JFrame, then checks that it starts the engine in Intro, that remote
 * files are addressed under the game host, and that destroy leaves the engine running.
 */
package parasites;

import static org.junit.Assert.*;

import javax.swing.JFrame;

import org.junit.Test;

import bradeTro.GameEngine;

public class WebTest {

    @Test
    public void job14_appletRunsTheIntroAndIgnoresTheShutdownOfItsDestroy() throws Exception {
        // Joined as a host joins an applet: placed in a shown window, then init.
        JFrame host = new JFrame();
        ParasitesWeb applet = new ParasitesWeb();
        host.add(applet);
        host.setSize(1024, 768);
        host.setVisible(true);
        applet.init();

        assertTrue(Play.current() instanceof Intro);
        assertEquals("http://www.game-host.example/parasites/bite.wav", GameEngine.getInstance().getRemoteURL("bite.wav"));
        applet.destroy();
        // Gives any shutdown that destroy set off 100 ms to take effect before running is checked.
        Thread.sleep(100);
        assertTrue(GameEngine.getInstance().isRunning());
    }
}
