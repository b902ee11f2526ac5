package app.ui;

/*
 * Moves the highlighted segment of a segmented component along with the
 * animation progress.
 */
final class SegmentedProgressListener extends FadeAnimation {

	SegmentedComponent chart;

	@Override
	public void setProgress(float i) {
		this.chart.setCurrentIndex((int) (i
				* this.chart.segments.length));
	}
}
