/*
 * Carries one object under a single DataFlavor. The object is returned only for an equal flavor,
 * and any other flavor throws UnsupportedFlavorException.
 */
package app.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class SimpleTransferable implements Transferable
{
	private DataFlavor flavor;
	private Object obj;

	public SimpleTransferable(final DataFlavor flavor, final Object obj)
	{
		this.flavor = flavor;
		this.obj = obj;
	}

	@Override
	public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException
	{
		if (flavor.equals(this.flavor))
		{
			return obj;
		}
		else
		{
			throw new UnsupportedFlavorException(flavor);
		}
	}

	@Override
	public DataFlavor[] getTransferDataFlavors()
	{
		// A new array is built on each call, so callers cannot replace the stored flavor through
		// it.
		return new DataFlavor[]{flavor};
	}

	@Override
	public boolean isDataFlavorSupported(final DataFlavor flavor)
	{
		// The array has one element, so the result is true only when the given flavor equals the
		// stored one.
		final DataFlavor[] flavors = getTransferDataFlavors();
		for (int i = 0; i < getTransferDataFlavors().length; i++)
		{
			if (flavor.equals(flavors[i]))
			{
				return true;
			}
		}
		return false;
	}
}
