/*
 * Robolectric tests placed in the transition package so they can call w directly. Each lays an
 * empty FrameLayout into a real activity's content and queues a request on it. It then adds a
 * child, fires one pre-draw pass by hand and reads the root's entry in the running-transitions
 * map.
 */
package android.support.transition;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DelayedTransitionTest {

    private ViewGroup content;
    private FrameLayout root;

    @Before
    public void layOutSceneRoot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        root = new FrameLayout(activity);
        content.addView(root);
        // Drains what setup and addView posted, so that work does not run in the middle of a test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Transition> startOnPreDraw() {
        root.addView(new View(root.getContext()));
        // Called by hand because nothing draws frames here; the tests expect a queued transition
        // to start on this pass.
        root.getViewTreeObserver().dispatchOnPreDraw();
        // The first test later checks isEmpty on this same list object, so it must be emptied in
        // place when transitions end, not replaced.
        return w.getRunningTransitions().get(root);
    }

    @Test
    public void nextChangeRunsDefaultTransitionOnceUntilItEnds() {
        w.beginDelayedTransition(root, null);
        // Queued while the null request still waits for a draw: the test expects this Fade to be
        // dropped, leaving one AutoTransition from the first call.
        w.beginDelayedTransition(root, new Fade());
        List<Transition> running = startOnPreDraw();
        assertEquals(1, running.size());
        assertTrue(running.get(0) instanceof AutoTransition);
        // Two seconds of virtual time, enough for the transition's animators to finish and its end
        // to be reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(running.isEmpty());
    }

    @Test
    public void detachedRootCanBeQueuedAgain() {
        w.beginDelayedTransition(root, new ChangeBounds());
        // Detaching and reattaching the root while ChangeBounds is still pending: the test expects
        // that request to be cleared, so the later Fade is queued and runs alone.
        content.removeView(root);
        content.addView(root);
        shadowOf(Looper.getMainLooper()).idle();
        w.beginDelayedTransition(root, new Fade());
        List<Transition> running = startOnPreDraw();
        assertEquals(1, running.size());
        assertTrue(running.get(0) instanceof Fade);
    }
}
