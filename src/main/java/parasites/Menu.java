/*
 * Main menu state. It draws a centred logo and three key hint images on black. In step, a held key
 * switches the engine state: Enter to the game, F1 to the instructions and Space to the credits.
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

public class Menu implements GameState {

    private BufferedImage logo;
    private BufferedImage key1;
    private BufferedImage key2;
    private BufferedImage key4;

    @Override
    public void load() {

        try {

            logo = GameEngine.getInstance().loadImage("images/logo.png");
            key1 = GameEngine.getInstance().loadImage("images/key1.png");
            key2 = GameEngine.getInstance().loadImage("images/key2.png");
            key4 = GameEngine.getInstance().loadImage("images/key4.png");

        } catch (Exception ex) {
            // Load errors are logged, and the first failure leaves the try block, so the images
            // after it stay unloaded.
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

        // The else-if chain means only one key is acted on per step, in the order Enter, F1,
        // Space, when several are held.
        if(keyboard.isKeyDown(KeyEvent.VK_ENTER)) {

            startGame();

        } else if(keyboard.isKeyDown(KeyEvent.VK_F1)) {

            showInstructions();

        } else if(keyboard.isKeyDown(KeyEvent.VK_SPACE)) {

            showCredits();

        }

    }

    private void startGame() {
    
        GameEngine.getInstance().changeGameState(Global.GAME_GAME_STATE);

    }

    private void showInstructions() {
    
        GameEngine.getInstance().changeGameState(Global.INSTRUCTIONS_GAME_STATE);

    }

    private void showCredits() {
    
        GameEngine.getInstance().changeGameState(Global.CREDITS_GAME_STATE);

    }

    @Override
    public void draw(Graphics g) {

        g.setColor(Color.black);
        g.fillRect(0, 0, Global.SCREEN_WIDTH, Global.SCREEN_HEIGHT);

        // Centres the 400x150 logo: 512 - 200 = 312 across and 384 - 75 = 309 down.
        g.drawImage(logo, Global.SCREEN_WIDTH / 2 - Global.LOGO_WIDTH / 2,
                    Global.SCREEN_HEIGHT / 2 - Global.LOGO_HEIGHT / 2,
                    Global.LOGO_WIDTH, Global.LOGO_HEIGHT, null);

        // The three hints share x = 1024 - 240 = 784 and sit 30 pixels apart, at y 608, 638 and
        // 668.
        g.drawImage(key1, Global.SCREEN_WIDTH - 240, Global.SCREEN_HEIGHT - 160, null);
        g.drawImage(key2, Global.SCREEN_WIDTH - 240, Global.SCREEN_HEIGHT - 130, null);
        g.drawImage(key4, Global.SCREEN_WIDTH - 240, Global.SCREEN_HEIGHT - 100, null);

    }

    @Override
    public void stop() {
    }

}
