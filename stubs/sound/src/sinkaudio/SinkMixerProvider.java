/*
 * Stand-in for a sound card, for machines that have none (Java Sound then offers no line to play
 * on). A Java Sound mixer provider, registered through
 * stubs/sound/META-INF/services/javax.sound.sampled.spi.MixerProvider, whose one mixer hands out
 * one SourceDataLine for PCM. The line takes the bytes written to it and drops them; its frame
 * position counts the frames taken since it was last opened, and stays readable after close.
 *
 * On the test class path through the pom (build-helper: stubs/sound/src and stubs/sound/META-INF).
 */
package sinkaudio;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SinkMixerProvider extends MixerProvider {

    static final Mixer.Info INFO = new Mixer.Info("Sink", "stubs", "stand-in sound device", "1.0") {
    };

    private static final SinkMixer MIXER = new SinkMixer();

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] { INFO };
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info == null || info.equals(INFO))
            return MIXER;
        throw new IllegalArgumentException("no mixer " + info);
    }

    static final int NS = AudioSystem.NOT_SPECIFIED;

    static final DataLine.Info LINE_INFO = new DataLine.Info(SourceDataLine.class, new AudioFormat[] {
            new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, NS, NS, NS, NS, NS, false),
            new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, NS, NS, NS, NS, NS, true),
            new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, NS, NS, NS, NS, NS, false),
            new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, NS, NS, NS, NS, NS, true) }, NS, NS);

    /** The mixer: one source line, no target lines, no controls. */
    static class SinkMixer extends SinkBase implements Mixer {
        private final SinkLine line = new SinkLine();

        @Override public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        @Override public Mixer.Info getMixerInfo() { return INFO; }
        @Override public Line.Info[] getSourceLineInfo() { return new Line.Info[] { LINE_INFO }; }
        @Override public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        @Override public Line.Info[] getSourceLineInfo(Line.Info info) {
            return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
        }
        @Override public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }

        @Override
        public boolean isLineSupported(Line.Info info) {
            if (!info.getLineClass().isAssignableFrom(SourceDataLine.class))
                return false;
            if (info instanceof DataLine.Info) {
                for (AudioFormat format : ((DataLine.Info) info).getFormats()) {
                    if (!LINE_INFO.isFormatSupported(format))
                        return false;
                }
            }
            return true;
        }

        @Override
        public Line getLine(Line.Info info) {
            if (!isLineSupported(info))
                throw new IllegalArgumentException("not supported: " + info);
            return line;
        }

        @Override public int getMaxLines(Line.Info info) { return isLineSupported(info) ? NS : 0; }
        @Override public Line[] getSourceLines() { return line.isOpen() ? new Line[] { line } : new Line[0]; }
        @Override public Line[] getTargetLines() { return new Line[0]; }
        @Override public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("no synchronization");
        }
        @Override public void unsynchronize(Line[] lines) { throw new IllegalArgumentException("no synchronization"); }
        @Override public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
    }

    /** The line: takes the bytes at once, as a device with an endless buffer would. */
    static class SinkLine extends SinkBase implements SourceDataLine {
        private AudioFormat format;
        private boolean running;
        private long bytes;

        @Override public Line.Info getLineInfo() { return LINE_INFO; }

        @Override
        public synchronized void open(AudioFormat format, int bufferSize) {
            this.format = format;
            bytes = 0;
            open = true;
            fire(LineEvent.Type.OPEN);
        }

        @Override public void open(AudioFormat format) { open(format, NS); }
        @Override public void open() { open(format != null ? format : LINE_INFO.getFormats()[0], NS); }

        @Override
        public synchronized void close() {
            running = false;
            super.close();
        }

        @Override
        public synchronized int write(byte[] b, int off, int len) {
            if (!open)
                throw new IllegalStateException("line not open");
            int frame = Math.max(1, format.getFrameSize());
            // Drops a trailing partial frame and returns the shorter count, where the
            // SourceDataLine contract throws IllegalArgumentException when len is not a whole
            // number of frames; with 4-byte frames, len 10 adds 8 to the count and returns 8.
            len -= len % frame;
            bytes += len;
            return len;
        }

        @Override public void drain() { }
        @Override public void flush() { }
        /**
         * START and STOP are sent from start() and stop() themselves, and isActive below simply
         * mirrors running, whereas a real data line becomes active, and sends START, only when
         * data actually begins to flow, so there isRunning and isActive can differ.
         */
        @Override public synchronized void start() { running = true; fire(LineEvent.Type.START); }
        @Override public synchronized void stop() { running = false; fire(LineEvent.Type.STOP); }
        @Override public boolean isRunning() { return running; }
        @Override public boolean isActive() { return running; }
        @Override public AudioFormat getFormat() { return format; }
        @Override public int getBufferSize() { return 1 << 16; }
        @Override public int available() { return getBufferSize(); }
        @Override public int getFramePosition() { return (int) getLongFramePosition(); }

        @Override
        public synchronized long getLongFramePosition() {
            return format == null ? 0 : bytes / Math.max(1, format.getFrameSize());
        }

        @Override
        public long getMicrosecondPosition() {
            return format == null ? 0 : (long) (getLongFramePosition() * 1000000L / format.getFrameRate());
        }

        @Override public float getLevel() { return NS; }

        @Override
        protected long position() {
            return getLongFramePosition();
        }
    }

    /** What mixer and line share: open state, listeners, no controls. */
    abstract static class SinkBase implements Line {
        protected boolean open;
        private final List<LineListener> listeners = new CopyOnWriteArrayList<>();

        @Override public void open() { open = true; fire(LineEvent.Type.OPEN); }
        @Override public void close() { if (open) { open = false; fire(LineEvent.Type.CLOSE); } }
        @Override public boolean isOpen() { return open; }
        @Override public Control[] getControls() { return new Control[0]; }
        @Override public boolean isControlSupported(Control.Type control) { return false; }
        @Override public Control getControl(Control.Type control) {
            throw new IllegalArgumentException("no control " + control);
        }
        @Override public void addLineListener(LineListener listener) { listeners.add(listener); }
        @Override public void removeLineListener(LineListener listener) { listeners.remove(listener); }

        protected long position() {
            return NS;
        }

        protected void fire(LineEvent.Type type) {
            LineEvent event = new LineEvent(this, type, position());
            for (LineListener listener : listeners)
                listener.update(event);
        }
    }
}
