/*
 * Paints a SegmentedProgressBar as rounded segments laid end to end, each sized by its value's
 * share of the bar's total. paintDeterminate undoes the display scale to work in device pixels,
 * outlines the segments in one pass, and fills each with two gradient halves in a second. It then
 * restores the scale, rendering hints, clip and paint it found.
 */
package app.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Arranges multiple segments of progress indicators based on a predetermined scaling of values
 * taken as fractional percentages of the whole.
 * 
 */
class SegmentedProgressBarUI extends BasicProgressBarUI
{
  /**
   * Corner arc diameter in logical pixels; every use multiplies it by the display scale.
   */
  protected final int arcSize = 6;

  public static ComponentUI createUI(JComponent c)
  {
    return new SegmentedProgressBarUI();
  }

  /**
   * Length of segment index along width: 0 when the model's range is empty, an equal share when
   * total is 0, else floor(width × value / total). Example: width 200, values 1 and 3, total 4
   * gives 50 for index 0. The equal share uses integer division, so 200 over 3 colors gives 66.
   */
  private int segmentLength(int index, int width)
  {
    BoundedRangeModel model = progressBar.getModel();

    if (model.getMaximum() - model.getMinimum() == 0)
    {
      return 0;
    }
    else if (((SegmentedProgressBar) progressBar).total == 0)
    {
      return (int) Math.floor(width / ((SegmentedProgressBar) progressBar).colors.size());
    }
    else return (int) Math.floor(width * ((SegmentedProgressBar) progressBar).values.get(index) / ((SegmentedProgressBar) progressBar).total);
  }

  @Override
  protected void paintDeterminate(Graphics gc, JComponent c)
  {
    // Scaling and gradient paint need Graphics2D, so any other Graphics gets nothing drawn.
    if (!(gc instanceof Graphics2D))
    {
      return;
    }
    Graphics2D g = (Graphics2D) gc;
    // Paint, hints and clip are saved so the Graphics can be left as it was received.
    Paint original = null;
    Shape oldClip;
    original = g.getPaint();

    RenderingHints originalHints = g.getRenderingHints();

    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    oldClip = g.getClip();

    int scale = DisplayScale.getScale(g);

    // Drawing at 1/scale puts the coordinates below in device pixels, which is why the bar size is
    // multiplied by scale; a bar 100 wide at scale 2 gives barWidth 198.
    if (scale != 1)
    {
      g.scale(1.0 / scale, 1.0 / scale);
    }
    Insets insets = progressBar.getInsets(); // area for border

    int barWidth = progressBar.getWidth() * scale - 2;
    int barHeight = progressBar.getHeight() * scale - 2;

    int start = 0;
    int width = progressBar.getOrientation() == SwingConstants.HORIZONTAL
        ? barWidth
        : barHeight;

    for (int i = 0; i < ((SegmentedProgressBar) progressBar).colors.size(); i++)
    {
      int leftWidth = segmentLength(i, width);

      // The last segment takes all remaining length, so floor rounding leaves no gap: width 198
      // with earlier segments ending at 150 gives 47.
      if (i == ((SegmentedProgressBar) progressBar).colors.size() - 1)
      {
        leftWidth = width - 1 - start;
      }
      else if (leftWidth < (6 * scale) + 1)
      {
        // Too short to show its arc, the segment is skipped without advancing start, so the next
        // segment begins where this one would have.
        continue;
      }
      // True when another segment follows inside the bar; the shape then reaches one arc past its
      // trailing edge, and one arc before its leading edge when start is past 0, so those corners
      // fall outside the clip.
      boolean extendedRenderArc = i < ((SegmentedProgressBar) progressBar).colors.size() - 1 && start + leftWidth < width - 1;

      g.setColor(((SegmentedProgressBar) progressBar).colors.get(i));

      if (progressBar.getOrientation() == SwingConstants.HORIZONTAL)
      {
        // The clip is this segment's span plus one pixel, so only corners at the bar's ends stay
        // round.
        g.setClip(insets.left + start, insets.top, leftWidth + 1, barHeight);
        g.drawRoundRect(insets.left + start - (start > 0
            ? arcSize * scale
            : 0), insets.top, leftWidth + (extendedRenderArc
                ? (arcSize * scale)
                : 0) + (start > 0
                    ? (arcSize * scale)
                    : 0), barHeight - 1, arcSize * scale, arcSize * scale);
      }
      else {
        // vertical orientation of progress bar
        g.setClip(insets.left, insets.top + start, barWidth, leftWidth + 1);
        g.drawRoundRect(insets.left, insets.top + start, barWidth - 1, leftWidth, arcSize * scale, arcSize * scale);
      }
      start += leftWidth;
    }
    // The fill pass starts again from offset 0; its skip threshold is a fixed 7, which matches the
    // outline pass's 6 × scale + 1 only at scale 1.
    start = 0;

    for (int i = 0; i < ((SegmentedProgressBar) progressBar).colors.size(); i++)
    {
      int leftWidth = segmentLength(i, width);

      if (i == ((SegmentedProgressBar) progressBar).colors.size() - 1)
      {
        leftWidth = width - 1 - start;
      }
      else if (leftWidth < 7)
      {
        continue;
      }
      boolean extendedRenderArc = i < ((SegmentedProgressBar) progressBar).colors.size() - 1 && start + leftWidth < width - 1;

      if (progressBar.getOrientation() == SwingConstants.HORIZONTAL)
      {
        g.setPaint(new GradientPaint(0, insets.top + 1,
            ColorCodec.shiftChannels(((SegmentedProgressBar) progressBar).colors.get(i), 80), 0, barHeight, ((SegmentedProgressBar) progressBar).colors.get(i)));

        // The top half runs from a ColorCodec.shiftChannels variant down to the segment color,
        // clipped to height (barHeight - 2) / 2, for example 9 for barHeight 20.
        g.setClip(insets.left + start + 1, insets.top + 1, extendedRenderArc
            ? leftWidth
            : leftWidth - 1, (barHeight - 2) / 2);

        g.fillRoundRect(insets.left + start + 1 - (start > 0
            ? (arcSize * scale)
            : 0), insets.top + 1, (extendedRenderArc
                ? leftWidth
                : leftWidth - 1) + (extendedRenderArc
                    ? (arcSize * scale)
                    : 0) + (start > 0
                        ? (arcSize * scale)
                        : 0), barHeight, arcSize * scale, arcSize * scale);
      }
      else {
        // Vertical bars split into left and right halves instead, the left one a plain rectangle.
        g.setPaint(new GradientPaint(insets.left + 1, 0,
            ColorCodec.shiftChannels(((SegmentedProgressBar) progressBar).colors.get(i), 80), barWidth, 0, ((SegmentedProgressBar) progressBar).colors.get(i)));
        g.setClip(insets.left + 1, insets.top + start + 1, barWidth - 2, extendedRenderArc
            ? leftWidth
            : leftWidth - 1);

        g.fillRect(insets.left + 1, insets.top + start + 1, (barWidth - 2) / 2, extendedRenderArc
            ? leftWidth
            : leftWidth - 1);
      }
      if (progressBar.getOrientation() == SwingConstants.HORIZONTAL)
      {
        // The bottom half runs from the segment color to a ColorCodec.shiftBrightness variant,
        // clipped from the midline down.
        g.setPaint(new GradientPaint(0, insets.top + 1, ((SegmentedProgressBar) progressBar).colors.get(i), 0, barHeight,
            ColorCodec.shiftBrightness(((SegmentedProgressBar) progressBar).colors.get(i), 150)));
        g.setClip(insets.left + start + 1, insets.top + 1 + (barHeight - 2) / 2, extendedRenderArc
            ? leftWidth
            : leftWidth - 1, barHeight - 2);

        g.fillRoundRect(insets.left + start + 1 - (start > 0
            ? (arcSize * scale)
            : 0), insets.top + 1, (extendedRenderArc
                ? leftWidth
                : leftWidth - 1) + (extendedRenderArc
                    ? (arcSize * scale)
                    : 0) + (start > 0
                        ? (arcSize * scale)
                        : 0), barHeight - 2, arcSize * scale, arcSize * scale);
      }
      else {
        g.setPaint(new GradientPaint(insets.left + 1, 0, ((SegmentedProgressBar) progressBar).colors.get(i), barWidth, 0,
            ColorCodec.shiftBrightness(((SegmentedProgressBar) progressBar).colors.get(i), 150)));
        g.setClip(insets.left + 1 + (barWidth - 2) / 2, insets.top + start + 1, (barWidth - 2) / 2, extendedRenderArc
            ? leftWidth
            : leftWidth - 1);

        g.fillRoundRect(insets.left + 1 + (barWidth - 2) / 2, insets.top + start + 1, barWidth - 2, extendedRenderArc
            ? leftWidth
            : leftWidth - 1, arcSize * scale, arcSize * scale);
      }
      start += leftWidth;
    }
    if (scale != 1)
    {
      g.scale(scale, scale);
    }

    g.setRenderingHints(originalHints);
    g.setClip(oldClip);

    g.setPaint(original);
  }
}
