/*
 * Reacts to the end of playback: when built with looping set and the shared playing flag is on, it
 * queues a NextTrackTask on the shared executor to advance within the current playlist URL.
 */
package app.icon;

import android.content.Context;
import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final boolean looping;
    public final Context context;

    public CompletionListener(final Context context, final boolean looping) {
        this.looping = looping;
        this.context = context;
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        if (looping) {
            if (MediaPlayerHolder.playing.get()) {
                final String currentUrl = MediaPlayerHolder.currentUrl;
                // playing is read again beside the empty-URL test, so a stop arriving between the
                // two reads still prevents the task from being queued.
                if (!currentUrl.isEmpty() && MediaPlayerHolder.playing.get()) {
                    MediaPlayerHolder.executor.execute(new NextTrackTask(currentUrl, context));
                }
            }
        }
    }
}
