/*
 * A CloseAction for a dialog, titled with the common.closetitle message string.
 */
package app.ui;

import javax.swing.JDialog;

public class CloseDialog extends CloseAction {
	public CloseDialog( JDialog parent) {
		super( parent, Messages.getString( "common.closetitle"));
	}
}
