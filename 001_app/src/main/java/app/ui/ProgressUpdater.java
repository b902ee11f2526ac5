package app.ui;

/**
 * Sets the value and text of the progress dialog's bar.
 */
class ProgressUpdater implements Runnable 
{
	int percent;
	ProgressDialog dialog;
	
	public void run()
	{
		// dialog must be set before run(); percent is shown as both bar value and text.
		dialog.getProgressBar().setValue( this.percent );
		dialog.getProgressBar().setString(Integer.toString(this.percent)+" %");
	}

}
