package parasites;

import java.awt.Color;
import java.awt.Graphics;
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
        // 8 is the backspace key code
        if(keyboard.isKeyDown(8))
        {
            // The key is polled every step, so holding it keeps requesting the state change.
            backToMenu();
        }
    }
    
    private void backToMenu()
    {
        // State id 2 is the state this class returns to as the menu.
        GameEngine.getInstance().changeGameState(2);
    }

    /**
     * Draws the credits image.
     * @param g
     */
    @Override
    public void draw(Graphics g)
    {
        g.setColor(Color.black);
        // Clears 1024x768, then centres the 512x512 image: (1024 - 512) / 2 = 256 across and (768
        // - 512) / 2 = 128 down.
        g.fillRect(0, 0, 1024, 768);
        g.drawImage(credits, 256, 128, 512, 512, null);
        g.drawImage(key3, 804, 698, null);
    }

    @Override
    public void stop()
    {
    }
    
}
