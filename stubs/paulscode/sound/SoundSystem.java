/*
 * Stand-in for the paulscode SoundSystem library, which no registry here serves: only what the
 * game's engine (bradeTro.GameEngine) calls. See README.md.
 */
package paulscode.sound;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.Clip;

import paulscode.sound.libraries.LibraryJavaSound;

/**
 * Named sources, each a Java Sound Clip decoded by the codec recorded for its file's extension. A
 * source that cannot be loaded (no sound device, an unreachable URL, a refusal by a security
 * manager) is reported once and then stays silent.
 */
public class SoundSystem {
	private final Map<String, Clip> clips = new HashMap<String, Clip>();
	private final Map<String, Boolean> loops = new HashMap<String, Boolean>();

	/**
	 * Position, attenuation and priority are ignored, and loading runs at once on the caller's
	 * thread; the library places sources in 3D and queues commands for its own thread.
	 */
	public synchronized void newSource(boolean priority, String sourceName, URL url, String identifier,
			boolean loop, float x, float y, float z, int attenuation, float distOrRoll) {
		Clip clip = null;
		try {
			if (!SoundSystemConfig.hasLibrary(LibraryJavaSound.class)) {
				throw new SoundSystemException("no Java Sound library was added");
			}
			Class<?> codec = SoundSystemConfig.getCodec(identifier);
			if (codec == null) {
				throw new SoundSystemException("no codec for " + identifier);
			}
			if (url == null) {
				throw new SoundSystemException(identifier + " not found, or not a URL");
			}
			Codec decoder = (Codec) codec.getDeclaredConstructor().newInstance();
			clip = new LibraryJavaSound().load(decoder.decode(url));
		} catch (Exception | LinkageError e) {
			System.err.println("SoundSystem: " + sourceName + " stays silent: " + e);
		}

		close(sourceName);
		clips.put(sourceName, clip);
		loops.put(sourceName, loop);
	}

	public void newSource(boolean priority, String sourceName, String url, boolean loop, float x,
			float y, float z, int attenuation, float distOrRoll) {
		URL address = null;
		try {
			address = new URL(url);
		} catch (Exception e) {
			// Left null: the source is reported once, below.
		}
		newSource(priority, sourceName, address, url, loop, x, y, z, attenuation, distOrRoll);
	}

	public synchronized void backgroundMusic(String sourceName, URL url, String identifier, boolean loop) {
		newSource(true, sourceName, url, identifier, loop, 0f, 0f, 0f, 0, 0f);
		play(sourceName);
	}

	public synchronized void backgroundMusic(String sourceName, String url, boolean loop) {
		newSource(true, sourceName, url, loop, 0f, 0f, 0f, 0, 0f);
		play(sourceName);
	}

	public synchronized void play(String sourceName) {
		Clip clip = clips.get(sourceName);
		if (clip == null) {
			return;
		}
		if (loops.get(sourceName)) {
			clip.loop(Clip.LOOP_CONTINUOUSLY);
		} else {
			clip.start();
		}
	}

	/**
	 * Back to the start: the next play begins from the first frame.
	 */
	public synchronized void rewind(String sourceName) {
		Clip clip = clips.get(sourceName);
		if (clip != null) {
			clip.stop();
			clip.setFramePosition(0);
		}
	}

	/**
	 * Stops and releases every source.
	 */
	public synchronized void cleanup() {
		for (Clip clip : clips.values()) {
			if (clip != null) {
				clip.close();
			}
		}
		clips.clear();
		loops.clear();
	}

	private void close(String sourceName) {
		Clip clip = clips.remove(sourceName);
		if (clip != null) {
			clip.close();
		}
	}
}
