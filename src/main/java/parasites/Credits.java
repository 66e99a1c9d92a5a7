/*
 * A game state that shows the credits image centred on a black screen with a key hint in the lower
 * right. It switches back to the menu state once Backspace is seen down. Images are loaded in
 * load; a failed load is logged and leaves any image not yet loaded null.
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

/**
 * Game Credits menu.
 *
 */
public class Credits implements GameState
{

    private BufferedImage credits;
    private BufferedImage key3;
    
    @Override
    public void load()
    {
        try
        {
            this.credits = GameEngine.getInstance().loadImage("images/credits.png");
            this.key3 = GameEngine.getInstance().loadImage("images/key3.png");
        }
        catch(Exception e)
        {
            Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Unload, start and stop do nothing; the images stay loaded between visits.
     */
    @Override
    public void unload()
    {
    }

    @Override
    public void start()
    {
    }

    @Override
    public void step(long gameTime, long timeElapsed)
    {
        Keyboard keyboard = GameEngine.getInstance().getKeyboard();
        // The key is polled on every step, so the state changes on the first step that sees
        // Backspace down.
        if(keyboard.isKeyDown(KeyEvent.VK_BACK_SPACE))
        {
            backToMenu();
        }
    }
    
    private void backToMenu()
    {
        GameEngine.getInstance().changeGameState(Global.MENU_GAME_STATE);
    }

    /**
     * Draws the credits image.
     * @param g
     */
    @Override
    public void draw(Graphics g)
    {
        g.setColor(Color.black);
        // Clears the screen, then centres the 512x512 image: (1024 - 512) / 2 = 256 across and (768
        // - 512) / 2 = 128 down.
        g.fillRect(0, 0, Global.SCREEN_WIDTH, Global.SCREEN_HEIGHT);
        g.drawImage(credits, Global.SCREEN_WIDTH / 2 - Global.INSTRUCTIONS_WIDTH / 2,
                    Global.SCREEN_HEIGHT / 2 - Global.INSTRUCTIONS_HEIGHT / 2,
                    Global.INSTRUCTIONS_WIDTH, Global.INSTRUCTIONS_HEIGHT, null);
        // The key hint sits 220 pixels from the right edge and 70 from the bottom, placed
        // independently of the credits image.
        g.drawImage(key3, Global.SCREEN_WIDTH - 220, Global.SCREEN_HEIGHT - 70, null);
    }

    @Override
    public void stop()
    {
    }
    
}
