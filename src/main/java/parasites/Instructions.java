/*
 * Shows the instructions screen as a game state. load fetches two images through the engine, draw
 * paints them over a black screen, and step sends the engine back to the menu state while
 * Backspace is held.
 */
package parasites;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import bradeTro.GameEngine;
import bradeTro.GameState;
import bradeTro.Keyboard;

public class Instructions implements GameState {

    private BufferedImage instructions;
    private BufferedImage key3;

    @Override
    public void load() {

        try {

            instructions = GameEngine.getInstance().loadImage("images/instructions.png");
            key3 = GameEngine.getInstance().loadImage("images/key3.png");

        } catch (Exception ex) {
            // Load errors are only logged, and the first failure leaves the try block, so key3 is
            // not loaded if the first image fails.
            Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    @Override
    public void unload() {
    }

    @Override
    public void start() {
    }

    @Override
    public void step(long gameTime, long timeElapsed) {

        Keyboard keyboard = GameEngine.getInstance().getKeyboard();

        // The check runs every step with no delay, so the switch happens on the first step the key
        // is down.
        if(keyboard.isKeyDown(KeyEvent.VK_BACK_SPACE)) {

            backToMenu();

        }

    }

    private void backToMenu() {
    
        GameEngine.getInstance().changeGameState(Global.MENU_GAME_STATE);

    }

    @Override
    public void draw(Graphics g) {
        
        g.setColor(Color.black);
        g.fillRect(0, 0, Global.SCREEN_WIDTH, Global.SCREEN_HEIGHT);

        // Centres the 512x512 picture: 1024/2 - 512/2 = 256 across and 768/2 - 512/2 = 128 down.
        g.drawImage(instructions, Global.SCREEN_WIDTH / 2 - Global.INSTRUCTIONS_WIDTH / 2,
                    Global.SCREEN_HEIGHT / 2 - Global.INSTRUCTIONS_HEIGHT / 2,
                    Global.INSTRUCTIONS_WIDTH, Global.INSTRUCTIONS_HEIGHT, null);

        // Places the key hint 220 pixels from the right and 70 from the bottom, at (804, 698), at
        // the image's own size.
        g.drawImage(key3, Global.SCREEN_WIDTH - 220,
                    Global.SCREEN_HEIGHT - 70, null);

    }

    @Override
    public void stop() {
    }

}
