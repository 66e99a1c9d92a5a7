/*
 * Stand-in for the paulscode SoundSystem library, which no registry here serves: only what the
 * game's engine (bradeTro.GameEngine) calls. See README.md.
 */
package paulscode.sound;

import java.net.URL;

import javax.sound.sampled.AudioInputStream;

/**
 * What a codec registered with SoundSystemConfig.setCodec does: decode a sound file to PCM.
 */
public interface Codec {
	AudioInputStream decode(URL url) throws Exception;
}
