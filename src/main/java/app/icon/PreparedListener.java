/*
 * Starts playback once asynchronous preparation finishes and reports the outcome through
 * MediaPlayerHolder.notifyResult, using the same BooleanRef as the player's error listener.
 */
package app.icon;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final Ref.BooleanRef result;
    public final Function1 callback;

    public PreparedListener(Ref.BooleanRef result, Function1 callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        Ref.BooleanRef playResult = result;
        Function1 callback = this.callback;
        try {
            mediaPlayer.start();
            MediaPlayerHolder.notifyResult(playResult, callback, true);
            return;
        } catch (final Exception ignored) {
            // If start throws, failure is reported in place of success, so this listener still
            // makes one report per preparation.
            MediaPlayerHolder.notifyResult(playResult, callback, false);
        }
    }
}
