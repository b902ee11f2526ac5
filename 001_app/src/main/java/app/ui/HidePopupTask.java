/*
 * Runnable that sleeps about 100 milliseconds and then hides the popup of the listener's button.
 */
package app.ui;

class HidePopupTask implements Runnable {

	final PopupOutsideClickListener listener;

	HidePopupTask(PopupOutsideClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		listener.button.hidePopup();
	}
}
