package app.ui;

/*
 * Moves the highlighted segment of a segmented component along with the
 * animation progress.
 */
final class SegmentedProgressListener extends FadeAnimation {

	SegmentedComponent indicator;

	@Override
	public void setProgress(float progress) {
		this.indicator.setCurrentIndex((int) (progress
				* this.indicator.segments.length));
	}
}
