/*
 * Builds short WAV files on the fly and plays them through AudioClip. It then reads from the
 * matching output line how many frames it took, so a clip counts as played to the end when that
 * number equals its length. Other tests cover SoundClip's "clip" property, a looping SoundTask
 * stopped before it starts, and AudioClip's refusal of missing and non-sound files.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plays on the sound device of the class path (on a machine without one, the stand-in of
 * stubs/sound), whose line counts the frames it took.
 */
public class SoundTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 8 kHz, 16-bit, mono, signed, little-endian: two bytes per frame.
     */
    private static final AudioFormat PCM = new AudioFormat(8000f, 16, 1, true, false);

    /** A WAV file of the given number of 16-bit mono frames, in the given encoding. */
    private URL wav(String name, int frames, AudioFormat.Encoding encoding) throws IOException {
        byte[] samples = new byte[frames * 2];
        for (int i = 0; i < frames; i++) {
            // A 440 Hz sine at amplitude 6000, well inside the 16-bit range.
            short s = (short) (6000 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
            // Low byte first, as the little-endian format needs.
            samples[2 * i] = (byte) s;
            samples[2 * i + 1] = (byte) (s >> 8);
        }
        // The length is given in frames, one per sample here.
        AudioInputStream pcm = new AudioInputStream(new ByteArrayInputStream(samples), PCM, frames);
        File file = folder.newFile(name);
        // Converted to the requested encoding before writing. PCM_SIGNED stays 16-bit, while ULAW
        // and ALAW store one byte per frame.
        AudioSystem.write(AudioSystem.getAudioInputStream(encoding, pcm), AudioFileFormat.Type.WAVE, file);
        return file.toURI().toURL();
    }

    /** Frames the device's line took while it was last open. */
    private static long framesPlayed(AudioFormat format) throws Exception {
        // Gets a line of the given format and reads its frame position, which the test expects to
        // equal what the clip last played through it.
        DataLine line = (DataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format));
        return line.getLongFramePosition();
    }

    @Test
    public void wavAndOggClipsPlayToTheEnd() throws Exception {
        AudioClip wav = new AudioClip(wav("ring.wav", 4000, AudioFormat.Encoding.PCM_SIGNED));
        wav.play();
        // 4000 frames at 8 kHz is half a second.
        assertEquals(4000, framesPlayed(PCM));

        // 8 s of 8 kHz mono, made with oggenc from a tone
        AudioClip ogg = new AudioClip(getClass().getResource("/sounds/tone.ogg"));
        ogg.play();
        // 64000 frames is 8 s at 8000 frames per second.
        assertEquals(64000, framesPlayed(PCM));
    }

    @Test
    public void companderEncodingsAreWidenedToSixteenBits() throws Exception {
        new AudioClip(wav("ulaw.wav", 3000, AudioFormat.Encoding.ULAW)).play();
        // The line is looked up as 16-bit signed big-endian, the format these encodings are
        // expected to be played in.
        assertEquals(3000, framesPlayed(new AudioFormat(8000f, 16, 1, true, true)));

        new AudioClip(wav("alaw.wav", 2000, AudioFormat.Encoding.ALAW)).play();
        assertEquals(2000, framesPlayed(new AudioFormat(8000f, 16, 1, true, true)));
    }

    @Test
    public void clipSetOnANewSoundAndATaskStoppedBeforeItStarts() throws Exception {
        SoundClip sound = new SoundClip();
        List<Object> changes = new ArrayList<>();
        // Records only the new values of "clip", so one setClip must fire exactly one change.
        sound.addPropertyChangeListener("clip", e -> changes.add(e.getNewValue()));
        AudioClip ring = new AudioClip(wav("ring.wav", 4000, AudioFormat.Encoding.PCM_SIGNED));
        sound.setClip(ring);
        assertEquals(Collections.singletonList(ring), changes);
        assertSame(ring, sound.getUserClip());

        // a looping task stopped before its thread runs, as when the next sound is played at once
        SoundTask task = new SoundTask(true, new SoundManager() {
            // Returns the same sound for any clip name.
            @Override
            public SoundClip getClip(Object clipName) {
                return sound;
            }
        }, "ring");
        // A daemon thread cannot keep the JVM running if it never ends.
        task.setDaemon(true);
        // The looping task is stopped before it starts, so its thread must end on its own. join
        // waits at most 5 s, and isAlive shows whether the thread ended.
        task.finishPlayback();
        task.start();
        task.join(5000);
        assertFalse(task.isAlive());
    }

    @Test
    public void onlyExistingSoundFilesOpen() throws Exception {
        try {
            // The file was never created, so opening it must throw FileNotFoundException.
            new AudioClip(new File(folder.getRoot(), "missing.wav").toURI().toURL());
            fail("a missing file must not open");
        } catch (FileNotFoundException e) {
            // expected
        }
        try {
            // newFile creates an empty file, which has no sound format.
            new AudioClip(folder.newFile("notes.txt").toURI().toURL());
            fail("a file that is not a sound must not open");
        } catch (InvalidFormatException e) {
            // expected
        }
    }
}
