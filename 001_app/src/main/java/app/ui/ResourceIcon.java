package app.ui;

import javax.swing.ImageIcon;

/**
 * An image icon loaded through a resource loader from a path and a name.
 */
public class ResourceIcon extends ImageIcon {

	public ResourceIcon(ResourceLoader loader, String path, String name) {
		super(loader.getResourceUrl(path, name));
	}
}
