/*
 * Handles a MediaPlayer error by reporting failure through MediaPlayerHolder.notifyResult with the
 * shared result ref and callback. Then, for looping playback that is still active on a non-empty
 * current URL, it queues a NextTrackTask so the playlist moves on instead of stopping.
 */
package app.icon;

import android.content.Context;
import android.media.MediaPlayer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final boolean looping;
    public final Context context;
    public final Ref.BooleanRef result;
    public final Function1 callback;

    public ErrorListener(final String url, final boolean looping, final Context context, final Ref.BooleanRef result, Function1 callback) {
        this.looping = looping;
        this.context = context;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        MediaPlayerHolder.notifyResult(result, callback, false);
        if (looping) {
            if (MediaPlayerHolder.playing.get()) {
                final String currentUrl = MediaPlayerHolder.currentUrl;
                if (!currentUrl.isEmpty() && MediaPlayerHolder.playing.get()) {
                    MediaPlayerHolder.executor.execute(new NextTrackTask(currentUrl, context));
                }
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
