/*
 * Batik image transcoder that keeps the rendered ARGB image in memory. createImage stores the
 * buffer that getImage later returns, so the result is read from this object rather than from a
 * transcoder output.
 */
package app.ui;

import java.awt.image.BufferedImage;

import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.ImageTranscoder;

class BufferedImageTranscoder extends ImageTranscoder {
	private BufferedImage image = null;

	@Override
	public BufferedImage createImage(final int w, final int h) {
		image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		return image;
	}

	public BufferedImage getImage() {
		return image;
	}

	/**
	 * Left empty because the image is read through getImage, which is why SvgIcon can pass a null
	 * output.
	 */
	@Override
	public void writeImage(final BufferedImage img, final TranscoderOutput out) {
	}
}
