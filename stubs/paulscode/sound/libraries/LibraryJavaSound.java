/*
 * Stand-in for the paulscode SoundSystem library, which no registry here serves: only what the
 * game's engine (bradeTro.GameEngine) calls. See README.md.
 */
package paulscode.sound.libraries;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Plays through Java Sound: one Clip per source.
 */
public class LibraryJavaSound {
	/**
	 * Reads the whole PCM stream into a new Clip, since a decoded stream may not know its length.
	 */
	public Clip load(AudioInputStream stream) throws Exception {
		byte[] data;
		try {
			data = stream.readAllBytes();
		} finally {
			stream.close();
		}

		Clip clip = AudioSystem.getClip();
		clip.open(stream.getFormat(), data, 0, data.length);
		return clip;
	}
}
