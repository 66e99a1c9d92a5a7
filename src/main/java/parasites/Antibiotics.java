/*
 * A pickup that cycles through ten sprite frames while it lies on the level and, when a Player
 * picks it up, hurts that player at the pickup time before wearing out.
 */
package parasites;

import java.awt.Graphics;
import java.util.logging.Level;
import java.util.logging.Logger;

import bradeTro.Sprite;

public class Antibiotics extends Pickable
{
    private final int[] FRAMES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    private Sprite sprite;

    private long animationStep;
    private int currentFrameIndex;
    private int currentAnimationFrame;
    private long lastStepTime;

    public Antibiotics(long creationTime)
    {
        super(creationTime, Global.ANTIBIOTICS_DURATION_TIMEOUT, Global.ANTIBIOTICS_EFFECT_TIMEOUT);

        try
        {
            sprite = new Sprite("images/antibiotics.png", 10, 24, 24);
        }
        catch(Exception e)
        {
            Logger.getLogger(Antibiotics.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    @Override
    protected void doPickableStep(long timeElapsed)
    {
        // Turns the absolute level time into the time since the previous step; lastStepTime starts
        // at zero, so the first delta is the whole elapsed time.
        long deltaTime = timeElapsed - lastStepTime;

        animationStep += deltaTime;

        if(animationStep >= Global.ANTIBIOTICS_ANIMATION_STEP)
        {
            // Wraps after the last frame: index 9 goes back to 0.
            currentFrameIndex = (currentFrameIndex + 1) % FRAMES.length;
            currentAnimationFrame = FRAMES[currentFrameIndex];
            animationStep = 0;
        }

        lastStepTime = timeElapsed;
    }

    @Override
    public void draw(Graphics g)
    {
        sprite.setCurrentAnimationFrame(currentAnimationFrame);
        sprite.draw(g, Global.drawAreaOffsetX + getMinX() - 4, Global.drawAreaOffsetY + getMinY() - 4);
    }

    @Override
    protected void doPicking()
    {
        // Any other picker is not hurt, but the item still wears out.
        if(picker instanceof Player)
        {
            ((Player)picker).hurt(pickUpTime);
        }

        wornout();
    }
}
