/*
 * Cycles through four sponsor logos, each centred on a white screen, then hands over to the menu
 * state. step adds each frame's elapsed time to a counter. When that counter passes the display
 * timeout, or Escape is pressed, the next logo is shown and the counter is reset. After the last
 * logo the engine switches to the menu.
 */
package parasites;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import bradeTro.GameEngine;
import bradeTro.GameState;

public class Intro implements GameState {
    
    private List<BufferedImage> sponsorsLogos = new ArrayList<>();
    /**
     * Index into sponsorsLogos of the logo that draw shows. It only ever grows, and it stops at
     * the last index.
     */
    private int currentSponsorIndex = 0;
    private long elapsedTime = 0;

    /**
     * Game time of the last accepted Escape press, so a held key advances one logo per 500 ms
     * rather than one per step.
     */
    private long lastSkipKeyPressed = 0;

    @Override
    public void load() {

        try {
            sponsorsLogos.add(GameEngine.getInstance().loadImage("images/sponsor1.png"));
            sponsorsLogos.add(GameEngine.getInstance().loadImage("images/sponsor2.png"));
            sponsorsLogos.add(GameEngine.getInstance().loadImage("images/sponsor3.png"));
            sponsorsLogos.add(GameEngine.getInstance().loadImage("images/sponsor4.png"));
        } catch (Exception ex) {
            Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    @Override
    public void unload() {
    }

    @Override
    public void start() {

        // Fail safe exit!
        if(sponsorsLogos.isEmpty())
            goToMenu();

    }

    @Override
    public void step(long gameTime, long timeElapsed) {
        
        elapsedTime += timeElapsed;

        if(GameEngine.getInstance().getKeyboard().isKeyDown(KeyEvent.VK_ESCAPE) && gameTime - lastSkipKeyPressed > Global.SKIP_KEY_PRESS_TIMEOUT) {

            lastSkipKeyPressed = gameTime;
            skip();

        }

        // The test is strict, so each logo stays up a little over 3000 ms. elapsedTime is reset
        // only when another logo follows.
        if(elapsedTime > Global.SPONSOR_DISPLAY_TIMEOUT) {

            displayNextSponsorOrMoveToMenu();
        
        }
        
    }

    private void skip() {

        displayNextSponsorOrMoveToMenu();
        
    }

    protected void displayNextSponsorOrMoveToMenu() {

        // On the last index, 3 with four logos, the state ends instead of moving past the end of
        // the list.
        if(currentSponsorIndex == sponsorsLogos.size() - 1) {

            goToMenu();

        } else {

            currentSponsorIndex++;
            elapsedTime = 0;
            
        }

    }

    protected void goToMenu() {

        GameEngine.getInstance().changeGameState(Global.MENU_GAME_STATE);

    }

    @Override
    public void draw(Graphics g) {

        g.setColor(Color.white);
        g.fillRect(0, 0, Global.SCREEN_WIDTH, Global.SCREEN_HEIGHT);

        BufferedImage currentSponsorLogo = sponsorsLogos.get(currentSponsorIndex);
        
        g.drawImage(currentSponsorLogo, (Global.SCREEN_WIDTH - currentSponsorLogo.getWidth()) / 2,
                    (Global.SCREEN_HEIGHT - currentSponsorLogo.getHeight()) / 2,
                    currentSponsorLogo.getWidth(), currentSponsorLogo.getHeight(), null);

    }

    @Override
    public void stop() {
    
    }

}
