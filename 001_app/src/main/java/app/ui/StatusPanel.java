package app.ui;

import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Paint;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A status panel showing an indicator and a message label. Different
 * message types are represented by different icons.
 */
public class StatusPanel extends JPanel implements StatusIconProvider
{
	private JLabel messageLabel;
	private JPanel contentPanel;
	private SegmentedComponent indicator;

	/**
	 * Creates the panel with the indicator, the message label and a filler.
	 */
	public StatusPanel()
	{
		this.setBorder( new SeparatorBorder() );
		this.setLayout( new GridBagLayout() );
		// add indicator and message
		this.add( this.getIndicator(), new Constraints().setInsets( 1, 4, 1, 0 ) );
		this.getContentPanel().add( this.getMessageLabel(), new Constraints( 0, 0 ) );
		this.add( this.getContentPanel(), new Constraints().setInsets( 1, 4, 1, 4 ) );
		// add filler
		this.add( SwingUtils.createOpaquePanel(), new Constraints().setFill( GridBagConstraints.HORIZONTAL ).setWeight( 1, 0 ) );
	}
	
	/**
	 * Returns the indicator, which is hidden by default.
	 */
	public SegmentedComponent getIndicator()
	{
		// Created on first use; the panel's constructor calls this, so the indicator exists once
		// the panel is built.
		if( indicator == null )
		{
			indicator = new SpokeIcon();
			
			// set size
			Dimension dim = new Dimension( 14, 14 );
			this.indicator.setPreferredSize( dim );
			this.indicator.setMinimumSize( dim );
			this.indicator.setSize( dim );
			
			// Hidden until a caller shows it, so an idle status bar shows only the message.
			indicator.setVisible( false );
		}
		return indicator;
	}

	/**
	 * Returns the label used to display the message.
	 */
	protected JLabel getMessageLabel()
	{
		if( messageLabel == null )
		{
			// A single space, not an empty string, keeps the label's preferred height so the bar
			// does not collapse before the first message.
			messageLabel = new JLabel( " " );
		}
		return( messageLabel );
	}
	
	/**
	 * Returns the content panel.
	 */
	public JPanel getContentPanel()
	{
		if( contentPanel == null )
		{
			contentPanel = SwingUtils.createOpaquePanel();
		}
		return( contentPanel );
	}


	/**
	 * Paints a vertical gradient from the background color to a translucent
	 * variant of it.
	 */
	protected void paintComponent(Graphics g) 
	{
		// Without Java2D no gradient can be set, so nothing is painted and the background is left
		// as is.
		if( !(g instanceof Graphics2D) )
		{
			return;
		}
		
		Graphics2D g2 = (Graphics2D) g;
	    // The previous paint is put back afterwards so later painting with this Graphics is not
	    // tinted by the gradient.
	    Paint oldPaint = g2.getPaint();
	    // The gradient runs top to bottom along the centre line; the bottom colour has alpha 50 of
	    // 255.
	    g2.setPaint( new GradientPaint( this.getWidth() / 2, 0, this.getBackground(), this.getWidth() / 2, this.getHeight(), ColorCodec.withAlpha( this.getBackground(), 50) ) );
	    g2.fillRect( 0, 0, this.getWidth(), this.getHeight() );
	    g2.setPaint( oldPaint );

	}
	
	/**
	 * Returns the icon for the specified type.
	 */
	public Icon getIcon( StatusType type )
	{
		switch( type )
		{
			case INFORMATION:
				return( AppResources.getInstance().getScaledIcon( "icon_done.svg", 14, 14 ) );
			
			case ERROR:
				return( AppResources.getInstance().getScaledIcon( "icon_error.svg", 14, 14 ));
				
			case WARNING:
				return( AppResources.getInstance().getScaledIcon( "WarningSmall.svg", 14, 14 ) );
				
			// Any other type yields no icon; callers must accept null.
			default:
				return null;
		}
	}
}
