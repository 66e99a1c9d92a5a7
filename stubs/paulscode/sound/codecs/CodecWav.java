/*
 * Stand-in for the paulscode SoundSystem library, which no registry here serves: only what the
 * game's engine (bradeTro.GameEngine) calls. See README.md.
 */
package paulscode.sound.codecs;

import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import paulscode.sound.Codec;

/**
 * Reads WAV files through Java Sound.
 */
public class CodecWav implements Codec {
	@Override
	public AudioInputStream decode(URL url) throws Exception {
		return AudioSystem.getAudioInputStream(url);
	}
}
