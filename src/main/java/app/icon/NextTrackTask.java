/*
 * Advances looping playback in two steps chosen by constructor argument order. The (url, context)
 * form, type 0, runs on the executor: it resolves and reloads the playlist, stores the resolved
 * URL, moves index forward by one but no further than the last entry, and posts the (context, url)
 * form to the handler. That type 1 task plays the chosen entry if playing is still set.
 */
package app.icon;

import android.content.Context;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.Unit;

public final class NextTrackTask implements Runnable {

    public final int type;
    public final Context context;
    public final String url;

    public NextTrackTask(final String url, final Context context) {
        this.type = 0;
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                final String currentUrl = url;
                final Context context = this.context;
                // Failures in resolving or loading are swallowed and nothing is posted, so looping
                // stops after the current track.
                try {
                    final Pair<String, String> resolved = MediaPlayerHolder.resolveUrl(currentUrl);
                    ArrayList<String> playlist = MediaPlayerHolder.loadPlaylist((String) resolved.getFirst(), (String) resolved.getSecond());

                    if (!playlist.isEmpty()) {
                        MediaPlayerHolder.currentUrl = (String) resolved.getFirst();
                        final int currentIndex = MediaPlayerHolder.index;
                        final int nextIndex = currentIndex + 1;
                        final int listCapacity = playlist.size() - 1;
                        // Example: index 2 in a 4-entry list becomes 3; at index 3 it stays 3, so
                        // the last entry repeats rather than wrapping.
                        MediaPlayerHolder.index = nextIndex > listCapacity ? listCapacity : nextIndex;
                        if (playlist.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        // Continues with the entry at the clamped index of the reloaded playlist
                        final String nextUrl = playlist.get(MediaPlayerHolder.index);
                        MediaPlayerHolder.handler.post(new NextTrackTask(context, nextUrl));
                    }
                } catch (final Exception ignored) {
                }
                return;
            }
            default: {
                final Context context = this.context;
                final String url = this.url;
                // playing is checked again on the handler thread, so a stop made after type 0 was
                // queued skips the play.
                if (MediaPlayerHolder.playing.get()) {
                    MediaPlayerHolder.play(context, url, ignored -> Unit.INSTANCE, true);
                }
                return;
            }
        }
    }

    public NextTrackTask(final Context context, final String url) {
        this.type = 1;
        this.context = context;
        this.url = url;
    }
}
