/*
 * Resolves and loads an HLS playlist off the main thread, then posts the result to
 * MediaPlayerHolder.handler. Type 0 stores the resolved URL, resets index, sets playing and posts
 * a DispatchTask that plays the first entry. An empty list posts a MessageTask that reports FALSE,
 * and any exception posts type 1, which plays the original URL directly without looping.
 */
package app.icon;

import android.content.Context;

import java.util.ArrayList;

import kotlin.Pair;

public final class PlaylistLoadTask implements Runnable {
    public final int type;
    public final Context context;
    public final String url;
    public final ValueConverter callback;

    public PlaylistLoadTask(final String url, final ValueConverter callback, final Context context) {
        this.type = 0;
        this.url = url;
        this.callback = callback;
        this.context = context;
    }

    public PlaylistLoadTask(final Context context, final String url, final ValueConverter callback) {
        this.type = 1;
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                final String playlistUrl = this.url;
                final ValueConverter valueConverter = this.callback;
                final Context context = this.context;

                try {
                    final Pair<String, String> resolved = MediaPlayerHolder.resolveUrl(playlistUrl);
                    final ArrayList<String> playlist = MediaPlayerHolder.loadPlaylist((String) resolved.getFirst(), (String) resolved.getSecond());
                    if (!playlist.isEmpty()) {
                        MediaPlayerHolder.currentUrl = (String) resolved.getFirst();
                        // Index 0 matches the first entry that DispatchTask plays, and
                        // NextTrackTask later advances it from here.
                        MediaPlayerHolder.index = 0;
                        MediaPlayerHolder.playing.set(true);
                        MediaPlayerHolder.handler.post(new DispatchTask(context, playlist, valueConverter, 0));
                    } else {
                        MediaPlayerHolder.handler.post(new MessageTask(0, valueConverter));
                    }
                } catch (Exception ignored) {
                    // The fallback is posted to the handler rather than run on this worker, so
                    // play is called from the handler's thread, as on the success path.
                    MediaPlayerHolder.handler.post(new PlaylistLoadTask(context, playlistUrl, valueConverter));
                }
                return;
            }
            default: {
                final Context context = this.context;
                final String url = this.url;
                final ValueConverter callback = this.callback;
                MediaPlayerHolder.play(context, url, callback, false);
            }
        }
    }
}
