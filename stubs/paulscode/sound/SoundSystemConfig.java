/*
 * Stand-in for the paulscode SoundSystem library, which no registry here serves: only what the
 * game's engine (bradeTro.GameEngine) calls. See README.md.
 */
package paulscode.sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the output libraries and the codec for each file extension.
 */
public class SoundSystemConfig {
	private static final List<Class<?>> libraries = new ArrayList<Class<?>>();
	private static final Map<String, Class<?>> codecs = new HashMap<String, Class<?>>();

	public static synchronized void addLibrary(Class<?> library) throws SoundSystemException {
		if (library == null) {
			throw new SoundSystemException("no library class given");
		}
		libraries.add(library);
	}

	public static synchronized void setCodec(String extension, Class<?> codec) throws SoundSystemException {
		if (extension == null || codec == null || !Codec.class.isAssignableFrom(codec)) {
			throw new SoundSystemException("not a codec for " + extension + ": " + codec);
		}
		codecs.put(extension.toLowerCase(), codec);
	}

	static synchronized boolean hasLibrary(Class<?> library) {
		return libraries.contains(library);
	}

	/**
	 * The codec recorded for the extension of fileName, or null.
	 */
	static synchronized Class<?> getCodec(String fileName) {
		String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
		return codecs.get(extension.toLowerCase());
	}
}
