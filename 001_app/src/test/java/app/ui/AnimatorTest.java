/*
 * Tests the Animator and what it drives: timing from start to end, reverse repeats, a panel fade,
 * a sliding crossfade, argument and state checks, and rounded-rectangle interpolation. Each test
 * waits for the end event from its Recorder, then flushes the event thread before it checks that
 * the animator has stopped.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.animation.timing.Animator.Direction;
import org.jdesktop.animation.timing.Animator.RepeatBehavior;
import org.jdesktop.animation.timing.TimingTarget;
import org.junit.Test;

public class AnimatorTest {

    /** Records what an animator sends; end() opens the latch. */
    static class Recorder implements TimingTarget {
        /**
         * Fractions are kept in the order they arrive; last() expects at least one.
         */
        final List<Float> fractions = new ArrayList<Float>();
        /**
         * A count of one means awaitEnd returns at the first end event.
         */
        final CountDownLatch ended = new CountDownLatch(1);
        int begins;
        int repeats;

        public void timingEvent(float fraction) {
            fractions.add(fraction);
        }

        public void begin() {
            begins++;
        }

        public void end() {
            ended.countDown();
        }

        public void repeat() {
            repeats++;
        }

        float last() {
            return fractions.get(fractions.size() - 1);
        }
    }

    /**
     * Fails if the animator has not ended within 10 seconds.
     */
    private static void awaitEnd(Animator animator, Recorder recorder) throws Exception {
        assertTrue("animator did not end", recorder.ended.await(10, TimeUnit.SECONDS));
        // end() comes from stop() on the event thread, before it clears the running flag.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertFalse(animator.isRunning());
    }

    @Test
    public void runsTargetFromZeroToOneOverItsDuration() throws Exception {
        Recorder recorder = new Recorder();
        Animator animator = new Animator(300, recorder);
        // The clock starts before start(), so the elapsed time covers the whole run and can only
        // come out longer than the real one.
        long started = System.nanoTime();
        animator.start();
        awaitEnd(animator, recorder);
        long elapsedMs = (System.nanoTime() - started) / 1000000;

        assertTrue("ended after " + elapsedMs + " ms", elapsedMs >= 300);
        assertEquals(1, recorder.begins);
        // The first tick may arrive late, so the first fraction only has to be within 0.2 of zero.
        assertEquals(0f, recorder.fractions.get(0), 0.2f);
        // The last fraction must be exactly 1.
        assertEquals(1f, recorder.last(), 0f);
        // Each fraction must be at least the one before it, so the run never goes backward.
        for (int i = 1; i < recorder.fractions.size(); i++) {
            assertTrue(recorder.fractions.toString(), recorder.fractions.get(i) >= recorder.fractions.get(i - 1));
        }
    }

    @Test
    public void reverseRepeatGoesUpThenBackDown() throws Exception {
        Recorder recorder = new Recorder();
        // 250 ms per cycle, 2 cycles, and the second cycle is reversed.
        Animator animator = new Animator(250, 2, RepeatBehavior.REVERSE, recorder);
        animator.start();
        awaitEnd(animator, recorder);

        assertTrue(recorder.repeats >= 1);
        float max = 0;
        int top = 0;
        // Finds the highest fraction and where it came; a peak before the last event means the
        // values fell again afterward.
        for (int i = 0; i < recorder.fractions.size(); i++) {
            if (recorder.fractions.get(i) > max) {
                max = recorder.fractions.get(i);
                top = i;
            }
        }
        assertTrue("peak " + max, max > 0.7f);
        assertTrue(recorder.fractions.toString(), top < recorder.fractions.size() - 1);
        // The second cycle runs backward, so a whole number of cycles holds the start point.
        assertEquals(0f, recorder.last(), 0f);
    }

    @Test
    public void fadeDrivenByAnimatorReachesFullAlphaThenClears() throws Exception {
        final FadingPanelEffect fade = new FadingPanelEffect();
        fade.panel = new JPanel();
        fade.color = Color.BLUE;
        final List<Integer> alphas = new ArrayList<Integer>();
        // Added as a listener next to the fade, it reads the panel's FADING_COLOR alpha at each
        // timing event.
        Recorder recorder = new Recorder() {
            @Override
            public void timingEvent(float fraction) {
                super.timingEvent(fraction);
                alphas.add(((Color) fade.panel.getClientProperty("FADING_COLOR")).getAlpha());
            }
        };
        Animator animator = new Animator(200, fade);
        animator.addListener(recorder);
        animator.start();
        awaitEnd(animator, recorder);

        // The fade ends at alpha 200 and starts below 100; once the animation ends the client
        // property is removed.
        assertEquals(200, alphas.get(alphas.size() - 1).intValue());
        assertTrue(alphas.toString(), alphas.get(0) < 100);
        assertNull(fade.panel.getClientProperty("FADING_COLOR"));
    }

    @Test
    public void transitionSlidesToTheNextPanelAndShowsOnlyIt() throws Exception {
        final CrossfadePanel panel = new CrossfadePanel();
        final JPanel first = new JPanel();
        final JPanel second = new JPanel();
        final TransitionRunnable transition = new TransitionRunnable();
        // Both transitions run on the event thread: the first one shows the first panel, then the
        // panel is laid out and the second one slides the new panel in to the left.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                panel.setSize(200, 100);
                transition.panel = panel;
                transition.next = first;
                transition.run();
                panel.doLayout();
                transition.next = second;
                transition.direction = SlideDirection.LEFT;
                transition.run();
            }
        });
        // The current panel switches at once, before the animation has finished.
        assertEquals(second, panel.current);
        final List<Float> progress = new ArrayList<Float>();
        final List<Component> shown = new ArrayList<Component>();
        long deadline = System.currentTimeMillis() + 5000;
        // Checks every 20 ms, for at most 5 seconds, until progress reads -1 and fromImage is
        // cleared; the progress value is recorded at each check.
        while (shown.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    progress.add(panel.progress);
                    if (panel.progress == -1 && panel.fromImage == null) {
                        shown.addAll(Arrays.asList(panel.getComponents()));
                    }
                }
            });
        }
        // When the transition is done, only the second panel remains as a child, and the target
        // image is cleared.
        assertEquals(Arrays.asList(second), shown);
        assertNull(panel.toImage);
        float max = 0;
        for (float p : progress) {
            max = Math.max(max, p);
        }
        // At least one check must have caught the transition in progress, with a value in the
        // range (0, 1].
        assertTrue(progress.toString(), max > 0 && max <= 1);
    }

    @Test
    public void rejectsBadArgumentsAndChangesWhileRunning() throws Exception {
        try {
            // A repeat count of 0.5 is below 1 and must be rejected, while the -1 on the next line
            // is accepted.
            new Animator(100, 0.5, RepeatBehavior.LOOP, null);
            fail("repeat count below 1");
        } catch (IllegalArgumentException expected) {
        }
        new Animator(100, -1, RepeatBehavior.LOOP, null);
        Animator animator = new Animator(100, new Recorder());
        try {
            // An initial fraction above 1 is rejected.
            animator.setInitialFraction(1.5f);
            fail("initial fraction above 1");
        } catch (IllegalArgumentException expected) {
        }
        Recorder recorder = new Recorder();
        animator = new Animator(100, recorder);
        animator.start();
        try {
            // Changing the direction while the animator runs throws IllegalStateException; the
            // test then waits for the end so the animator stops before the test finishes.
            animator.setDirection(Direction.BACKWARD);
            fail("changed while running");
        } catch (IllegalStateException expected) {
        }
        awaitEnd(animator, recorder);
    }

    @Test
    public void roundRectInterpolatesEveryValueAndKeepsStart() {
        RoundRectangle2D start = new RoundRectangle2D.Float(10, 0, 100, 40, 8, 8);
        RoundRectangle2D end = new RoundRectangle2D.Float(30, 20, 200, 80, 16, 0);
        // At 0.25 each value moves a quarter of the way: x goes from 10 to 15 on the way to 30,
        // width from 100 to 125 on the way to 200, arc width from 8 to 10, and arc height from 8
        // down to 6.
        RoundRectangle2D mid = new RoundRectInterpolator().interpolate(start, end, 0.25f);

        // The result keeps the Float subclass, and reading start.getX() afterwards shows the start
        // shape was left unchanged.
        assertEquals(RoundRectangle2D.Float.class, mid.getClass());
        assertEquals(new RoundRectangle2D.Float(15, 5, 125, 50, 10, 6), mid);
        assertEquals(10, start.getX(), 0);
    }
}
