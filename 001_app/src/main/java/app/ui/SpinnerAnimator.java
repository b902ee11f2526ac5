package app.ui;

final class SpinnerAnimator extends FadeAnimation
{
	SpinnerCanvas canvas;

	/**
	 * Sets the current position in the animation.
	 */
	@Override
	public void setProgress( final float fraction )
	{
		// Fraction 0..1 maps to one full turn of 0..segment count.
		canvas.setProgress( fraction * canvas.getSegments().length );
	}
}
