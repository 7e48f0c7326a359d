/*
 * Runs in one of three modes chosen by type. Mode 0, from the four-argument constructor, builds a
 * fresh MediaPlayer for a URL, publishes it in MediaPlayerHolder.player, wires prepared,
 * completion and error listeners around one shared result and callback, and starts asynchronous
 * preparation. Modes 1 and 2 forward the WebView, URL and boolean to static helpers on
 * WebViewClientCompatImpl or WebViewClientImpl.
 */
package app.icon;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class PlayerPrepareTask implements Runnable {
    public final int type;
    public final boolean looping;
    public final String url;
    /**
     * owner is a Context in mode 0 and a WebViewClient otherwise, and target is the result
     * callback or the WebView; the casts in run rely on type matching the constructor used.
     */
    public final Object owner;
    public final Object target;

    public PlayerPrepareTask(final Context context, final String url, final Function1 callback, final boolean looping) {
        this.type = 0;
        this.looping = looping;
        this.url = url;
        this.owner = context;
        this.target = callback;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                final boolean looping = this.looping;
                final String url = this.url;
                final Context context = (Context) this.owner;
                final Function1 callback = (Function1) this.target;
                // One BooleanRef is shared by the prepared and error listeners and by the catch
                // below, so every report for this attempt goes through notifyResult with the same
                // ref.
                final Ref.BooleanRef result = new Ref.BooleanRef();
                try {
                    MediaPlayerHolder.setLooping(looping);
                    final MediaPlayer mediaPlayer = new MediaPlayer();
                    // The player is published before configuration, so other tasks such as
                    // PlayerActionTask can reach it even if setup later fails.
                    MediaPlayerHolder.player = mediaPlayer;
                    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                    mediaPlayer.setDataSource(context.getApplicationContext(), Uri.parse(url));
                    mediaPlayer.setOnPreparedListener(new PreparedListener(result, callback));
                    mediaPlayer.setOnCompletionListener(new CompletionListener(context, looping));
                    mediaPlayer.setOnErrorListener(new ErrorListener(url, looping, context, result, callback));
                    mediaPlayer.prepareAsync();
                } catch (final Exception ignored) {
                    // On a setup exception, such as a bad URI or data source, looping is cleared
                    // and failure is reported.
                    MediaPlayerHolder.setLooping(false);
                    MediaPlayerHolder.notifyResult(result, callback, false);
                }
                return;
            }
            case 1: {
                WebViewClientProxyApi.WebViewClientCompatImpl.c((WebViewClientProxyApi.WebViewClientCompatImpl) owner,
                        (WebView) target, url, looping);
                return;
            }
            default: {
                WebViewClientProxyApi.WebViewClientImpl.q((WebViewClientProxyApi.WebViewClientImpl) owner,
                        (WebView) target, url, looping);
                return;
            }
        }
    }

    public PlayerPrepareTask(final WebViewClient client, final WebView view, final String url,
                             final boolean looping, final int type) {
        this.type = type;
        this.owner = client;
        this.target = view;
        this.url = url;
        this.looping = looping;
    }
}
