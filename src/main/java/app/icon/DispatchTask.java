/*
 * Carries three untyped payloads and, on run, casts them according to type and forwards them to a
 * single call. Type 0 starts looping playback of the first URL of a playlist, types 1 and 2 work
 * on fragment containers and transitions, type 3 fills a player analytics listener from a media
 * source factory's commands, types 4 to 8 replay a key event or WebView client callbacks, and the
 * default hands a request's fields and a listener to H_2.B. Callers must order the three objects
 * as the matching case casts them, or run throws ClassCastException.
 */
package app.icon;

import N1.C_2;
import N1.S_2;
import N1.z_2;

import a0.O_2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.B;
import androidx.fragment.app.w0_2;

import h0.E_2;
import h0.T_2;

import io.flutter.embedding.android.KeyEmbedderResponder;
import io.flutter.embedding.android.KeyboardMap;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import t0.A_2;
import t0.D_2;
import t0.H_2;

public final class DispatchTask implements Runnable {
    public final int type;
    public final Object payloadK;
    public final Object payloadL;
    public final Object payloadM;

    public DispatchTask(final Object obj1, final Object obj2, final Object obj3, final int type) {
        this.type = type;
        payloadK = obj1;
        payloadL = obj2;
        payloadM = obj3;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                final Context context = (Context) payloadK;
                final ArrayList<?> urls = (ArrayList<?>) payloadL;
                final ValueConverter converter = (ValueConverter) payloadM;
                // Only the first entry is played here, with looping on; later entries are reached
                // when NextTrackTask advances MediaPlayerHolder.index. An empty list would throw
                // IndexOutOfBoundsException, and PlaylistLoadTask posts this case only for a
                // non-empty one.
                MediaPlayerHolder.play(context, (String) urls.get(0), converter, true);
                break;
            }
            case 1: {
                final ViewGroup container = (ViewGroup) payloadK;
                final View fragmentView = (View) payloadL;
                final androidx.fragment.app.e_2 fragment = (androidx.fragment.app.e_2) payloadM;
                // checkNotNullParameter throws NullPointerException naming $container or this$0
                // when that payload is null; fragmentView is not checked.
                Intrinsics.checkNotNullParameter(container, "$container");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // endViewTransition releases the view that the container held for a transition,
                // and only after that is fragment passed to fragment.c.a.c.
                container.endViewTransition(fragmentView);
                fragment.c.a.c(fragment);
                break;
            }
            case 2: {
                final w0_2 inHolder = (w0_2) payloadK;
                final w0_2 outHolder = (w0_2) payloadL;
                final androidx.fragment.app.n_2 transition = (androidx.fragment.app.n_2) payloadM;
                final B inFragment = inHolder.c;
                final B outFragment = outHolder.c;
                final boolean isPop = transition.o;
                Intrinsics.checkNotNullParameter(inFragment, "inFragment");
                Intrinsics.checkNotNullParameter(outFragment, "outFragment");

                // isPop, read from transition.o, chooses whose enter transition callback is read:
                // the outgoing fragment on a pop, the incoming fragment otherwise.
                if (isPop) {
                    outFragment.getEnterTransitionCallback();
                } else {
                    inFragment.getEnterTransitionCallback();
                }
                break;
            }
            case 3: {
                final T_2 controller = (T_2) payloadK;
                final z_2 mediaSourceFactory = (z_2) payloadL;
                final D_2 trackSelector = (D_2) payloadM;
                final i0.f_2 analytics = controller.c;
                // The commands from mediaSourceFactory.f() are copied into analyticsListener.b
                // through C_2.i; the first command and trackSelector are stored only when the list
                // is non-empty, so an empty list leaves e and f as they were.
                final S_2 availableCommands = mediaSourceFactory.f();
                final i0.e_2 analyticsListener = analytics.m;
                final H0.e_2 playerId = analytics.p;
                // These getClass calls act as null checks, throwing NullPointerException on a null
                // playerId or analyticsListener before either is used.
                playerId.getClass();
                analyticsListener.getClass();
                analyticsListener.b = C_2.i(availableCommands);
                if (!availableCommands.isEmpty()) {
                    analyticsListener.e = (D_2) availableCommands.get(0);
                    trackSelector.getClass();
                    analyticsListener.f = trackSelector;
                }

                // d is built from playerId and the b, e and a fields only while it is still null,
                // so a value from an earlier run is kept.
                if (((D_2) analyticsListener.d) == null) {
                    analyticsListener.d = i0.e_2.d(playerId, (C_2) analyticsListener.b, (D_2) analyticsListener.e, (O_2) analyticsListener.a);
                }

                analyticsListener.h(((E_2) playerId).q());
                break;
            }
            case 4: {
                // Cases 4 to 8 pass their payloads unchanged to static helpers, so the work runs
                // on whatever thread executes this task.
                final KeyEmbedderResponder responder = (KeyEmbedderResponder) payloadK;
                final KeyboardMap.KeyPair pair = (KeyboardMap.KeyPair) payloadL;
                final KeyEvent keyEvent = (KeyEvent) payloadM;
                KeyEmbedderResponder.a(responder, pair, keyEvent);
                break;
            }
            case 5: {
                final WebViewClientProxyApi.WebViewClientCompatImpl webViewClient = (WebViewClientProxyApi.WebViewClientCompatImpl) payloadK;
                final WebView webView = (WebView) payloadL;
                final ClientCertRequest certRequest = (ClientCertRequest) payloadM;
                WebViewClientProxyApi.WebViewClientCompatImpl.p(webViewClient, webView, certRequest);
                break;
            }
            case 6: {
                final WebViewClientProxyApi.WebViewClientCompatImpl webViewClient = (WebViewClientProxyApi.WebViewClientCompatImpl) payloadK;
                final WebView webView = (WebView) payloadL;
                final WebResourceRequest request = (WebResourceRequest) payloadM;
                WebViewClientProxyApi.WebViewClientCompatImpl.A(webViewClient, webView, request);
                break;
            }
            case 7: {
                final WebViewClientProxyApi.WebViewClientImpl webViewClient = (WebViewClientProxyApi.WebViewClientImpl) payloadK;
                final WebView webView = (WebView) payloadL;
                final WebResourceRequest request = (WebResourceRequest) payloadM;
                WebViewClientProxyApi.WebViewClientImpl.s(webViewClient, webView, request);
                break;
            }
            case 8: {
                final WebViewClientProxyApi.WebViewClientImpl webViewClient = (WebViewClientProxyApi.WebViewClientImpl) payloadK;
                final WebView webView = (WebView) payloadL;
                final ClientCertRequest certRequest = (ClientCertRequest) payloadM;
                WebViewClientProxyApi.WebViewClientImpl.j(webViewClient, webView, certRequest);
                break;
            }
            default: {
                // The default case reads payloadL as H_2 and payloadM as A_2, so callers pass the
                // request first, the H_2 second and the A_2 third; B then receives the request's a
                // and b followed by the listener.
                final m0.e_2 request = (m0.e_2) payloadK;
                final A_2 listener = (A_2) payloadM;
                final H_2 playerEvents = (H_2) payloadL;
                playerEvents.B(request.a, request.b, listener);
            }
        }
    }
}
