package org.galvono;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Plays a sound file (WAV) once, on its own thread, so the caller does not wait for it.
 */
public class AudioPlayer
{
	/**
	 * Starts playing the file. A missing file or a machine without sound output is only reported
	 * on the error stream.
	 */
	void play(String wavPath)
	{
		Thread player = new Thread(new Runnable()
		{
			public void run()
			{
				try(AudioInputStream in = AudioSystem.getAudioInputStream(new File(wavPath)))
				{
					Clip clip = AudioSystem.getClip();
					// The listener closes the clip when playback stops, which releases the audio
					// line. It is added before open and start so that the stop event cannot be
					// missed.
					clip.addLineListener(event -> {
						if(event.getType() == LineEvent.Type.STOP)
							clip.close();
					});
					clip.open(in);
					clip.start();
				}
				catch(Exception e)
				{
					System.err.println("jLog AudioPlayer: " + wavPath + ": " + e.getMessage());
				}
			}
		}, "jLog AudioPlayer");
		// A daemon thread, so a sound that is still playing never keeps the program from exiting.
		player.setDaemon(true);
		player.start();
	}
}
