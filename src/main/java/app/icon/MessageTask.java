/*
 * Dispatches on type to one of thirteen small actions, each casting payload to the type its case
 * expects, so type and payload must be paired as run expects. The (loader, player) constructor
 * always builds type 5 and keeps only the player. The actions include reporting FALSE to a
 * ValueConverter, dispatching lifecycle pause and stop, reposting an AudioService notification,
 * draining a pending list, delivering a player message, and counting down to a completion call at
 * zero.
 */
package app.icon;

import android.app.NotificationManager;

import androidx.lifecycle.C_2;
import androidx.lifecycle.v_2;

import com.ryanheise.audioservice.AudioService;

import h0.L_2;
import h0.f0_2;

import io.flutter.plugin.platform.PlatformViewsController;

import j0.K_2;
import j0.N_2;

import java.util.ArrayList;

public final class MessageTask implements Runnable {
    public final int type;
    public final Object payload;

    public MessageTask(final int type, final Object obj) {
        this.type = type;
        this.payload = obj;
    }

    public MessageTask(final L_2 loader, final f0_2 player) {
        this.type = 5;
        this.payload = player;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                ((ValueConverter) this.payload).invoke(Boolean.FALSE);
                break;
            }
            case 1: {
                final C_2 registry = (C_2) this.payload;
                final v_2 owner = registry.o;
                // ON_STOP depends on the flag that the pause branch sets, so within this task a
                // pause is dispatched before any stop.
                if (registry.k == 0) {
                    registry.l = true;
                    owner.e(androidx.lifecycle.m_2.ON_PAUSE);
                }

                if (registry.j == 0 && registry.l) {
                    owner.e(androidx.lifecycle.m_2.ON_STOP);
                    registry.m = true;
                }
                break;
            }
            case 2: {
                final AudioService service = (AudioService) this.payload;
                // Notifying under the same id 1124 replaces the existing notification instead of
                // adding a second one.
                if (service.C) {
                    ((NotificationManager) service.getSystemService("notification")).notify(1124, service.g());
                }
                break;
            }
            case 3: {
                final d.k_2 overlay = (d.k_2) this.payload;
                final Runnable runnable = overlay.k;
                // The stored runnable runs once and is then cleared, so a repeated post of this
                // task does nothing.
                if (runnable != null) {
                    runnable.run();
                    overlay.k = null;
                }
                break;
            }
            case 4: {
                final e2.e_2 dispatcher = (e2.e_2) this.payload;
                final ArrayList<f2.e_2> pending = dispatcher.f;

                // Items run oldest first and each is removed only after it runs; l is checked
                // before every item, so items left once l turns non-null stay in the list.
                while (!pending.isEmpty() && dispatcher.l == null) {
                    f2.e_2 item = pending.get(0);
                    item.a.run();
                    pending.remove(0);
                }
                break;
            }
            case 5: {
                final f0_2 player = (f0_2) this.payload;
                try {
                    synchronized (player) {
                    }
                    try {
                        // The finally block calls b(true) whether or not delivery throws; an
                        // h0.m_2 from delivery is logged and rethrown unchecked.
                        player.a.c(player.d, player.e);
                    } finally {
                        player.b(true);
                    }
                } catch (h0.m_2 ex) {
                    d0.a_2.m("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", ex);
                    throw new RuntimeException(ex);
                }
                break;
            }
            case 6: {
                final i0.f_2 analytics = (i0.f_2) this.payload;
                analytics.L(analytics.G(), 1028, new i0.c_2(21));
                analytics.o.d();
                break;
            }
            case 7: {
                PlatformViewsController.c((PlatformViewsController) this.payload);
                break;
            }
            case 8: {
                final K_2 timed = (K_2) this.payload;
                // When k0 has reached 300000 the flag Y0 is raised and k0 restarts from 0, so each
                // crossing of the threshold raises it once.
                if (timed.k0 >= 300000L) {
                    ((N_2) timed.s.k).Y0 = true;
                    timed.k0 = 0L;
                }
                break;
            }
            case 9: {
                ((m0.j_2) this.payload).u();
                break;
            }
            case 10: {
                final q0.e_2 countDown = (q0.e_2) this.payload;
                synchronized (countDown.a) {
                    if (!countDown.m) {
                        // Runs under the lock on countDown.a unless m is set: reaching exactly 0
                        // calls a(), while going below 0 stores an IllegalStateException in n
                        // instead of throwing. Example: l of 1 becomes 0 and completes; another
                        // run makes -1 and records the error.
                        --countDown.l;
                        long count = countDown.l;
                        if (count <= 0L) {
                            if (count < 0L) {
                                IllegalStateException ex = new IllegalStateException();
                                synchronized (countDown.a) {
                                    countDown.n = ex;
                                }
                            } else {
                                countDown.a();
                            }
                        }
                    }
                }
                break;
            }
            case 11: {
                final V0.h_2 holder = (V0.h_2) this.payload;
                holder.getClass();
                break;
            }
            default: {
                final z0.e_2 synchronizer = (z0.e_2) this.payload;
                // Same count-down with no lock: reaching 0 calls c.a(), while going negative
                // throws. For example, k of 0 becomes -1 and throws IllegalStateException with
                // message "-1".
                --synchronizer.k;
                final int value = synchronizer.k;
                if (value <= 0) {
                    if (value >= 0) {
                        synchronizer.c.a();
                        break;
                    }
                    throw new IllegalStateException(String.valueOf(synchronizer.k));
                }
                break;
            }
        }
    }
}
