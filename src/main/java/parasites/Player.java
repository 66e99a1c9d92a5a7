/*
 * Controls the player entity. The move methods record a pending direction. On each tick, step
 * clears invulnerability once its timeout passes, chooses and advances an animation from the
 * pending direction, and applies the move once more than PLAYER_MOVE_DELAY has passed since the
 * last one. draw renders the sprite matching the current size. hurt either shrinks the player and
 * grants a timed invulnerability window, or, at size 1, kills it and notifies the single observer.
 */
package parasites;

import java.awt.Graphics;
import java.awt.Point;
import java.util.logging.Level;
import java.util.logging.Logger;

import bradeTro.Sprite;

public class Player extends GameEntity {
    
    private Animation idleAnimation = new Animation(new int[] {0, 1, 2, 3, 4, 3, 2, 1, 0}, Global.PLAYER_ANIMATION_STEP, true);
    private Animation horizontalMoveAnimation = new Animation(10, 14, Global.PLAYER_ANIMATION_STEP, false);
    private Animation verticalMoveAnimation = new Animation(20, 24, Global.PLAYER_ANIMATION_STEP, false);
    private Animation topRightMoveAnimation = new Animation(40, 44, Global.PLAYER_ANIMATION_STEP, false);
    private Animation topLeftMoveAnimation = new Animation(30, 34, Global.PLAYER_ANIMATION_STEP, false);
    
    private boolean temporarilyInvulnerable = false;
    /**
     * Holds one sprite per size at index size - 1, where the sprite for size i spans i tiles in
     * width and height.
     */
    private Sprite[] spritesBySize = new Sprite[Global.PLAYER_MAXIMUM_SIZE];
    private boolean dead = false;
    /**
     * Pending direction, with each component -1, 0 or 1; it is cleared after every applied move.
     */
    private Point move = new Point();
    private Animation currentAnimation = idleAnimation;
    private long lastStepTime;
    private long lastTemporaryInvulnerabilityTime;
    private long lastMoveTime;
    private PlayerObserver observer;
    
    public Player(){
        
        // A load failure is only logged, and the constructor still returns.
        try {
            for(int i = 1; i <= Global.PLAYER_MAXIMUM_SIZE; ++i){
                spritesBySize[i - 1] = new Sprite("images/virus_size" + i + ".png", 50, Global.TILE_WIDTH * i, Global.TILE_HEIGHT * i);
            }
        } catch (Exception ex) {
            Logger.getLogger(Player.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void addObserver(PlayerObserver observer){
        this.observer = observer;
    }
    
    /**
     * Each move method sets only one axis, so up followed by left before the next move gives a
     * diagonal, while opposite keys overwrite each other.
     */
    public void moveUp(){
        if(dead){
            return;
        }
        move.y = -1;
    }
    
    public void moveDown(){
        if(dead){
            return;
        }
        move.y = 1;
    }
    
    public void moveLeft(){
        if(dead){
            return;
        }
        move.x = -1;
    }
    
    public void moveRight(){
        if(dead){
            return;
        }
        move.x = 1;
    }

    @Override
    public void step(long timeElapsed) {
        
        // Measured from the previous step and used only to advance the animation; the first step
        // measures from 0.
        long deltaTime = timeElapsed - lastStepTime;
        
        if(temporarilyInvulnerable && timeElapsed - lastTemporaryInvulnerabilityTime > Global.TEMPORARY_INVULNERABILITY_TIMEOUT){
            temporarilyInvulnerable = false;
        }
        
        updateAnimation(deltaTime);
        
        // Input set between moves accumulates in move until this gate opens, so at most one tile
        // per axis is applied per delay period.
        if(timeElapsed - lastMoveTime > Global.PLAYER_MOVE_DELAY){
            move();
            lastMoveTime = timeElapsed;
        }
        
        lastStepTime = timeElapsed;
    }
    
    private void updateAnimation(long deltaTime) {

        // The != checks keep a running animation from being reset on every tick.
        if (move.x == 0 && move.y == 0 && currentAnimation != idleAnimation) {
            //Se o jogador nao estiver se movendo E a animacao atual for diferente da de repouso, seta a animacao de repouso
            setCurrentAnimation(idleAnimation);
            
        } else if (move.y != 0 && move.x == 0 && currentAnimation != verticalMoveAnimation) {
            setCurrentAnimation(verticalMoveAnimation);
            
        } else if (move.y == 0 && move.x != 0 && currentAnimation != horizontalMoveAnimation) {
            setCurrentAnimation(horizontalMoveAnimation);
            
        } else if (((move.y > 0 && move.x > 0) || (move.y < 0 && move.x < 0)) && currentAnimation != topLeftMoveAnimation) {
            setCurrentAnimation(topLeftMoveAnimation);
            
        } else if (((move.y > 0 && move.x < 0) || (move.y < 0 && move.x > 0)) && currentAnimation != topRightMoveAnimation) {
            setCurrentAnimation(topRightMoveAnimation);
        }
        
        // Runs on every step, whether or not the animation just changed.
        currentAnimation.update(deltaTime);
    }

    /**
     * Stops the old animation, then restarts the new one from its beginning.
     */
    private void setCurrentAnimation(Animation animation) {
        if (currentAnimation != null) {
            currentAnimation.stop();
        }

        currentAnimation = animation;
        currentAnimation.reset();
        currentAnimation.play(true);
    }

    private void move() {
        if(move.x > 0){
            ++x;
        }else if(move.x < 0){
            --x;
        }
        
        if(move.y > 0){
            ++y;
        }else if(move.y < 0){
            --y;
            
        }
        
        // Clearing the direction makes the player stop unless input is given again before the next
        // move.
        move.x = 0;
        move.y = 0;
    }

    @Override
    public void draw(Graphics g) {
        // size selects the sprite, so it must stay between 1 and PLAYER_MAXIMUM_SIZE.
        spritesBySize[size - 1].setCurrentAnimationFrame(currentAnimation.getCurrentFrame());
        spritesBySize[size - 1].draw(g, Global.drawAreaOffsetX + getMinX(), Global.drawAreaOffsetY + getMinY());
    }

    public void grow() {
        // The cap keeps size - 1 a valid index into spritesBySize.
        if(dead || size == Global.PLAYER_MAXIMUM_SIZE){
            return;
        }
        ++size;
    }

    /**
     * shrink has no lower bound itself; hurt calls it only when size is above 1.
     */
    public void shrink() {
        if(dead){
            return;
        }
        --size;
    }
    
    public boolean isTemporarilyInvulnerable(){
        return temporarilyInvulnerable;
    }
    
    public void enableTemporaryInvulnerability(long timeElapsed) {
        if(dead){
            return;
        }
        temporarilyInvulnerable = true;
        lastTemporaryInvulnerabilityTime = timeElapsed;
    }

    public void hurt(long timeElapsed) {
        
        // Hits during the invulnerability window are ignored.
        if (dead || temporarilyInvulnerable) {
            return;
        }
        
        // For example, hurting a size-3 player leaves size 2 and invulnerability until
        // TEMPORARY_INVULNERABILITY_TIMEOUT passes, while hurting a size-1 player kills it.
        if (size > 1) {
            shrink();
            enableTemporaryInvulnerability(timeElapsed);
        } else {
            die();
        }
    }

    /**
     * There is no dead check here, so each call notifies the observer, which must have been added
     * first.
     */
    public void die() {
        dead = true;
        observer.died(this);
    }
}
