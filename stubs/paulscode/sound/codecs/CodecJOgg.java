/*
 * Stand-in for the paulscode SoundSystem library, which no registry here serves: only what the
 * game's engine (bradeTro.GameEngine) calls. See README.md.
 */
package paulscode.sound.codecs;

import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

import javazoom.spi.vorbis.sampled.convert.VorbisFormatConversionProvider;
import javazoom.spi.vorbis.sampled.file.VorbisAudioFileReader;
import paulscode.sound.Codec;

/**
 * Decodes Ogg Vorbis files to 16 bit PCM through the vorbisspi package.
 */
public class CodecJOgg implements Codec {
	@Override
	public AudioInputStream decode(URL url) throws Exception {
		AudioInputStream vorbis = new VorbisAudioFileReader().getAudioInputStream(url);
		AudioFormat format = vorbis.getFormat();
		AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, format.getSampleRate(), 16,
				format.getChannels(), format.getChannels() * 2, format.getSampleRate(), false);

		return new VorbisFormatConversionProvider().getAudioInputStream(pcm, vorbis);
	}
}
