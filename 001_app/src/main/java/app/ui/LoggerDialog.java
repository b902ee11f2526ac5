package app.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.logging.Level;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Dialog to show and configure the log categories.
 */
public class LoggerDialog extends JDialog
{

	private JPanel content;

	public LoggerDialog()
	{
		super( (Frame) null, "LoggerFrame" );
		// The "others" channel is skipped in the loop so it is added last.
		for( LogChannel logger : LogConfig.getAllCategories() )
		{
			if( logger != LogConfig.others )
			{
				addRow( logger );
			}
		}
		// add the others last
		addRow( LogConfig.others );
		build();
	}

	/**
	 * Adds a row to the dialog
	 * @param logger The category to add a row for.
	 */
	public void addRow( final LogChannel logger )
	{
		// Each row colours itself from its channel.
		JPanel line = new LoggerRowPanel( this, new GridBagLayout(), logger );

		// expanding panel filling up the free space
		line.add( SwingUtils.createOpaquePanel(), new Constraints().setFill( GridBagConstraints.HORIZONTAL ).setWeight( 1, 0 ) );

		JCheckBox show = new LoggerCheckBox( this, logger.getName() + " : ", logger );
		// Every box starts selected whatever the channel's visibility; see
		// VisibilityToggleListener.
		show.setSelected( true );
		show.setOpaque( false );
		show.addActionListener( new VisibilityToggleListener( this, show, logger ) );
		line.add( show, new Constraints().setInsets( 2, 20, 2, 0 ) );

		JComboBox level = createLevelBox( logger );
		line.add( level, new Constraints().setInsets( 2, 0, 2, 10 ) );
		getContent().add( line );
	}

	/**
	 * Lays out the dialog. Used internally.
	 */
	private void build()
	{
		this.setLayout( new BorderLayout() );
		this.add( getContent() );
		this.setResizable( false );
		// Centres on screen; called before pack, so it uses the size at that time.
		this.setLocationRelativeTo( null );
		this.setAlwaysOnTop( true );
		this.pack();
	}

	/**
	 * Creates a box to specify the logger level.
	 * @param logger The channel / category this box is for.
	 * @return The box
	 */
	private JComboBox<Level> createLevelBox( final LogChannel logger )
	{
		JComboBox level = new JComboBox( new Level[] { Level.OFF, Level.SEVERE, Level.WARNING, Level.INFO, Level.CONFIG, Level.FINE, Level.FINER, Level.FINEST, Level.ALL } );
		// A level not in the list leaves the selection unchanged.
		level.setSelectedItem( logger.getLevel() );
		level.addItemListener( new LevelChangeListener( this, logger ) );
		return level;
	}

	/**
	 * Returns the content panel.
	 * @return The content
	 */
	public JPanel getContent()
	{
		if( content == null )
		{
			// Zero rows means any number of rows, four columns with a 1px gap.
			content = new LoggerGridPanel( this, new GridLayout( 0, 4, 1, 1 ) );
		}
		return content;
	}
}
