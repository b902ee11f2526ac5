/*
 * An undo action that first undoes every attribute-change document edit on top of the history,
 * then undoes one further edit, so one call removes a run of CHANGE edits together with the edit
 * beneath them. A CannotUndoException is logged at warning level instead of being thrown on.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.undo.CannotUndoException;

class UndoAction extends ActionBase
{
	final UndoRedoActions owner;

	UndoAction( final UndoRedoActions owner )
	{
		super();
		this.owner = owner;
	}

	@Override
	public void actionPerformed( final ActionEvent event )
	{
		try
		{
			// undo all pending attribute changes, then one more edit
			while( owner.getUndoHistory().canUndo() && owner.getUndoHistory().editToBeUndone() instanceof AbstractDocument.DefaultDocumentEvent && ( (AbstractDocument.DefaultDocumentEvent) owner.getUndoHistory().editToBeUndone() ).getType() == DocumentEvent.EventType.CHANGE )
			{
				owner.getUndoHistory().undo();
			}
			// The loop may have emptied the history, so it is checked again before the final undo.
			if( owner.getUndoHistory().canUndo() )
			{
				owner.getUndoHistory().undo();
			}
		}
		catch( CannotUndoException ex )
		{
			if( logger.isLoggable( Level.WARNING ) )
			{
				logger.log( Level.WARNING, ex.getMessage(), ex );
			}
		}
	}
}
