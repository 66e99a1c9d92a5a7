/*
 * An enemy that chases the player across the level's tiles. Each step first re-plans with
 * AStarPathfinder once the evaluation timeout has passed, using a separate timeout while dormant
 * (no path found). It then either advances to the next waypoint or moves one pixel per axis
 * towards the current one, at most once per moveDelay. The last move vector picks which of the
 * five animations plays, and draw shows that animation's current frame.
 */
package parasites;

import java.awt.Graphics;
import java.awt.Point;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import bradeTro.Sprite;

public class Antibody extends GameEntity
{
    private Animation idleAnimation = new Animation(new int[] {20, 21, 22, 23, 24, 23, 22, 21, 20}, Global.ANTIBODY_ANIMATION_STEP, true);
    private Animation horizontalMoveAnimation = new Animation(0, 4, Global.ANTIBODY_ANIMATION_STEP, false);
    private Animation verticalMoveAnimation = new Animation(10, 14, Global.ANTIBODY_ANIMATION_STEP, false);
    private Animation topRightMoveAnimation = new Animation(30, 34, Global.ANTIBODY_ANIMATION_STEP, false);
    private Animation topLeftMoveAnimation = new Animation(40, 44, Global.ANTIBODY_ANIMATION_STEP, false);

    private GameLevel currentLevel;
    private Player player;
    private Sprite sprite;

    private List<Point> goals;
    /**
     * Stays at -1 until the first plan is made; evaluateNewGoals resets it to 0.
     */
    private int currentGoalIndex = -1;
    private Point currentGoalWorldCoordinates;

    /**
     * Offset from the position to the waypoint, taken before each one-pixel move; starting at
     * (0,0) makes the first step pick the idle animation.
     */
    private Point move = new Point();
    private Animation currentAnimation;

    private long lastStepTime;
    private long lastPathEvaluationTime;
    private long lastMoveTime;

    private long moveDelay;
    private boolean dormant = false;

    public Antibody(GameLevel currentLevel, Player player, long moveDelay)
    {
        this.currentLevel = currentLevel;
        this.player = player;
        this.moveDelay = moveDelay;

        try
        {
            sprite = new Sprite("images/antibody.png", 50, 24, 24);
        }
        catch(Exception e)
        {
            Logger.getLogger(Antibody.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Computes the Antibody move.
     * @param timeElapsed The current time elapsed from the start of the Level.
     */
    @Override
    public void step(long timeElapsed)
    {
        long deltaTime = timeElapsed - lastStepTime;

        if(dormant)
        {
            if(timeElapsed - lastPathEvaluationTime > Global.ANTIBODY_DORMANT_PATH_EVALUATION_TIMEOUT)
            {
                evaluateNewGoals(timeElapsed);
            }
        }
        else
        {
            if(timeElapsed - lastPathEvaluationTime > Global.ANTIBODY_PATH_EVALUATION_TIMEOUT)
            {
                evaluateNewGoals(timeElapsed);
            }
        }

        if(goals != null && !goals.isEmpty())
        {
            // A null waypoint also counts as reached, so this branch advances the index or
            // re-plans.
            if(hasReachedTheGoal())
            {
                selectNextGoal(timeElapsed);
            }
            else
            {
                if(timeElapsed - lastMoveTime > moveDelay)
                {
                    moveToGoal();
                    lastMoveTime = timeElapsed;
                }
            }
        }

        updateAnimation(deltaTime);

        lastStepTime = timeElapsed;
    }

    private void updateAnimation(long deltaTime)
    {
        // Each branch also requires the animation to differ, so an animation already playing is
        // not restarted. Example: move (3, -2) has y < 0 and x > 0, giving topRightMoveAnimation.
        // On the first call currentAnimation is null and move is (0,0), so the idle branch assigns
        // it before update runs.
        if(move.x == 0 && move.y == 0 && currentAnimation != idleAnimation)
        {
            setCurrentAnimation(idleAnimation);
        }
        else if(move.y != 0 && move.x == 0 && currentAnimation != verticalMoveAnimation)
        {
            setCurrentAnimation(verticalMoveAnimation);
        }
        else if(move.y == 0 && move.x != 0 && currentAnimation != horizontalMoveAnimation)
        {
            setCurrentAnimation(horizontalMoveAnimation);
        }
        else if(((move.y > 0 && (move.x > 0)) || (move.y < 0 && (move.x < 0))) && (currentAnimation != topLeftMoveAnimation))
        {
            setCurrentAnimation(topLeftMoveAnimation);
        }
        else if(((move.y > 0 && (move.x < 0)) || (move.y < 0 && (move.x > 0))) && (currentAnimation != topRightMoveAnimation))
        {
            setCurrentAnimation(topRightMoveAnimation);
        }

        currentAnimation.update(deltaTime);
    }
    
    private void setCurrentAnimation(Animation animation)
    {
        if(currentAnimation != null) currentAnimation.stop();
        currentAnimation = animation;
            
        // Restarting from the first frame matters because the move animations do not loop and stop
        // on their last frame.
        currentAnimation.reset();
        currentAnimation.play(true);
    }

    private void selectNextGoal(long timeElapsed)
    {
        if(goals == null || goals.isEmpty())
        {
            return;
        }

        currentGoalIndex++;

        // Past the last waypoint: plan a new path from the current position to the player.
        if(currentGoalIndex == goals.size())
        {
            evaluateNewGoals(timeElapsed);
        }
        else
        {
            Point goal = goals.get(currentGoalIndex);
            currentGoalWorldCoordinates = currentLevel.getScreenCoordinates(goal);
        }
    }

    private boolean hasReachedTheGoal()
    {
        if(currentGoalWorldCoordinates == null)
        {
            return true;
        }
        else
        {
            // Exact equality works because moveToGoal steps one pixel per axis towards the
            // waypoint and cannot overshoot it.
            if(x == currentGoalWorldCoordinates.x && y == currentGoalWorldCoordinates.y)
            {
                return true;
            }
        }

        return false;
    }

    private void moveToGoal()
    {
        // Example: at (10, 20) with waypoint (13, 18), move becomes (3, -2) and the entity goes to
        // (11, 19).
        move.x = currentGoalWorldCoordinates.x - x;
        move.y = currentGoalWorldCoordinates.y - y;

        if(move.x > 0)
        {
            x++;
        }
        else if(move.x < 0)
        {
            x--;
        }

        if(move.y > 0)
        {
            y++;
        }
        else if(move.y < 0)
        {
            y--;
        }
    }

    private void evaluateNewGoals(long timeElapsed)
    {
        // Both ends are converted to tile coordinates, and the player's position is read fresh on
        // every call, so each new path follows the player.
        goals = AStarPathfinder.search(currentLevel.getTileCoordinates(x, y), currentLevel.getTileCoordinates(player.x, player.y), currentLevel);
        lastPathEvaluationTime = timeElapsed;

        currentGoalIndex = 0;
        currentGoalWorldCoordinates = null;

        if(goals == null || goals.isEmpty())
        {
            // Dormant switches step to the dormant evaluation timeout until a path is found again.
            dormant = true;
        }
        else
        {
            dormant = false;
            Point goal = goals.get(currentGoalIndex);
            currentGoalWorldCoordinates = currentLevel.getScreenCoordinates(goal);
        }
    }

    @Override
    public void draw(Graphics g)
    {
        sprite.setCurrentAnimationFrame(currentAnimation.getCurrentFrame());
        // Draws the 24x24 sprite 4 pixels up and left of the entity's minimum corner.
        sprite.draw(g, Global.drawAreaOffsetX + getMinX() - 4, Global.drawAreaOffsetY + getMinY() - 4);
    }
}
