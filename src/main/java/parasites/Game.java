/*
 * Runs one play session as the engine's GameState. load builds a level whose tile count grows with
 * the level number, places a new player, and clears enemies and pickups. step either waits for
 * ENTER after a game over or checks level and spawn events, moves the player and updates every
 * object. Pushing into a wall is timed per direction, and a long enough push eats the wall, adds
 * score and may grow the player. Antibodies and antibiotics spawn on timers at random empty tiles
 * away from the player. The class also observes the player and its pickables, and defers pickable
 * removal until the update loop ends.
 */
package parasites;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import bradeTro.GameEngine;
import bradeTro.GameState;
import bradeTro.Keyboard;

public class Game implements GameState, PlayerObserver, PickableObserver {

    private GameLevel currentLevel;
    private Player player;
    /**
     * Accumulates across levels; load leaves it alone, so only restartGame sets it back to zero.
     */
    private long score = 0;
    /**
     * Drives level size, the antibody cap and antibody speed; advanceLevel increments it before
     * reloading.
     */
    private int level = 1;
    /**
     * While true, step skips movement and spawning and only polls for ENTER.
     */
    private boolean gameOver;
    private List<Antibody> antibodies = new ArrayList<>();
    private List<Pickable> pickables = new ArrayList<>();
    /**
     * Pickables reported by the observer callbacks are queued here and removed after the update
     * loop, because removing from pickables while it is being iterated would throw
     * ConcurrentModificationException.
     */
    private List<Pickable> pickablesToRemove = new ArrayList<>();
    /**
     * Game time of the last antibiotics spawn check; resetFlagsAndCounters does not touch it, so
     * its timing continues across levels.
     */
    private long lastVaccineApparitionTime;
    private BufferedImage bloodPatternImage;
    private BufferedImage tissuePatternImage;
    private BufferedImage scoreImage;
    private BufferedImage levelImage;
    private BufferedImage numbersImage;
    private BufferedImage gameOverImage;

    @Override
    public void load() {
        // Order matters: generateNewLevel reads the level number and must set currentLevel and the
        // Global level sizes before createPlayer asks the level for a position.
        resetFlagsAndCounters();
        antibodies.clear();
        pickables.clear();
        generateNewLevel();
        createPlayer();
    }

    /**
     * Zeroes the wall-push timers so a push started on the previous level cannot carry over; zero
     * means no push is being timed.
     */
    protected void resetFlagsAndCounters() {
        gameOver = false;
        lastPlayerLeftWallCollisionTime = 0;
        lastPlayerRightWallCollisionTime = 0;
        lastPlayerUpWallCollisionTime = 0;
        lastPlayerDownWallCollisionTime = 0;
        lastAntibodyApparitionTime = 0;
    }

    protected void generateNewLevel() {
        List<CellularAutomataGameLevelGenerator.Generation> generations = new ArrayList<>();
        generations.add(new CellularAutomataGameLevelGenerator.Generation(5, 2, 4));
        generations.add(new CellularAutomataGameLevelGenerator.Generation(5, -1, 3));

        CellularAutomataGameLevelGenerator levelGenerator = new CellularAutomataGameLevelGenerator(getLevelHorizontalTiles(), getLevelVerticalTiles(), 45, generations);

        // Pixel size follows the tile counts, and the offsets centre the level on screen by
        // splitting the spare width and height evenly; clearBackground and isAtLevelBoundary read
        // these globals.
        Global.levelWidth = getLevelHorizontalTiles() * Global.TILE_WIDTH;
        Global.levelHeight = getLevelVerticalTiles() * Global.TILE_HEIGHT;
        Global.drawAreaOffsetX = (Global.SCREEN_WIDTH - Global.levelWidth) / 2;
        Global.drawAreaOffsetY = (Global.SCREEN_HEIGHT - Global.levelHeight) / 2;

        currentLevel = levelGenerator.generate();
    }

    /**
     * @return the number of horizontal tiles that should exist for the current level
     */
    protected int getLevelHorizontalTiles() {
        // Adds two tiles per level after the first and stops at the maximum; level 3 gives the
        // minimum plus 4.
        return Math.min(Global.MINIMUM_LEVEL_HORIZONTAL_TILES + (level - 1) * 2, Global.MAXIMUM_LEVEL_HORIZONTAL_TILES); // 35 ... 50
    }

    /**
     * @return the number of vertical tiles that should exist for the current level
     */
    protected int getLevelVerticalTiles() {
        // Same growth rule as the horizontal count, with its own bounds.
        return Math.min(Global.MINIMUM_LEVEL_VERTICAL_TILES + (level - 1) * 2, Global.MAXIMUM_LEVEL_VERTICAL_TILES); // 36 ... 37
    }

    private void createPlayer() {
        // Each load creates a new Player, so this class registers as its observer again every
        // time.
        player = new Player();
        player.addObserver(this);

        // Place the player at a random empty position of the level
        Point positionInTileCoordinates = getRandomValidPosition();
        // getRandomValidPosition with no banned positions accepts the first empty tile the level
        // returns.
        Point positionInScreenCoordinates = currentLevel.getScreenCoordinates(positionInTileCoordinates.x, positionInTileCoordinates.y);
        player.x = positionInScreenCoordinates.x;
        player.y = positionInScreenCoordinates.y;
    }

    @Override
    public void unload() {
    }

    @Override
    public void start() {
        loadImagesAndSounds();
    }

    protected void loadImagesAndSounds() {
        // Failures are only logged, so any image or sound that failed to load stays unset.
        try {
            bloodPatternImage = GameEngine.getInstance().loadImage("images/blood.png");
            tissuePatternImage = GameEngine.getInstance().loadImage("images/tissuePattern.png");
            scoreImage = GameEngine.getInstance().loadImage("images/score.png");
            levelImage = GameEngine.getInstance().loadImage("images/level.png");
            numbersImage = GameEngine.getInstance().loadImage("images/numbers.png");
            gameOverImage = GameEngine.getInstance().loadImage("images/gameOver.png");
            GameEngine.getInstance().loadAndPlayBackgroundMusic("soundTrack", "soundTrack.ogg");

            GameEngine.getInstance().loadSound("bite", "bite.wav");
            GameEngine.getInstance().loadSound("growth", "growth.wav");
            GameEngine.getInstance().loadSound("hurt", "hurt.wav");

        } catch (Exception ex) {
            Logger.getLogger(Game.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void step(long gameTime, long timeElapsed) {
        Keyboard keyboard = GameEngine.getInstance().getKeyboard();

        if (gameOver) {
            // if ENTER is pressed
            if (keyboard.isKeyDown(KeyEvent.VK_ENTER)) {
                restartGame();
            }
        } else {
            // gameTime is passed to every helper below and their timers compare it to stored game
            // times, so the parameters named timeElapsed hold the game clock.
            checkGameEvents(gameTime);
            // Movement runs before the object updates, so this step's collision checks see the
            // player's new position.
            movePlayer(gameTime);
            updateGameObjects(gameTime);
        }
    }

    protected void restartGame() {
        // Both must be reset before load, which builds the level from the level number and leaves
        // score untouched.
        score = 0;
        level = 1;

        load();
    }

    private void updateGameObjects(long timeElapsed) {
        currentLevel.step(timeElapsed);
        player.step(timeElapsed);

        for (Antibody antibody : antibodies) {
            antibody.step(timeElapsed);
            // Checked every step, so player.hurt is called and the sound played on each step of
            // contact, not once per touch.
            if (antibody.collidesWith(player)) {
                player.hurt(timeElapsed);
                GameEngine.getInstance().playSound("hurt", true);
            }
        }

        for (Pickable pickable : pickables) {
            // setPicker is called on every step the player overlaps the pickable.
            if (player.collidesWith(pickable)) {
                pickable.setPicker(player, timeElapsed);
            }

            // If the pickable reports expired or wornedOut, the callbacks only queue it in
            // pickablesToRemove.
            pickable.step(timeElapsed);
        }

        // Removal waits until the loop is over; clearing the queue afterwards keeps a pickable
        // from being removed again on a later step.
        for (Pickable pickableToRemove : pickablesToRemove) {
            pickables.remove(pickables.indexOf(pickableToRemove));
        }
        pickablesToRemove.clear();
    }

    private void gameOver() {
        this.gameOver = true;
    }

    /**
     * Checks for level cleared, a new antibody or a new vaccines should apear
     */
    private void checkGameEvents(long timeElapsed) {
        // Advancing reloads the level, the player and the lists in the middle of this step; the
        // spawn checks and movement that follow run on the new level.
        if (currentLevel.isCleared()) {
            advanceLevel();
        }

        checkForAntibodyApparition(timeElapsed);
        checkForVaccineApparition(timeElapsed);
    }

    protected void advanceLevel() {
        level++;
        load();
    }

    /**
     * Game time of the last antibody spawn check, reset to zero on each load.
     */
    private long lastAntibodyApparitionTime;

    private void checkForAntibodyApparition(long timeElapsed) {
        // Two gates: fewer antibodies than the level cap, and more than
        // CREATE_ANTIBODY_EVENT_INTERVAL since the last check.
        if (antibodies.size() < getMaximumNumberOfAntibodies() && timeElapsed - lastAntibodyApparitionTime > Global.CREATE_ANTIBODY_EVENT_INTERVAL) {
            if (Math.random() * 100 <= Global.ANTIBODY_APPARITION_CHANCE) {
                createAntibody();
            }
            // The timer restarts whether or not the chance roll succeeded, so a failed roll waits
            // a full interval before the next try.
            lastAntibodyApparitionTime = timeElapsed;
        }
    }

    /**
     * @return Number of maximum allowed antibodies on the screen
     */
    private long getMaximumNumberOfAntibodies() {
        // Three per level up to the global cap; level 2 allows 6.
        return Math.min(level * 3, Global.MAXIMUM_NUMBER_OF_ANTIBODIES_PER_LEVEL);
    }

    private void checkForVaccineApparition(long timeElapsed) {
        // No cap on how many antibiotics exist; only the interval and the chance roll gate a
        // batch.
        if (timeElapsed - lastVaccineApparitionTime > Global.CREATE_ANTIBIOTICS_EVENT_INTERVAL) {
            if (Math.random() * 100 <= Global.ANTIBIOTICS_APPARITION_CHANCE) {
                // Math.random is below 1, so the floor yields MINIMUM_ANTIBIOTICS_QUANTITY up to
                // one less than MAXIMUM_ANTIBIOTICS_QUANTITY.
                int quantity = (int) Math.floor(Math.random() * (Global.MAXIMUM_ANTIBIOTICS_QUANTITY - Global.MINIMUM_ANTIBIOTICS_QUANTITY) + Global.MINIMUM_ANTIBIOTICS_QUANTITY); // 4..7
                createAntibiotics(quantity, timeElapsed);
            }
            lastVaccineApparitionTime = timeElapsed;
        }
    }

    private void createAntibiotics(final int quantity, final long timeElapsed) {
        // The banned list grows as the batch is placed, keeping each new item away from the player
        // and from the earlier ones.
        List<Point> bannedPositions = new ArrayList<>();

        // we take all circle positions around the player so at least it will not be created near it
        bannedPositions.addAll(getPlayerSafetyCircle());

        for (int i = 0; i < quantity; i++) {
            // Created before a position is known; if none is found it is dropped, so a batch can
            // hold fewer than quantity items.
            Antibiotics antibiotics = new Antibiotics(timeElapsed);

            // Get a random valid position
            Point antibioticsPositionInTileCoordinates = getRandomValidPosition(bannedPositions);

            if (antibioticsPositionInTileCoordinates != null) {
                // Bans a radius of five tiles around this item so later items in the batch spread
                // out.
                bannedPositions.addAll(currentLevel.getCircleInTileCoordinates(antibioticsPositionInTileCoordinates.x, antibioticsPositionInTileCoordinates.y, 5));

                // Convert tile coordinates in screen coordinates and place the antibiotics
                Point positionInScreenCoordinates = currentLevel.getScreenCoordinates(antibioticsPositionInTileCoordinates.x, antibioticsPositionInTileCoordinates.y);
                antibiotics.x = positionInScreenCoordinates.x;
                antibiotics.y = positionInScreenCoordinates.y;
                // Registering lets expired and wornedOut queue it for removal.
                antibiotics.addObserver(this);

                pickables.add(antibiotics);
            }
        }
    }

    private Point getRandomValidPosition(final Point... bannedPositions) {
        // createPlayer calls this form with no arguments, which gives an empty banned list.
        return getRandomValidPosition(Arrays.asList(bannedPositions));
    }

    private Point getRandomValidPosition(final List<Point> bannedPositions) {
        int attempts = 0;
        Point randomPosition;

        // Point.equals compares x and y, so the loop rejects any drawn tile whose coordinates
        // appear in bannedPositions.
        do {
            // Get a random valid position
            randomPosition = currentLevel.getRandomEmptyPosition();
            attempts++;

            // After 100 failed attempts we give up trying to get a valid position (this prevents the game from getting stuck)
            if (attempts == Global.MAXIMUM_GET_RANDOM_EMPTY_POSITION_ATTEMPTS) {
                return null;
            }
        } while (bannedPositions.contains(randomPosition));

        return randomPosition;
    }

    private void createAntibody() {
        // Create a new antibody
        Antibody newAntibody = new Antibody(currentLevel, player, getAntibodyMoveDelay());
        // position antibodies only on empty tiles away from player
        Point positionInTileCoordinates = getRandomValidPosition(getPlayerSafetyCircle());

        // The spawn timer has already been reset, so the next try after a failed placement waits a
        // full interval.
        if (positionInTileCoordinates == null) {
            // Trying to create an antibody and could not get an valid initial position
            return;
        }

        Point positionInScreenCoordinates = currentLevel.getScreenCoordinates(positionInTileCoordinates.x, positionInTileCoordinates.y);
        newAntibody.x = positionInScreenCoordinates.x;
        newAntibody.y = positionInScreenCoordinates.y;

        // Add antibody to list
        antibodies.add(newAntibody);
    }

    /**
     *
     * @return the delay in "ms" the antibody should wait before moving again
     */
    private long getAntibodyMoveDelay() {
        // Falls by one per level from 22 at level 1, so antibodies wait less between moves, but
        // never below MINIMUM_ANTIBODY_MOVE_DELAY.
        return Math.max(23L - level, Global.MINIMUM_ANTIBODY_MOVE_DELAY);
    }

/**
 * Tiles within 3 × player size of the player's anchor tile; the zone widens as the player grows,
 * and both spawners ban it.
 */
private List<Point> getPlayerSafetyCircle() {
        Point playerPositionInTileCoordinates = currentLevel.getTileCoordinates(player.x, player.y);
        return currentLevel.getCircleInTileCoordinates(playerPositionInTileCoordinates.x, playerPositionInTileCoordinates.y, 3 * player.size);
    }

    private void movePlayer(long timeElapsed) {
        // Both axes can move in one step; an early return at a boundary ends only that axis's
        // method.
        movePlayerVertically(timeElapsed);
        movePlayerHorizontally(timeElapsed);
    }

/**
 * One push timer per direction, holding a game time or zero when idle, so pushing one wall never
 * advances another's timer.
 */
private long lastPlayerLeftWallCollisionTime;
private long lastPlayerRightWallCollisionTime;
private long lastPlayerUpWallCollisionTime;
private long lastPlayerDownWallCollisionTime;

    private void movePlayerVertically(long timeElapsed) {
        Keyboard keyboard = GameEngine.getInstance().getKeyboard();

        // Up wins over down when both are held.
        if (keyboard.isKeyDown(KeyEvent.VK_UP) || keyboard.isKeyDown(KeyEvent.VK_W)) {
            if (isAtLevelBoundary(player, Direction.NORTH)) {
                return; // not moving
            }
            // A push starts a timer instead of moving. A gap longer than
            // WALL_COLLISION_COUNTER_DELAY since the stored time restarts it; otherwise, once more
            // than WALL_COLLISION_COUNTER has passed, the wall is eaten and the timer goes idle.
            // Example: stored time 1000, a step at 1000 + WALL_COLLISION_COUNTER + 1 eats the wall
            // if that is still within the delay.
            if (willCollideWithLevel(player, Direction.NORTH)) {
                if (lastPlayerUpWallCollisionTime == 0) {
                    lastPlayerUpWallCollisionTime = timeElapsed;
                } else if (timeElapsed - lastPlayerUpWallCollisionTime > Global.WALL_COLLISION_COUNTER_DELAY) {
                    lastPlayerUpWallCollisionTime = timeElapsed;
                } else if (timeElapsed - lastPlayerUpWallCollisionTime > Global.WALL_COLLISION_COUNTER) {
                    consumeWallUp();
                    lastPlayerUpWallCollisionTime = 0;
                }
            } else {
                player.moveUp();
            }
        } else if (keyboard.isKeyDown(KeyEvent.VK_DOWN) || keyboard.isKeyDown(KeyEvent.VK_S)) {
            if (isAtLevelBoundary(player, Direction.SOUTH)) {
                return; // not moving
            }
            // Same push timer rules as north, using the down timer.
            if (willCollideWithLevel(player, Direction.SOUTH)) {
                if (lastPlayerDownWallCollisionTime == 0) {
                    lastPlayerDownWallCollisionTime = timeElapsed;
                } else if (timeElapsed - lastPlayerDownWallCollisionTime > Global.WALL_COLLISION_COUNTER_DELAY) {
                    lastPlayerDownWallCollisionTime = timeElapsed;
                } else if (timeElapsed - lastPlayerDownWallCollisionTime > Global.WALL_COLLISION_COUNTER) {
                    consumeWallDown();
                    lastPlayerDownWallCollisionTime = 0;
                }
            } else {
                player.moveDown();
            }
        }
    }

    private void movePlayerHorizontally(long timeElapsed) {
        Keyboard keyboard = GameEngine.getInstance().getKeyboard();

        if (keyboard.isKeyDown(KeyEvent.VK_LEFT) || keyboard.isKeyDown(KeyEvent.VK_A)) {
            // Here EAST names the left side and WEST the right, matching how willCollideWithLevel
            // and isAtLevelBoundary read them.
            if (isAtLevelBoundary(player, Direction.EAST)) {
                return; // not moving
            }
            if (willCollideWithLevel(player, Direction.EAST)) {
                if (lastPlayerLeftWallCollisionTime == 0) {
                    lastPlayerLeftWallCollisionTime = timeElapsed;
                } else if (timeElapsed - lastPlayerLeftWallCollisionTime > Global.WALL_COLLISION_COUNTER_DELAY) {
                    lastPlayerLeftWallCollisionTime = timeElapsed;
                } else if (timeElapsed - lastPlayerLeftWallCollisionTime > Global.WALL_COLLISION_COUNTER) {
                    consumeWallLeft();
                    lastPlayerLeftWallCollisionTime = 0;
                }
            } else {
                player.moveLeft();
            }
        } else if (keyboard.isKeyDown(KeyEvent.VK_RIGHT) || keyboard.isKeyDown(KeyEvent.VK_D)) {
            if (isAtLevelBoundary(player, Direction.WEST)) {
                return; // not moving
            }
            // Same push timer rules, using the right-hand timer.
            if (willCollideWithLevel(player, Direction.WEST)) {
                if (lastPlayerRightWallCollisionTime == 0) {
                    lastPlayerRightWallCollisionTime = timeElapsed;
                } else if (timeElapsed - lastPlayerRightWallCollisionTime > Global.WALL_COLLISION_COUNTER_DELAY) {
                    lastPlayerRightWallCollisionTime = timeElapsed;
                } else if (timeElapsed - lastPlayerRightWallCollisionTime > Global.WALL_COLLISION_COUNTER) {
                    consumeWallRight();
                    lastPlayerRightWallCollisionTime = 0;
                }
            } else {
                player.moveRight();
            }
        }
    }

    private void checkForPlayerGrowth() {
        // Growth needs the new score to be an exact multiple of SCORE_MULTIPLIER_TO_GROW, so it
        // depends on SCORE_PER_CONSUMPTION landing on those multiples; if each bite added 10 and
        // the multiplier were 50, every fifth bite would grow the player.
        if (score % Global.SCORE_MULTIPLIER_TO_GROW == 0) {
            player.grow();

            // Get the player out from the border walls if it is inside one
            if (player.getMinX() <= Global.TILE_WIDTH) {
                player.setMinX(17);
            }
            if (player.getMinY() <= Global.TILE_HEIGHT) {
                player.setMinY(17);
            }
            GameEngine.getInstance().playSound("growth", true);
        }
    }

    private void consumeWallUp() {
        // Score and growth come before the removal loop, so the row removed follows the player's
        // bounds after any growth.
        score += Global.SCORE_PER_CONSUMPTION;
        checkForPlayerGrowth();

        // Clears every coordinate along the top edge, from minX to just before maxX, one unit
        // above minY, the same row willCollideWithLevel tested.
        for (int x = player.getMinX(); x < player.getMaxX(); x++) {
            currentLevel.removeWallAt(x, player.getMinY() - 1);
        }

        GameEngine.getInstance().playSound("bite", true);
    }

    private void consumeWallDown() {
        score += Global.SCORE_PER_CONSUMPTION;
        checkForPlayerGrowth();

        // Mirror of consumeWallUp for the row just past maxY.
        for (int x = player.getMinX(); x < player.getMaxX(); x++) {
            currentLevel.removeWallAt(x, player.getMaxY() + 1);
        }

        GameEngine.getInstance().playSound("bite", true);
    }

    private void consumeWallLeft() {
        score += Global.SCORE_PER_CONSUMPTION;
        checkForPlayerGrowth();

        // Removes the column just left of minX along the player's height.
        for (int y = player.getMinY(); y < player.getMaxY(); y++) {
            currentLevel.removeWallAt(player.getMinX() - 1, y);
        }

        GameEngine.getInstance().playSound("bite", true);
    }

    private void consumeWallRight() {
        score += Global.SCORE_PER_CONSUMPTION;
        checkForPlayerGrowth();

        // Removes the column just past maxX along the player's height.
        for (int y = player.getMinY(); y < player.getMaxY(); y++) {
            currentLevel.removeWallAt(player.getMaxX() + 1, y);
        }

        GameEngine.getInstance().playSound("bite", true);
    }

    /**
     * Tests the single row or column just outside the entity's edge in the given direction, across
     * its whole width or height, and returns true at the first wall.
     */
    private boolean willCollideWithLevel(final GameEntity entity, final Direction direction) {
        switch (direction) {
            case NORTH:
                // Scan top
                for (int x = entity.getMinX(); x < entity.getMaxX(); x++) {
                    if (currentLevel.hasWallAtWorldCoordinates(x, entity.getMinY() - 1)) {
                        return true;
                    }
                }
                break;
            case SOUTH:
                // Scan bottom
                for (int x = entity.getMinX(); x < entity.getMaxX(); x++) {
                    if (currentLevel.hasWallAtWorldCoordinates(x, entity.getMaxY() + 1)) {
                        return true;
                    }
                }
                break;
            case EAST:
                // Scan left side
                for (int y = entity.getMinY(); y < entity.getMaxY(); y++) {
                    if (currentLevel.hasWallAtWorldCoordinates(entity.getMinX() - 1, y)) {
                        return true;
                    }
                }
                break;
            case WEST:
                // Scan right side
                for (int y = entity.getMinY(); y < entity.getMaxY(); y++) {
                    if (currentLevel.hasWallAtWorldCoordinates(entity.getMaxX() + 1, y)) {
                        return true;
                    }
                }
                break;
            default:
                throw new AssertionError(direction);
        }

        return false;
    }

    /**
     * Checks read the player's bounds. North and east stop at a minimum coordinate of 17 or less;
     * south and west stop only when the far edge equals the level size minus one exactly.
     */
    private boolean isAtLevelBoundary(GameEntity entity, Direction direction) {
        switch (direction) {
            case NORTH:
                if (player.getMinY() <= 17) {
                    return true;
                }
                break;
            case SOUTH:
                if (player.getMaxY() == Global.levelHeight - 1) {
                    return true;
                }
                break;
            case EAST:
                if (player.getMinX() <= 17) {
                    return true;
                }
                break;
            case WEST:
                if (player.getMaxX() == Global.levelWidth - 1) {
                    return true;
                }
                break;
            default:
                throw new AssertionError(direction);
        }
        return false;
    }

    @Override
    public void draw(Graphics g) {
        // Draw order sets layering: background, level, player, antibodies, then pickables, with
        // the score, level and game-over images on top.
        clearBackground(g);

        currentLevel.draw(g);

        player.draw(g);

        for (Antibody antibody : antibodies) {
            antibody.draw(g);
        }

        for (Pickable pickable : pickables) {
            pickable.draw(g);
        }

        // Draw score text
        g.drawImage(scoreImage, 5, 5, null);
        drawNumber(g, score, 105, 10);

        // Draw level text
        g.drawImage(levelImage, 5, 55, null);
        drawNumber(g, level, 105, 60);

        if (gameOver) {
            g.drawImage(gameOverImage, 384, 320, null);
        }
    }

    private void drawNumber(Graphics g, long number, int baseX, int baseY) {
        // Each decimal digit picks a 20×32 cell from numbersImage at x = digit × 20; 305 draws
        // source cells at x 60, 0 and 100 to destinations baseX, baseX+20 and baseX+40.
        String auxStr = number + "";
        int dX, sX, n;

        for (int i = 0; i < auxStr.length(); i++) {
            n = Integer.parseInt(auxStr.charAt(i) + "");
            dX = baseX + (i * 20); // 20 is the width of each font cell
            sX = n * 20;
            g.drawImage(numbersImage, dX, baseY, dX + 20, baseY + 32, sX, 0, sX + 20, 32, null);
        }
    }

    private void clearBackground(Graphics g) {
        // Tissue fills the whole screen, then blood fills the level area starting one tile in from
        // its top-left corner, so the first tile row and column keep the tissue pattern.
        GraphicsUtilities.repeatImageXY(g, 0, 0, Global.SCREEN_WIDTH, Global.SCREEN_HEIGHT, tissuePatternImage);

        GraphicsUtilities.repeatImageXY(g, Global.drawAreaOffsetX + Global.TILE_WIDTH, Global.drawAreaOffsetY + Global.TILE_HEIGHT, Global.levelWidth - Global.TILE_WIDTH, Global.levelHeight - Global.TILE_HEIGHT, bloodPatternImage);
    }

    @Override
    public void stop() {
    }

    @Override
    public void expired(Pickable pickable) {
        // Only queued; updateGameObjects removes it after its loop.
        pickablesToRemove.add(pickable);
    }

    @Override
    public void wornedOut(Pickable pickable) {
        // Handled the same way as expiry.
        pickablesToRemove.add(pickable);
    }

    @Override
    public void died(Player player) {
        // From here on, step only waits for ENTER and draw adds the game-over image.
        gameOver();
    }
}
