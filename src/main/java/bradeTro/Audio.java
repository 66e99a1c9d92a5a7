/*
 * Contract for a sound that can be played, optionally repeating, and queried.
 */
package bradeTro;

public interface Audio {
	public boolean isPlaying();
	public void play(boolean repeat);
}
