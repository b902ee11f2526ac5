/*
 * Decides by file name alone whether a sound file is offered in a file chooser, and gives the
 * chooser a label listing the same extensions.
 */
package app.ui;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts the sound files that the clips can play, by their extension.
 */
public class AudioFileFilter extends FileFilter {

    private static final String[] EXTENSIONS = { ".wav", ".au", ".aif", ".aiff", ".ogg" };

    @Override
    public boolean accept(File file) {
        // Lower-casing with Locale.ROOT lets "CLIP.WAV" match ".wav" the same way under any
        // default locale.
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (name.endsWith(extension))
                return true;
        }
        return false;
    }

    @Override
    public String getDescription() {
        // The label is written by hand, so it must be kept in step with EXTENSIONS.
        return "*.wav, *.au, *.aif, *.aiff, *.ogg";
    }
}
