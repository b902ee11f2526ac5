package app.ui;

/**
 * Redoes the layout of a status panel.
 */
class LayoutRunnable implements Runnable
{
	/**
	 * Must be set before run(), otherwise run() throws NullPointerException.
	 */
	StatusPanel panel;

	/**
	 * Calls doLayout()
	 */
	public void run() 
	{
		panel.doLayout();
	}
}
