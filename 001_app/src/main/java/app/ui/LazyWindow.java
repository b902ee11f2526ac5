/*
 * A window action that builds its window on the first getWindow call, using the subclass's
 * createWindow. It loads the window's stored state from context and title through
 * LazyWindowInitializer.
 */
package app.ui;

import java.awt.Window;

public abstract class LazyWindow<T extends Window & StorableComponent> extends FrameOpenerAction<T>
implements StorableComponent {
	final Settings context = new Settings();
	String title;
	protected abstract T createWindow();
	@Override @SuppressWarnings("unchecked") public final T getWindow() {
    if(super.getWindow()==null) {
      // Creation runs through SystemInfo.runAndWait, and the initializer checks again for an
      // existing window.
      SystemInfo.runAndWait(new LazyWindowInitializer(this));
    }
    return super.getWindow();
	}

	// Current window without triggering its creation
	T peekWindow() {
		return super.getWindow();
	}
}
