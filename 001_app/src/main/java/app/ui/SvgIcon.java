/*
 * Icon that renders an SVG resource with Batik at a size scaled from the label font. reload
 * computes the logical size, and paintIcon transcodes on first use into a raster enlarged by the
 * display scale. The transcoder is cached in a static map keyed by path, name, scale and size, so
 * icons sharing those values reuse one raster. Cache access is synchronized. The raster is drawn
 * with the graphics scaled down by the same factor, and the optional filter is applied at paint
 * time without being cached.
 */
package app.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.UIManager;

import org.apache.batik.anim.dom.SVGDOMImplementation;
import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscodingHints;
import org.apache.batik.transcoder.image.ImageTranscoder;

public class SvgIcon implements Cloneable, Icon, Reloadable {
	/**
	 * Shared by all instances and guarded by synchronizing on itself. Entries are only added,
	 * after a successful transcode.
	 */
	private static Map<String, BufferedImageTranscoder> iconCache = new HashMap<String, BufferedImageTranscoder>();

	private final ResourceLoader loader;
	private final String path;
	private final String name;
	private int baseWidth;
	private int baseHeight;
	private ImageFilter filter;
	/**
	 * Logical size set by reload; the base size stays unchanged so it can be rescaled later.
	 */
	private int scaledWidth;
	private int scaledHeight;

	public SvgIcon(final ResourceLoader loader, final String path, final String name, final ImageFilter imageFilter, final int width, final int height) {
		this.loader = loader;
		this   .path     = path;
		this   .name     = name;
		this   .filter   = imageFilter;
		this   .baseWidth  = width;
		this   .baseHeight = height;
		// Computes the scaled size at once so the icon reports a size before its first paint.
		reload();
	}

	public SvgIcon copy() {
		// The copy shares the same filter object and recomputes its size from the current font.
		return new SvgIcon(loader, path, name, filter, baseWidth, baseHeight);
	}

	@Override
	public int getIconHeight() {
		return scaledHeight;
	}

	@Override
	public int getIconWidth() {
		return scaledWidth;
	}

	public int getBaseHeight() {
		return baseHeight;
	}

	public int getBaseWidth() {
		return baseWidth;
	}

	@Override
	public void paintIcon(final Component component, final Graphics graphics, final int x, final int y) {
		// The raster is transcoded s times larger than the logical size.
		final int s = DisplayScale.getScale((Graphics2D) graphics);
		BufferedImageTranscoder t = null;
		synchronized (iconCache) {
			final int w = getIconWidth();
			final int h = getIconHeight();
			// Parts are joined without separators: path "a/", name "b", scale 2 and 16x16 give
			// "a/b21616".
			final String cacheKey = path + name + String.valueOf(s) + String.valueOf(w) + String.valueOf(h);
			final boolean isNewIcon = !iconCache.containsKey(cacheKey);
			if (isNewIcon) {
				// When the resource is missing, nothing is painted or cached, so the lookup runs
				// again on the next paint.
				if (loader.getResourceUrl(path, name) == null) {
					return;
				}
				final SVGDOMImplementation impl = (SVGDOMImplementation) SVGDOMImplementation.getDOMImplementation();
				final TranscodingHints hints = new TranscodingHints();
				hints.put(ImageTranscoder.KEY_DOM_IMPLEMENTATION, impl);
				hints.put(ImageTranscoder.KEY_DOCUMENT_ELEMENT_NAMESPACE_URI, "http://www.w3.org/2000/svg");
				hints.put(ImageTranscoder.KEY_DOCUMENT_ELEMENT_NAMESPACE_URI, "http://www.w3.org/2000/svg");
				hints.put(ImageTranscoder.KEY_DOCUMENT_ELEMENT, "svg");
				hints.put(ImageTranscoder.KEY_XML_PARSER_VALIDATING, false);
				// Size in device pixels: a 16x16 icon at scale 2 is transcoded to 32x32.
				hints.put(ImageTranscoder.KEY_WIDTH, (float) w * s);
				hints.put(ImageTranscoder.KEY_HEIGHT, (float) h * s);
				t = new BufferedImageTranscoder();
				t.setTranscodingHints(hints);
				try (InputStream inputStream = loader.getResourceStream(path, name)) {
					// A null output is accepted because writeImage ignores it and the image stays
					// in the transcoder.
					t.transcode(new TranscoderInput(inputStream), null);
					// Only a successful transcode is cached; after a failure nothing is painted.
					iconCache.put(cacheKey, t);
				} catch (TranscoderException | IOException ex) {
					if (AppResources.logger.isLoggable(Level.WARNING)) AppResources.logger.log(Level.WARNING, ex.getMessage() + " for " + name, ex);
					t = null;
				}
			} else {
				t = iconCache.get(cacheKey);
			}
		}
		if (t == null) {
			return;
		}
		((Graphics2D) graphics).scale(1.0 / s, 1.0 / s);
		if (filter != null) {
			// A new filtered image is built on every paint; the cached raster stays unfiltered.
			final FilteredImageSource source = new FilteredImageSource(t.getImage().getSource(), filter);
			final Image image = Toolkit.getDefaultToolkit().createImage(source);
			image.getWidth(null); // trigger async build of an image
			graphics.drawImage(image, x, y, component);
		} else {
			graphics.drawImage(t.getImage(), x, y, component);
		}
		((Graphics2D) graphics).scale(s, s);
	}

	/**
	 * When scaling is enabled, scales the base size by the "Label.font" size relative to 11
	 * (11 is used when that font is not set); otherwise uses the base size as is.
	 */
	@Override
	public void reload() {
		if (AppResources.isEnabled()) {
			final int currentFontSize = UIManager.getFont("Label.font") != null ? UIManager.getFont("Label.font").getSize() : 11;
			// A 16-pixel base with a 13-point label font gives round(16 * 13 / 11) = round(18.9) =
			// 19.
			scaledWidth  = Math.round(baseWidth  * currentFontSize / 11f);
			scaledHeight = Math.round(baseHeight * currentFontSize / 11f);
		} else {
			scaledWidth  = baseWidth;
			scaledHeight = baseHeight;
		}
	}

	@Override
	public Object clone() {
		// Returns a new instance built by copy rather than a field-by-field clone.
		return copy();
	}
}
