package parasites;

import java.awt.Color;

// This class is used hold the main values for the game
// so that it can be tuned to give it a diffent feel
// without breaking anything as long as you don't mess
// with relations established between values.
public class Global {

    /* Game Global States */
    public static final int INTRO_GAME_STATE = 1;
    /**
     * These IDs key addGameState and changeGameState, so each must stay distinct.
     */
    public static final int MENU_GAME_STATE = 2;
    public static final int INSTRUCTIONS_GAME_STATE = 3;
    public static final int CREDITS_GAME_STATE = 4;
    public static final int GAME_GAME_STATE = 5;

    /* Graphics */
    public static final int SCREEN_WIDTH = 1024;
    public static final int SCREEN_HEIGHT = 768;
    public static final int LOGO_WIDTH = 400;
    public static final int LOGO_HEIGHT = 150;
    public static final Color BACKGROUND_COLOR = new Color(102, 0, 0);
    public static final Color WALL_COLOR = new Color(220, 20, 60);
    public static final int INSTRUCTIONS_WIDTH = 512;
    public static final int INSTRUCTIONS_HEIGHT = 512;

    /* Level Generation */
    public static final int MINIMUM_LEVEL_HORIZONTAL_TILES = 35;
    /**
     * The largest level, 50 x 37 tiles of 16 px, is 800 x 592 px and fits inside the 1024 x 768
     * screen.
     */
    public static final int MAXIMUM_LEVEL_HORIZONTAL_TILES = 50;
    public static final int MINIMUM_LEVEL_VERTICAL_TILES = 36;
    public static final int MAXIMUM_LEVEL_VERTICAL_TILES = 37;
    /**
     * GameLevel.isFloor looks for TILE_FLOOR while its neighbour tests look for TILE_WALL. Any
     * other grid value would count as a wall yet never as a wall neighbour.
     */
    public static final int TILE_FLOOR = 0;
    public static final int TILE_WALL = 1;
    /**
     * The HALF_ values below equal half of these and must change with them.
     */
    public static final int TILE_WIDTH = 16;
    public static final int TILE_HEIGHT = 16;
    public static final int HALF_TILE_WIDTH = 8;
    public static final int HALF_TILE_HEIGHT = 8;

    /* Game Engine System */
    public static final long SPONSOR_DISPLAY_TIMEOUT = 3000; // miliseconds
    public static final long WALL_COLLISION_COUNTER_DELAY = 300; // miliseconds
    public static final long WALL_COLLISION_COUNTER = 100;

    /* Gameplay */
    public static final long SCORE_MULTIPLIER_TO_GROW = 1000;
    public static final long SCORE_PER_CONSUMPTION = 10;
    public static final int MAXIMUM_NUMBER_OF_ANTIBODIES_PER_LEVEL = 20;
    public static final long TEMPORARY_INVULNERABILITY_TIMEOUT = 1000; // miliseconds
    public static final int MAXIMUM_GET_RANDOM_EMPTY_POSITION_ATTEMPTS = 100;
    public static final int MAXIMUM_ASTAR_DEPTH = 80;
    public static final long MOUSE_BUTTON_PRESS_TIMEOUT = 500; // miliseconds
    /**
     * Intro compares this against gameTime, so ESC is honoured at most once per interval.
     */
    public static final long SKIP_KEY_PRESS_TIMEOUT = 500;

    /* Player */
    public static final long PLAYER_MOVE_DELAY = 10; // miliseconds
    public static final long PLAYER_ANIMATION_STEP = 100;
    public static final int PLAYER_MAXIMUM_SIZE = 5;

    /* Antibodies */
    public static final long ANTIBODY_ANIMATION_STEP = 100;
    public static final long CREATE_ANTIBODY_EVENT_INTERVAL = 3000; // miliseconds
    public static final long ANTIBODY_PATH_EVALUATION_TIMEOUT = 1200; // miliseconds
    public static final long ANTIBODY_DORMANT_PATH_EVALUATION_TIMEOUT = 5000; // miliseconds
    public static final float ANTIBODY_APPARITION_CHANCE = 20; // percent
    public static final long MINIMUM_ANTIBODY_MOVE_DELAY = 15; // miliseconds

    /* Antibiotics */
    public static final long CREATE_ANTIBIOTICS_EVENT_INTERVAL = 10000; // miliseconds
    public static final float ANTIBIOTICS_APPARITION_CHANCE = 10; // percent
    public static final long ANTIBIOTICS_DURATION_TIMEOUT = 5000; // miliseconds
    public static final long ANTIBIOTICS_EFFECT_TIMEOUT = 0; // miliseconds
    public static final double MINIMUM_ANTIBIOTICS_QUANTITY = 4;
    public static final double MAXIMUM_ANTIBIOTICS_QUANTITY = 8;
    public static final long ANTIBIOTICS_ANIMATION_STEP = 200;

    // These are calculated by game states and need to be global
    // because they're used by entities and the game engine itself. 
    public static int drawAreaOffsetX;
    public static int drawAreaOffsetY;
    public static int levelWidth;
    public static int levelHeight;
    
}
