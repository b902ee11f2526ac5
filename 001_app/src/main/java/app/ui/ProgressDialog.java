/*
 * A dialog whose progress bar is created on first request with a maximum of 100, so its values
 * read as percentages.
 */
package app.ui;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

public class ProgressDialog extends JDialog implements ProgressView
{
	private JProgressBar progressBar;

	protected JProgressBar getProgressBar()
	{
		if( this.progressBar == null )
		{
			this.progressBar = new JProgressBar();
			this.progressBar.setMaximum( 100 );
		}
		return progressBar;
	}
}
