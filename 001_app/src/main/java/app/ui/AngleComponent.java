package app.ui;

import javax.swing.JComponent;

/**
 * Simple component to represent an angle. Changes fire the 'angle'
 * property change event.
 * */
public class AngleComponent extends JComponent
{
	private double angle;

	/**
	 * Creates a new AngleComponent.
	 */
	public AngleComponent()
	{
		this.updateUI();
	}

	/**
	 * Gets the angle in degrees, from -180 to 180.
	 */
	public double getAngle()
	{
		return angle;
	}

	/**
	 * Sets the angle.
	 * @param angle The angle in Degrees. The angle is automatically 
	 * converted to between -180 and 180.
	 * 
	 */
	public void setAngle( double angle )
	{
		// The angle is normalised to -180..180. Example: 190 becomes -170; exactly 180 and -180
		// are both kept.
		while( angle > 180.0 )
		{
			angle -= 360.0;
		}
		while( angle < -180.0 )
		{
			angle += 360.0;
		}
		// An event fires only on real change, so equal settings give no event.
		if( this.angle != angle )
		{
			double oldAngle = this.angle;
			this.angle = angle;
			firePropertyChange( "angle", oldAngle, this.angle );
		}
	}

	public void updateUI()
	{
		// This always sets a new DialUI, ignoring the look and feel.
		setUI( new DialUI() );
	}

}
