package app.ui;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.lang.ref.WeakReference;

/**
 * Fills rasters from a ColorSource and shares one spare raster across instances through a weak
 * static cache.
 */
public class GhostPaintContext implements PaintContext
{
	private ColorSource source;
	private Raster saved;
	private static ColorModel argbmodel = ColorModel.getRGBdefault();

	private static ColorModel cachedModel;
	private static WeakReference<Raster> cached;

	public GhostPaintContext(final ColorSource source)
	{
		this.source = source;
	}

	public void dispose()
	{
		if (saved != null)
		{
			cacheRaster(argbmodel, saved);
			saved = null;
		}
	}

	public ColorModel getColorModel()
	{
		return argbmodel;
	}

	/**
	 * A cached raster is handed out only if its model matches and it is large enough, and it is
	 * then removed from the cache.
	 */
	private static synchronized Raster obtainRaster(final ColorModel cm, final int w, final int h)
	{
		if (cm == cachedModel && cached != null)
		{
			final Raster raster = cached.get();
			if (raster != null && raster.getWidth() >= w && raster.getHeight() >= h)
			{
				cached = null;
				return raster;
			}
		}
		return cm.createCompatibleWritableRaster(w, h);
	}

	/**
	 * Keeps the existing cached raster if it covers the new one or has at least as many pixels,
	 * e.g. 100x10 stays over 20x20.
	 */
	private static synchronized void cacheRaster(final ColorModel cm, final Raster ras)
	{
		if (cached != null)
		{
			final Raster cras = cached.get();
			if (cras != null)
			{
				final int cw = cras.getWidth();
				final int ch = cras.getHeight();
				final int w = ras.getWidth();
				final int h = ras.getHeight();
				if (cw >= w && ch >= h)
				{
					return;
				}
				if (cw * ch >= w * h)
				{
					return;
				}
			}
		}
		cachedModel = cm;
		cached = new WeakReference<Raster>(ras);
	}

	/**
	 * {@link #getRaster getRaster} method returns an instance of a raster with requested bounds arranged by coordinates of the band.
	 * Rectangular raster is created from the pool of cached instances.
	 * Obtained from {@link #obtainRaster(ColorModel, int, int)} instance can have larger bounds than requested
	 * 
	 * @param x - absolute upperleft coordinate of band
	 * @param y - absolute upper coordinate of band
	 * @param w - width of the band
	 * @param h - height of the band
	 */

	public Raster getRaster(final int x, final int y, final int w, final int h)
	{
		Raster ras = saved;
		if (ras == null || ras.getWidth() < w || ras.getHeight() < h)
		{
			ras = obtainRaster(argbmodel, w, h);
			saved = ras;
		}
		final DataBufferInt bufferedInt = (DataBufferInt) ras.getDataBuffer();
		int idx = bufferedInt.getOffset();
		// Rows of a larger raster have unused tail pixels; the index skips them, e.g. width 100
		// with w 80 skips 20 per row.
		final int extra = ras.getWidth() - w;
		final int[] data = bufferedInt.getData();
		for (int yc = 0; yc < h; yc++)
		{
			for (int xc = 0; xc < w; xc++)
			{
				data[idx++] = getSource().colorAt(x+xc, y+yc);
			}
			idx += extra;
		}
		return ras;
	}

	public ColorSource getSource()
	{
		return source;
	}
}
