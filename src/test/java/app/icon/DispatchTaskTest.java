/*
 * Runs DispatchTask for each of its kinds, 1 to 9, against hand-built targets and checks what each
 * kind leaves in the targets' fields. The helpers build only the objects those kinds read:
 * holder() fills c, controller() fills c, c.m and a player with a timeline in c.p, and queue()
 * lists periods. Two further tests cover the pop branch of kind 2 and how kind 3 updates the
 * tracker across successive queues.
 */
package app.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.B;
import androidx.fragment.app.n_2;
import androidx.fragment.app.w0_2;

import io.flutter.embedding.android.KeyEmbedderResponder;
import io.flutter.embedding.android.KeyboardMap;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static w0_2 holder() {
        w0_2 holder = new w0_2();
        holder.c = new B();
        return holder;
    }

    /**
     * Kind 3 copies this player's timeline into the tracker's a field.
     */
    private static h0.T_2 controller() {
        h0.T_2 controller = new h0.T_2();
        controller.c = new i0.f_2();
        controller.c.m = new i0.e_2();
        h0.E_2 player = new h0.E_2();
        player.timeline = new a0.O_2();
        controller.c.p = player;
        return controller;
    }

    private static N1.z_2 queue(t0.D_2... periods) {
        N1.z_2 queue = new N1.z_2();
        queue.periods.addAll(Arrays.asList(periods));
        return queue;
    }

    @Test
    public void everyCaseRunsOnItsTarget() {
        // The view is removed after its transition starts, so the container still keeps it as a
        // disappearing child when kind 1 runs. The effect must then be listed in completed.
        FrameLayout container = new FrameLayout(context);
        View view = new View(context);
        container.addView(view);
        container.startViewTransition(view);
        container.removeView(view);
        androidx.fragment.app.e_2 effect = new androidx.fragment.app.e_2();
        effect.c = holder();
        effect.c.a = new androidx.fragment.app.p0_2();
        new DispatchTask(container, view, effect, 1).run();
        assertEquals(List.of(effect), effect.c.a.completed);

        w0_2 in = holder();
        // Without a pop, kind 2 queries the incoming holder.
        new DispatchTask(in, holder(), new n_2(), 2).run();
        assertEquals(1, in.c.enterTransitionQueries);

        h0.T_2 controller = controller();
        t0.D_2 period = new t0.D_2();
        // With a one-period queue, kind 3 sets the tracker's d to that period and its a to the
        // player's timeline.
        new DispatchTask(controller, queue(period), new t0.D_2(), 3).run();
        assertEquals(period, controller.c.m.d);
        assertEquals(((h0.E_2) controller.c.p).timeline, controller.c.m.a);

        KeyEmbedderResponder responder = new KeyEmbedderResponder();
        KeyboardMap.KeyPair pair = new KeyboardMap.KeyPair();
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // Kind 4 records the key pair and the event together as one entry.
        new DispatchTask(responder, pair, event, 4).run();
        assertEquals(List.of(List.of(pair, event)), responder.synchronizedKeys);

        WebView webView = new WebView(context);
        WebViewClientProxyApi.WebViewClientCompatImpl compat = new WebViewClientProxyApi.WebViewClientCompatImpl();
        // Kinds 5 and 6 each forward once through compat. Kinds 7 and 8 go through plain, and
        // plain's second forwarded entry is the web view followed by null.
        new DispatchTask(compat, webView, null, 5).run();
        new DispatchTask(compat, webView, null, 6).run();
        WebViewClientProxyApi.WebViewClientImpl plain = new WebViewClientProxyApi.WebViewClientImpl();
        new DispatchTask(plain, webView, null, 7).run();
        new DispatchTask(plain, webView, null, 8).run();
        assertEquals(2, compat.forwarded.size());
        assertEquals(Arrays.asList(webView, null), plain.forwarded.get(1));

        m0.e_2 request = new m0.e_2();
        request.a = 3;
        request.b = period;
        t0.H_2 events = new t0.H_2();
        t0.A_2 listener = new t0.A_2();
        // Kind 9 passes the request's a and b, together with the listener, to events as one entry.
        new DispatchTask(request, events, listener, 9).run();
        assertEquals(List.of(List.of(3, period, listener)), events.listeners);
    }

    @Test
    public void transitionQueriesTheOutgoingFragmentOnAPopOnly() {
        // When o is set, the outgoing holder is queried and the incoming one is left alone.
        // Without it, only the incoming holder is queried.
        n_2 pop = new n_2();
        pop.o = true;
        w0_2 in = holder();
        w0_2 out = holder();
        new DispatchTask(in, out, pop, 2).run();
        assertEquals(0, in.c.enterTransitionQueries);
        assertEquals(1, out.c.enterTransitionQueries);
        new DispatchTask(in, out, new n_2(), 2).run();
        assertEquals(1, in.c.enterTransitionQueries);
        assertEquals(1, out.c.enterTransitionQueries);
    }

    @Test
    public void queueUpdateKeepsEarlierPeriodsForAnEmptyQueueAndTheFirstPlayingPeriod() {
        h0.T_2 controller = controller();
        i0.e_2 tracker = controller.c.m;
        // Starting from an empty queue leaves b empty and d, e and f null.
        new DispatchTask(controller, queue(), new t0.D_2(), 3).run();
        assertEquals(List.of(), tracker.b);
        assertNull(tracker.e);
        assertNull(tracker.f);
        assertNull(tracker.d);

        t0.D_2 first = new t0.D_2();
        t0.D_2 selector = new t0.D_2();
        // The first non-empty queue sets b, e and d to its period and sets f to the selector.
        new DispatchTask(controller, queue(first), selector, 3).run();
        assertEquals(List.of(first), tracker.b);
        assertEquals(first, tracker.e);
        assertEquals(selector, tracker.f);
        assertEquals(first, tracker.d);

        t0.D_2 later = new t0.D_2();
        // e follows the newest period, while d keeps the first one.
        new DispatchTask(controller, queue(later), selector, 3).run();
        assertEquals(later, tracker.e);
        assertEquals(first, tracker.d);
        // A later empty queue leaves e and f at their last values.
        new DispatchTask(controller, queue(), new t0.D_2(), 3).run();
        assertEquals(later, tracker.e);
        assertEquals(selector, tracker.f);
    }
}
