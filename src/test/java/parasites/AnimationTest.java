/*
 * Checks Animation by feeding elapsed milliseconds to update and reading getCurrentFrame, for a
 * looping frame range and a one-shot list of frames.
 */
package parasites;

import static org.junit.Assert.*;

import org.junit.Test;

public class AnimationTest {

    @Test
    public void aLoopingAnimationWrapsAroundOneFramePerFrameRate() {
        Animation animation = new Animation(10, 12, 100, true);
        // Before any play call, 500 ms leave it on its first frame.
        animation.update(500);
        assertEquals(10, animation.getCurrentFrame());

        animation.play(true);
        // 99 ms, under the 100 ms frame time, changes nothing; each 100 ms after that moves one
        // frame, wrapping from 12 back to 10.
        animation.update(99);
        assertEquals(10, animation.getCurrentFrame());
        int[] frames = new int[4];
        for (int i = 0; i < 4; i++) {
            animation.update(100);
            frames[i] = animation.getCurrentFrame();
        }
        assertArrayEquals(new int[] {11, 12, 10, 11}, frames);

        animation.play(false);
        animation.update(100);
        animation.update(100);
        assertEquals(12, animation.getCurrentFrame());

        // Switching back to an animation resets it onto its own first frame.
        animation.reset();
        assertEquals(10, animation.getCurrentFrame());
    }

    @Test
    public void aOneShotAnimationStopsOnItsLastFrame() {
        Animation animation = new Animation(new int[] {3, 7}, 100, false);
        animation.play(true);
        // Five frame times over two frames end on 7, with no wrap.
        for (int i = 0; i < 5; i++) {
            animation.update(100);
        }
        assertEquals(7, animation.getCurrentFrame());

        animation.play(false);
        animation.update(100);
        assertEquals(3, animation.getCurrentFrame());
        animation.update(100);
        animation.update(100);
        assertEquals(3, animation.getCurrentFrame());
    }
}
