package parasites;

/**
 * Class representing a generic animation of multiple frames. In the current implementation,
 * sprite has to be "tied" to an Animation.
 */
public class Animation
{
    /* Basic properties */
    private int[] frames;

    /* Ticks for changing the frame */
    private long frameRate;
    private long elapsedTime;

    /* Flow control */
    private boolean loop;
    private boolean playing = false;
    private boolean forward = true;

    /* Positioning */
    private int currentIndex;
    private int currentFrame;

    /**
     * Constructor.
     */
    public Animation(int startingFrame, int endingFrame, long frameRate, boolean loop)
    {
        this(frameRate, loop);
        
        // The range is inclusive: startingFrame 0 and endingFrame 4 give five frames, {0, 1, 2, 3,
        // 4}.
        frames = new int[endingFrame - startingFrame + 1];
        
        int frame = startingFrame;
        int index = 0;
        while(frame <= endingFrame)
        {
            frames[index] = frame;
            ++frame;
            ++index;
        }
        
        reset();
    }
    
    public Animation(int[] frames, long frameRate, boolean loop)
    {
        this(frameRate, loop);
        
        this.frames = frames;
        
        reset();
    }

    private Animation(long frameRate, boolean loop)
    {
        this.frameRate = frameRate;
        this.loop = loop;
    }
    
    /**
     * Plays the animation, making it run "frame by frame" immediately.
     */
    public void play(boolean forward)
    {
        this.forward = forward;
        playing = true;
    }

    /**
     * Stops the animation.
     */
    public void stop()
    {
        playing = false;
    }

    /**
     * Resets the elapsed time and the current index to zero, and the current frame to the first one.
     */
    public void reset()
    {
        elapsedTime = 0;
        currentIndex = 0;
        currentFrame = frames[0];
    }

    /**
     * Lets the Animation play... if playing is off, this method does nothing.
     */
    public void update(long deltaTime)
    {
        if(!playing) return; // If not playing, do nothing

        elapsedTime += deltaTime;

        // elapsedTime goes back to 0 after each advance, so one update advances at most one frame
        // and any time past frameRate is dropped.
        if(elapsedTime >= frameRate)
        {
            if(forward)
            {
                if(this.loop)
                {
                    currentIndex = (currentIndex + 1) % (frames.length);
                }
                else
                {
                    // A non-looping forward animation stops on its last index and keeps showing
                    // that frame; later updates do nothing until play is called again.
                    if(currentIndex == frames.length - 1)
                    {
                        playing = false;
                        return;
                    }
                    currentIndex++;
                }
            }
            else
            {
                if(this.loop)
                {
                    // Backward looping wraps from index 0 to the last index.
                    if(currentIndex == 0)
                    {
                        currentIndex = frames.length - 1;
                    }
                    else
                    {
                        currentIndex--;
                    }
                }
                else
                {
                    if(currentIndex == 0)
                    {
                        playing = false;
                        return;
                    }
                    currentIndex--;
                }
            }
            currentFrame = frames[currentIndex];
            elapsedTime = 0;
        }
    }

    /**
     * Retrieves the current frame.
     * @return the index of the current frame.
     */
    public int getCurrentFrame()
    {
        return currentFrame;
    }
}
