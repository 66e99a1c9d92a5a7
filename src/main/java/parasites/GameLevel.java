package parasites;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import bradeTro.GameEngine;

// Levels in this game are tile-based, using 16x16 tiles.
public class GameLevel {

    // Level dimensions, measured in tiles. In other words, if the game level is
    // 35x35, the field 'width' will be 35 and the field 'height' will be 35.
    private int width;
    private int height;

    // This is the matrix containing the tiles.
    private int[][] grid;

    // Wall graphics. Each wall tile is drawn with one of these, chosen
    // according to which of its four neighbours are also walls.
    private BufferedImage wall;
    private BufferedImage loneWall;
    private BufferedImage topCorner;
    private BufferedImage bottomCorner;
    private BufferedImage leftCorner;
    private BufferedImage rightCorner;
    private BufferedImage topLeftCorner;
    private BufferedImage topRightCorner;
    private BufferedImage bottomLeftCorner;
    private BufferedImage bottomRightCorner;  

    // This is the pattern image that is used to "draw" on the walls.
    private BufferedImage wallPattern;

    // Offscreen image the level is drawn to before being copied to the screen.
    private BufferedImage offscreenImage;
    private Graphics2D offscreenGraphics;
    private int[] offscreenPixelBuffer;
    
    // A cached value to be updated every time the level is updated.
    private int wallsCount;

    // Composite rules for drawing the pattern inside the walls.
    private AlphaComposite srcBlend;	
    private AlphaComposite srcInBlend;

    /**
     * The helpers below size their images from width and height or read the grid, so these fields
     * must be set first. The grid is indexed grid[y][x] and is held by reference, so removeWallAt
     * also changes the caller's array.
     */
    public GameLevel(int width, int height, int[][] generatedGrid) {

        // Sets level dimensions.
        this.width = width;
        this.height = height;

        // Sets the grid we generated earlier.
        this.grid = generatedGrid;

        // Initializes the composite rules.
        srcBlend = AlphaComposite.getInstance(AlphaComposite.SRC);
        srcInBlend = AlphaComposite.getInstance(AlphaComposite.SRC_IN);

        // Loads the images required to draw this entity.
        loadImages();

        // Creates the offscreen buffer images.
        createOffscreenBuffer();

        // Creates the pattern for the walls.
        createTexturePattern();
        
        // Walls count cache check.
        updateWallsCounter();

    }

    private void createTexturePattern() {

        // The pattern covers the whole level in pixels, so one draw at 0,0 textures every wall.
        // For example, 50 x 37 tiles gives 800 x 592.
        int imageWidth = Global.TILE_WIDTH * width;
        int imageHeight = Global.TILE_HEIGHT * height;

        try {

            wallPattern = new BufferedImage(imageWidth, imageHeight,
                                            BufferedImage.TYPE_INT_ARGB);

            GraphicsUtilities.repeatImageXY(wallPattern.createGraphics(), 0, 0,
                                            imageWidth, imageHeight,
                                            GameEngine.getInstance().
                                            loadImage("images/tissuePattern.png"));

        } catch (IOException ex) {
            // If the pattern image fails to load, wallPattern stays fully transparent, and the
            // SRC_IN pass in draw then erases every wall.
            Logger.getLogger(GameLevel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    // This is the offscreen buffer we'll use to draw the level.
    // The pixel data is kept so the buffer can be cleared quickly.
    private void createOffscreenBuffer() {

        offscreenImage = new BufferedImage(Global.TILE_WIDTH * width,
                                           Global.TILE_HEIGHT * height,
                                           BufferedImage.TYPE_INT_ARGB);
        
        offscreenGraphics = offscreenImage.createGraphics();
        // The cast holds only because the image is TYPE_INT_ARGB. In this array, 0 is a fully
        // transparent pixel.
        offscreenPixelBuffer = ((DataBufferInt)offscreenImage.getRaster().getDataBuffer()).getData();
    
    }

    // Loads the images required to draw this entity.
    private void loadImages() {
        
        // The first image that fails to load stops the rest, leaving that field and every later
        // one null.
        try {
            wall = GameEngine.getInstance().loadImage("images/wall.png");
            loneWall = GameEngine.getInstance().loadImage("images/loneWall.png");

            topCorner = GameEngine.getInstance().loadImage("images/topCorner.png");
            bottomCorner = GameEngine.getInstance().loadImage("images/bottomCorner.png");
            leftCorner = GameEngine.getInstance().loadImage("images/leftCorner.png");
            rightCorner = GameEngine.getInstance().loadImage("images/rightCorner.png");

            topLeftCorner = GameEngine.getInstance().loadImage("images/topLeftCorner.png");
            topRightCorner = GameEngine.getInstance().loadImage("images/topRightCorner.png");
            bottomLeftCorner = GameEngine.getInstance().loadImage("images/bottomLeftCorner.png");
            bottomRightCorner = GameEngine.getInstance().loadImage("images/bottomRightCorner.png");

        } catch (IOException ex) {
            Logger.getLogger(GameLevel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public void step(long timeElapsed) {

        // Walls count cache check.
        updateWallsCounter();
    }

    // Recounts the walls and caches the new walls count.
    private void updateWallsCounter() {
        
        // This uses isFloor, so tiles in row 0, in column 0 or outside the grid are never counted
        // as walls.
        wallsCount = 0;

        for(int tileY = 0; tileY < height; tileY++) {
            for(int tileX = 0; tileX < width; tileX++) {
                if(!isFloor(tileX, tileY)) {
                    wallsCount++;
                }
            }
        }
    }

    public void draw(Graphics g) {
        
        BufferedImage tile;

        // SRC lets each tile overwrite the destination alpha outright. Clearing the backing array
        // to 0 makes every pixel transparent, so only walls drawn this frame carry alpha into the
        // SRC_IN pass.
        offscreenGraphics.setComposite(srcBlend);

        // Reset the whole offscreen buffer before drawing (clearing).
        Arrays.fill(offscreenPixelBuffer, 0);

        // Step through the grid cells drawing the corresponding graphic on the
        // grid position.
        for(int tileY = 0; tileY < height; tileY++) {
            for(int tileX = 0; tileX < width; tileX++) {

                if(!isFloor(tileX, tileY)) {

                    // Each test checks all four neighbour flags, so the cases never overlap and
                    // their order does not matter. A wall with three or four neighbours, or with
                    // only two opposite ones, falls through to the plain wall.
                    if(isTopCorner(tileX, tileY)) {
                        tile = topCorner;
                    } else if(isBottomCorner(tileX, tileY)) {
                        tile = bottomCorner;
                    } else if(isLeftCorner(tileX, tileY)) {
                        tile = leftCorner;
                    } else if(isRightCorner(tileX, tileY)) {
                        tile = rightCorner;
                    } else if(isTopLeftCorner(tileX, tileY)) {
                        tile = topLeftCorner;
                    } else if(isTopRightCorner(tileX, tileY)) {
                        tile = topRightCorner;
                    } else if(isBottomLeftCorner(tileX, tileY)) {
                        tile = bottomLeftCorner;
                    } else if(isBottomRightCorner(tileX, tileY)) {
                        tile = bottomRightCorner;
                    } else if(isLoneWall(tileX, tileY)) {
                        tile = loneWall;
                    } else {
                        tile = wall;
                    }

                    int x = tileX * Global.TILE_WIDTH;
                    int y = tileY * Global.TILE_HEIGHT;
                    offscreenGraphics.drawImage(tile, x, y, Global.TILE_WIDTH,
                                                Global.TILE_HEIGHT, null);
                }

            }
        }

        // Fill in the texture.
        offscreenGraphics.setComposite(srcInBlend);
        // SRC_IN keeps the pattern only where the destination has alpha, scaled by it. The tile
        // images therefore decide each wall's shape and the pattern decides its colour, while
        // floor stays transparent.
        offscreenGraphics.drawImage(wallPattern, 0, 0, null);
        
        // Copy the finished offscreen image to the main back buffer.
        g.drawImage(offscreenImage, Global.drawAreaOffsetX, Global.drawAreaOffsetY, null);
        
    }

    // Detects if given tile coordinates are floor or wall (at the grid level).
    public boolean isFloor(int x, int y) {

        // Anything outside the grid reports floor, so callers may pass any coordinates without
        // going out of the array. Because the test is > 0, row 0 and column 0 also always report
        // floor.
        if(x > 0 && x < width && y > 0 && y < height) {
            if(grid[y][x] == Global.TILE_FLOOR) {
                return true;
            }
        } else {
            return true;
        }

        return false;

    }

    // Wrapper that returns true if entity has colided with a wall.
    public boolean hasWallAtWorldCoordinates(int x, int y) {
        Point p = getTileCoordinates(x, y);
        return !isFloor(p.x, p.y);
    }

    /**
     * A level edge counts as a wall neighbour, so border walls take the shape that joins them to
     * the edge. x and y must both lie inside the grid, since only the tested axis is checked.
     */
    private boolean hasTopNeighbour(int x, int y) {
        
        if(y == 0) {
            return true;
        }

        if(grid[y-1][x] == Global.TILE_WALL) {
            return true;
        }

        return false;
    
    }

    private boolean hasBottomNeighbour(int x, int y) {
        
        if(y == height - 1) {
            return true;
        }

        if(grid[y+1][x] == Global.TILE_WALL) {
            return true;
        }

        return false;
    
    }

    private boolean hasLeftNeighbour(int x, int y) {
        
        if(x == 0) {
            return true;
        }

        if(grid[y][x-1] == Global.TILE_WALL) {
            return true;
        }

        return false;
    
    }

    private boolean hasRightNeighbour(int x, int y) {
        
        if(x == width - 1) {
            return true;
        }

        if(grid[y][x+1] == Global.TILE_WALL) {
            return true;
        }

        return false;
    
    }

    private boolean isLoneWall(int x, int y) {

        if(!hasTopNeighbour(x, y)
        && !hasLeftNeighbour(x, y)
        && !hasBottomNeighbour(x, y)
        && !hasRightNeighbour(x, y)) {

            return true;

        }

        return false;
    
    }

    /**
     * The shapes are named for their open sides. A bottom-right corner has walls only above and to
     * the left, and the other tests follow the same pattern.
     */
    private boolean isBottomRightCorner(int x, int y) {
    
        if(hasTopNeighbour(x, y)
        && hasLeftNeighbour(x, y)
        && !hasBottomNeighbour(x, y)
        && !hasRightNeighbour(x, y)) {

            return true;

        }

        return false;

    }

    private boolean isBottomLeftCorner(int x, int y) {
    
        if(hasTopNeighbour(x, y)
        && hasRightNeighbour(x, y)
        && !hasBottomNeighbour(x, y)
        && !hasLeftNeighbour(x, y)) {

            return true;

        }

        return false;

    }

    private boolean isTopRightCorner(int x, int y) {
    
        if(hasBottomNeighbour(x, y)
        && hasLeftNeighbour(x, y)
        && !hasTopNeighbour(x, y)
        && !hasRightNeighbour(x, y)) {

            return true;

        }

        return false;

    }

    private boolean isTopLeftCorner(int x, int y) {
    
        if(hasBottomNeighbour(x, y)
        && hasRightNeighbour(x, y)
        && !hasTopNeighbour(x, y)
        && !hasLeftNeighbour(x, y)) {

            return true;

        }

        return false;

    }

    private boolean isRightCorner(int x, int y) {
    
        if(hasLeftNeighbour(x, y)
        && !hasRightNeighbour(x, y)
        && !hasTopNeighbour(x, y)
        && !hasBottomNeighbour(x, y)) {

            return true;

        }

        return false;

    }

    private boolean isLeftCorner(int x, int y) {
    
        if(hasRightNeighbour(x, y)
        && !hasLeftNeighbour(x, y)
        && !hasTopNeighbour(x, y)
        && !hasBottomNeighbour(x, y)) {

            return true;

        }

        return false;

    }

    private boolean isBottomCorner(int x, int y) {
    
        if(hasTopNeighbour(x, y)
        && !hasLeftNeighbour(x, y)
        && !hasRightNeighbour(x, y)
        && !hasBottomNeighbour(x, y)) {

            return true;

        }

        return false;

    }

    private boolean isTopCorner(int x, int y) {
    
        if(hasBottomNeighbour(x, y)
        && !hasLeftNeighbour(x, y)
        && !hasRightNeighbour(x, y)
        && !hasTopNeighbour(x, y)) {

            return true;

        }

        return false;

    }

    // Picks random tiles until one is found whose 2x2 area is all floor.
    public Point getRandomEmptyPosition() {

        int tileX;
        int tileY;
     
        // This loops until a 2x2 floor block is found, with no limit on attempts.
        attempt: while (true) {
        	 
            // The chosen tile lies in 0..width-1 and 0..height-1. The block extends one tile right
            // and down, where isFloor reports floor past the edge.
            tileX = (int)Math.floor(Math.random() * width);
            tileY = (int)Math.floor(Math.random() * height);
     
            for (int y = 0; y < 2; y++) {
                for (int x = 0; x < 2; x++) {
                    
                    if(!isFloor(tileX+x, tileY+y)) {
                        continue attempt;
                    }
                    
                }
            }
     
            return new Point(tileX + 1, tileY + 1);
        }
     
    }

    // Converts world coordinates into tile coordinates.
    public Point getTileCoordinates(int x, int y) {
        // The float division and floor send negative pixels to negative tiles. For example, -5
        // gives -1 where integer division gives 0, and 35 gives tile 2.
        return new Point((int)Math.floor(x / (float)Global.TILE_WIDTH),
                         (int)Math.floor(y / (float)Global.TILE_HEIGHT));
    }

    public Point getTileCoordinates(Point point) {
        return getTileCoordinates(point.x, point.y);
    }

    public Point getScreenCoordinates(int x, int y) {
        // This gives the top-left pixel of a tile, without the draw area offset. For example, (3,
        // 2) gives (48, 32).
        return new Point(x * Global.TILE_WIDTH, y * Global.TILE_HEIGHT);
    }

    public Point getScreenCoordinates(Point point) {
        return getScreenCoordinates(point.x, point.y);
    }

    // Turns a wall tile into floor (creates an empty space).
    public void removeWallAt(int x, int y) {
        Point p = getTileCoordinates(x, y);
        // x and y are world pixels, not tiles. There is no bounds check, so points outside the
        // grid throw. The walls count catches up on the next step.
        grid[p.y][p.x] = Global.TILE_FLOOR;
    }

    public boolean isCleared() {

        // This reads the count cached at the last step, so a wall removed since then still counts.
        if(wallsCount == 0) {
            return true;
        }

        return false;

    }

    // It returns an area delimited by a circle with radius in tiles, starting
    // from a given position in tiles coordinates.
    public List<Point> getCircleInTileCoordinates(int centerX, int centerY, int radius) {

        // The area is a diamond holding every tile whose |dx| + |dy| is at most radius - 1. That
        // is 1 + 2r(r - 1) points for r of 2 or more, e.g. 13 for radius 3. Points are not clipped
        // to the level and none repeat. A radius of 1 or less yields the centre alone.
        List<Point> circle = new ArrayList<>();

        circle.add(new Point(centerX, centerY));
        
        if(radius > 1) {
            circle.add(new Point(centerX + 1, centerY));
            circle.add(new Point(centerX, centerY + 1));
            circle.add(new Point(centerX - 1, centerY));
            circle.add(new Point(centerX, centerY - 1));
        }
        
        if(radius <= 2)  {
        	
            return circle;
        
        } else {

            // Each ring adds its four diagonal sides.
            for(int i = 3; i <= radius; i++) {

                // Ring i holds the 4(i - 1) tiles at distance i - 1, walked from the right tip
                // through bottom, left and top. For i = 3 this gives 8 tiles.
                for(int j = 1; j <= i; j++) {
                
                    circle.add(new Point(centerX + (i - j), centerY + j - 1));
                
                }

                for(int j = 1; j < i; j++) {
                
                    circle.add(new Point(centerX - j, centerY + (i - j - 1)));
                
                }

                for(int j = 1; j < i; j++) {
                
                    circle.add(new Point(centerX - i + j + 1, centerY - j));
                
                }

                for(int j = 1; j < i - 1; j++) {
                
                    circle.add(new Point(centerX + j, centerY - i + j + 1));

                }
                
            }
            
        }

        return circle;

    }

    public int getWallsCount() {
        return wallsCount;
    }
    
}
