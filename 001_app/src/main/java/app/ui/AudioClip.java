package app.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

import javazoom.spi.vorbis.sampled.file.VorbisEncoding;

public class AudioClip {

    public AudioClip() {
    }

    public AudioClip(URL url) throws 
		    FileNotFoundException, 
		    MalformedURLException, 
		    InvalidFormatException {
        setURL(url);
    }

    public boolean equals(Object other) {
        if (other instanceof AudioClip) {
            AudioClip that = (AudioClip) other;
            // Clips with a URL compare by URL only; clips without one compare by name.
            if ( getUrl() != null ) {
                //compare reference only ignore name
                return getUrl().equals(that.getUrl());
            } else if ( getName()!=null ) {
                //url is null,
                //compare name
                return getName().equals(that.getName());
            } else {
                return that.getName()==null;
            }
        } else {
            return super.equals(other);
        }
    }

    /**
     * <p>Getter for the field <code>name</code>.</p>
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * <p>Getter for the field <code>url</code>.</p>
     * @return the url
     */
    public URL getUrl() {
        return url;
    }

    /** {@inheritDoc} */
    public int hashCode() {
        // The hash uses only the URL, so two clips with no URL but different names still hash
        // equally.
        if (url == null)
            return 0;
        return url.hashCode();
    }

    /**
     * <p>play.</p>
     *
     * @throws java.io.IOException if any.
     * @throws javax.sound.sampled.LineUnavailableException if any.
     * @throws javax.sound.sampled.UnsupportedAudioFileException if any.
     */
    public void play() throws 
	    IOException, 
	    LineUnavailableException, 
	    UnsupportedAudioFileException {
    	
    	AudioFormat asOf = AudioSystem.getAudioFileFormat(url).getFormat();
    	AudioFormat asRequested;
    	// A-law and mu-law samples are widened to signed PCM at twice the sample size and frame
    	// size, for example 8-bit mono to 16-bit with a 2-byte frame.
    	if ( asOf.getEncoding() == AudioFormat.Encoding.ALAW || asOf.getEncoding() == AudioFormat.Encoding.ULAW ) {
    		asRequested = new AudioFormat(
    				AudioFormat.Encoding.PCM_SIGNED, 
    				asOf.getSampleRate(), 
    				asOf.getSampleSizeInBits()*2, 
    				asOf.getChannels(), 
    				asOf.getFrameSize()*2,
    				asOf.getFrameRate(), 
    				true);
    	} else if ( VorbisEncoding.VORBISENC.equals(asOf.getEncoding()) ) {
    		// Vorbis is decoded to 16-bit little-endian PCM; the frame size is channels*2 bytes,
    		// for example 4 for stereo.
    		asRequested = new AudioFormat(
    				AudioFormat.Encoding.PCM_SIGNED, 
    				asOf.getSampleRate(), 
    				16, 
    				asOf.getChannels(), 
    				asOf.getChannels()*2,
    				asOf.getSampleRate(), false);
    	} else if ( AudioFormat.Encoding.PCM_FLOAT.equals(asOf.getEncoding()) ) {
    		int sampleSizeInBits = 32;
			asRequested = new AudioFormat(
    			AudioFormat.Encoding.PCM_SIGNED, 
    			asOf.getSampleRate(), 
    			sampleSizeInBits, 
    			asOf.getChannels(), 
    			asOf.getChannels()*sampleSizeInBits/8,
    			asOf.getSampleRate(), 
    			asOf.isBigEndian());
    	} else {
    		asRequested = asOf;
    	}
    	
		try ( AudioInputStream ais = AudioSystem.getAudioInputStream(
    				asRequested, AudioSystem.getAudioInputStream(url)) ;
	          SourceDataLine line = (SourceDataLine) AudioSystem.getLine(
	        		  new DataLine.Info(SourceDataLine.class, asRequested)); ) { 

			line.open(asRequested);
	        line.start();
            byte[] buffer = new byte[1024];
            int read = 0;
            // stopped is checked once per 1024-byte chunk, so a stop takes effect after at most
            // one more write.
            while (read != -1 && !stopped) {
            	read = ais.read(buffer, 0, buffer.length);
                if (read != -1) {
                    line.write(buffer, 0, read);
                }
            }
	        // Drain is skipped on stop so playback ends without waiting for the buffered audio.
	        if (!stopped) {
	            line.drain();
	        }
	        
            line.stop();
            line.close();
            ais.close();
		} catch (ThreadDeath e) {
			//the playing thread was stopped, resources are closed above
		}
    }

    /**
     * <p>Setter for the field <code>stopped</code>.</p>
     * @param stopped the stopped to set
     */
    public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

    /**
     * <p>Setter for the field <code>name</code>.</p>
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * <p>Setter for the field <code>url</code>.</p>
     * @param url the url to set
     * @throws java.io.FileNotFoundException if any.
     * @throws java.net.MalformedURLException if any.
     * @throws app.ui.InvalidFormatException if any.
     */
    public void setURL(URL url) throws 
		    FileNotFoundException, 
		    MalformedURLException, 
		    InvalidFormatException {
	
    	//check file exists and has audio format
	    if ( url.getProtocol().equals("file") ) {
		    try {
			    File audio = new File(url.toURI());
			    if ( ! audio.exists() ) 
				    throw new FileNotFoundException(
						    "file " + audio.getAbsolutePath() + " does not exists");
			    AudioFileFilter afc = new AudioFileFilter();
			    if ( ! afc.accept(audio) )
				    throw new InvalidFormatException(
						    "file " + audio.getAbsolutePath() + " is not in a vaild format (these are " + afc.getDescription() + ")");
		    } catch ( URISyntaxException syntax ) {
			    throw new MalformedURLException(
					    syntax.getMessage() + "; " + syntax.getReason());
		    }
	    }
	
	    this.url = url;
        // A name already set is kept; otherwise it is built from the last path segment of the URL.
        if ( name == null ) {
		    String path = url.getPath();
		    if ( path.indexOf("/")<0 ) {
	            setName(Messages.format("settings.sound.file", path));
		    } else {
	            setName(
	            	Messages.format(
	            			"settings.sound.file", 
	            			path.substring(path.lastIndexOf("/")+1)));
		    }
		}
			
    }

    /** {@inheritDoc} */
    public String toString() {
        return getName();
    }

    /**
     * flag used to early stops the clip
     */
    private boolean stopped = false;

    /**
     * name of the clip, by default the file name
     */
	private String name;
    /**
     * location of the clip
     */
    private URL url = null;
}
