/*
 * Stand-in for the paulscode SoundSystem library, which no registry here serves: only what the
 * game's engine (bradeTro.GameEngine) calls. See README.md.
 */
package paulscode.sound;

public class SoundSystemException extends Exception {

	private static final long serialVersionUID = 1L;

	public SoundSystemException(String message) {
		super(message);
	}
}
