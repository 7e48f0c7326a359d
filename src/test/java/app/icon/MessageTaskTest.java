/*
 * Runs MessageTask for kinds 0 to 12, plus one task built from an h0.L_2 and a message, against
 * small hand-built targets, and checks the fields each run changes. Each helper sets only what a
 * kind reads: owner() sets the counters and pause flag, latch() and synchronizer() set their
 * counts, timer() sets the elapsed time, and dispatcher() builds tasks that log their names. The
 * later tests cover branches: when lifecycle events fire, one-shot pending work, failed delivery,
 * the timer limit, and counting down at and below zero.
 */
package app.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import androidx.lifecycle.C_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.v_2;

import com.ryanheise.audioservice.AudioService;

import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTaskTest {

    /**
     * resumed goes to k, started to j and pauseSent to l, while o collects the lifecycle events
     * sent.
     */
    private static C_2 owner(int resumed, int started, boolean pauseSent) {
        C_2 owner = new C_2();
        owner.o = new v_2();
        owner.k = resumed;
        owner.j = started;
        owner.l = pauseSent;
        return owner;
    }

    private static q0.e_2 latch(long count) {
        q0.e_2 latch = new q0.e_2();
        latch.l = count;
        return latch;
    }

    private static j0.K_2 timer(long elapsed) {
        j0.K_2 timer = new j0.K_2();
        timer.s = new j0.N_2();
        timer.s.k = new j0.N_2();
        timer.k0 = elapsed;
        return timer;
    }

    private static z0.e_2 synchronizer(int count) {
        z0.e_2 synchronizer = new z0.e_2();
        synchronizer.k = count;
        synchronizer.c = new z0.d_2();
        return synchronizer;
    }

    /**
     * Each task logs its name. The task named stop also sets dispatcher.l, which is expected to
     * end the run after that task.
     */
    private static e2.e_2 dispatcher(List<String> log, String... names) {
        e2.e_2 dispatcher = new e2.e_2();
        for (String name : names) {
            dispatcher.f.add(new f2.e_2(() -> {
                log.add(name);
                if (name.equals("stop")) {
                    dispatcher.l = name;
                }
            }));
        }
        return dispatcher;
    }

    @Test
    public void everyCaseRunsOnItsTarget() {
        Answer answer = new Answer();
        // Kind 0 on a ValueConverter answers false.
        new MessageTask(0, new ValueConverter(0, answer)).run();
        assertEquals(false, answer.value);

        C_2 owner = owner(0, 0, false);
        // With nothing resumed or started and no pause sent yet, both ON_PAUSE and ON_STOP are
        // sent.
        new MessageTask(1, owner).run();
        assertEquals(List.of(m_2.ON_PAUSE, m_2.ON_STOP), owner.o.events);

        AudioService service = Robolectric.setupService(AudioService.class);
        service.C = true;
        // With C set, kind 2 posts notification 1124.
        new MessageTask(2, service).run();
        assertNotNull(shadowOf(service.getSystemService(NotificationManager.class)).getNotification(1124));

        d.k_2 overlay = new d.k_2();
        List<String> log = new ArrayList<>();
        overlay.k = () -> log.add("overlay");
        // The overlay's runnable runs first, then the dispatcher's tasks in list order.
        new MessageTask(3, overlay).run();
        new MessageTask(4, dispatcher(log, "first", "second")).run();
        assertEquals(List.of("overlay", "first", "second"), log);

        h0.f0_2 message = new h0.f0_2();
        message.d = 7;
        message.e = "payload";
        message.a = (type, payload) -> log.add(type + ":" + payload);
        // The handler receives d and e, logged as 7:payload at index 3, after overlay, first and
        // second. The message is then marked delivered.
        new MessageTask(new h0.L_2(), message).run();
        assertEquals("7:payload", log.get(3));
        assertEquals(true, message.delivered);

        i0.f_2 analytics = new i0.f_2();
        analytics.m = new i0.e_2();
        analytics.m.d = new t0.D_2();
        analytics.o = new d0.n_2();
        // Kind 6 sends the tracker's d with 1028 and 21, then releases o.
        new MessageTask(6, analytics).run();
        assertEquals(List.of(List.of(analytics.m.d, 1028, 21)), analytics.sent);
        assertTrue(analytics.o.released);

        PlatformViewsController controller = new PlatformViewsController();
        new MessageTask(7, controller).run();
        assertEquals(1, controller.flushes);

        j0.K_2 timer = timer(300000L);
        // At an elapsed time of 300000, kind 8 sets Y0 and resets k0 to 0.
        new MessageTask(8, timer).run();
        assertTrue(((j0.N_2) timer.s.k).Y0);
        assertEquals(0L, timer.k0);

        m0.j_2 session = new m0.j_2();
        new MessageTask(9, session).run();
        assertEquals(1, session.updates);

        q0.e_2 latch = latch(1);
        new MessageTask(10, latch).run();
        assertEquals(1, latch.completions);

        // A null target throws NullPointerException, while a V0.h_2 target runs without error.
        assertThrows(NullPointerException.class, () -> new MessageTask(11, null).run());
        new MessageTask(11, new V0.h_2()).run();

        z0.e_2 synchronizer = synchronizer(1);
        new MessageTask(12, synchronizer).run();
        assertEquals(1, synchronizer.c.completions);
    }

    @Test
    public void lifecyclePausesOnlyWhenNothingIsResumedAndStopsOnlyAfterAPause() {
        // The three cases: a resumed count of 1 sends nothing; a started count of 1 sends only
        // ON_PAUSE; an earlier pause with nothing started sends only ON_STOP and sets m.
        C_2 resumed = owner(1, 0, false);
        new MessageTask(1, resumed).run();
        assertEquals(List.of(), resumed.o.events);
        assertFalse(resumed.m);

        C_2 started = owner(0, 1, false);
        new MessageTask(1, started).run();
        assertEquals(List.of(m_2.ON_PAUSE), started.o.events);
        assertFalse(started.m);

        C_2 pausedBefore = owner(1, 0, true);
        new MessageTask(1, pausedBefore).run();
        assertEquals(List.of(m_2.ON_STOP), pausedBefore.o.events);
        assertTrue(pausedBefore.m);
    }

    @Test
    public void pendingWorkRunsOnceAndStopsWhereItIsToldTo() {
        List<String> log = new ArrayList<>();
        d.k_2 overlay = new d.k_2();
        overlay.k = () -> log.add("overlay");
        // The second run does nothing because k was cleared. A runnable that throws rethrows its
        // exception and stays in k.
        new MessageTask(3, overlay).run();
        new MessageTask(3, overlay).run();
        assertNull(overlay.k);
        overlay.k = () -> {
            throw new IllegalStateException();
        };
        assertThrows(IllegalStateException.class, () -> new MessageTask(3, overlay).run());
        assertNotNull(overlay.k);

        e2.e_2 dispatcher = dispatcher(log, "first", "stop", "left");
        // The task named left never runs and remains in f.
        new MessageTask(4, dispatcher).run();
        assertEquals(List.of("overlay", "first", "stop"), log);
        assertEquals(1, dispatcher.f.size());
    }

    @Test
    public void failedDeliveryIsStillMarkedAndRethrown() {
        h0.f0_2 message = new h0.f0_2();
        message.a = (type, payload) -> {
            throw new h0.m_2("target failed");
        };
        // The target's exception comes back wrapped in a RuntimeException, yet the message is
        // still marked delivered.
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> new MessageTask(new h0.L_2(), message).run());
        assertTrue(thrown.getCause() instanceof h0.m_2);
        assertEquals(true, message.delivered);
    }

    @Test
    public void timerIsLeftAloneBelowItsLimit() {
        // 299999 is one below the limit, so nothing changes.
        j0.K_2 timer = timer(299999L);
        new MessageTask(8, timer).run();
        assertFalse(((j0.N_2) timer.s.k).Y0);
        assertEquals(299999L, timer.k0);
    }

    @Test
    public void countDownsEndAtZeroAndFailBelowIt() {
        q0.e_2 latch = latch(2);
        // A count of 2 drops to 1 with no completion. With m set, the count stays put. A count of
        // 0 completes nothing and leaves an IllegalStateException in n.
        new MessageTask(10, latch).run();
        assertEquals(1L, latch.l);
        assertEquals(0, latch.completions);
        latch.m = true;
        new MessageTask(10, latch).run();
        assertEquals(1L, latch.l);
        q0.e_2 spent = latch(0);
        new MessageTask(10, spent).run();
        assertEquals(0, spent.completions);
        assertTrue(spent.n instanceof IllegalStateException);

        z0.e_2 synchronizer = synchronizer(2);
        // A count of 2 does not complete. A count of 0 throws with the message -1, one below zero,
        // and completes nothing.
        new MessageTask(12, synchronizer).run();
        assertEquals(0, synchronizer.c.completions);
        z0.e_2 overrun = synchronizer(0);
        IllegalStateException thrown = assertThrows(IllegalStateException.class, () -> new MessageTask(12, overrun).run());
        assertEquals("-1", thrown.getMessage());
        assertEquals(0, overrun.c.completions);
    }
}
