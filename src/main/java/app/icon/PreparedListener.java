package app.icon;

import android.media.MediaPlayer;

/**
 * Starts playback once prepared and reports true. If start throws, it reports false instead, so
 * this path gives exactly one result.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final x2.m_2 result;
    public final w2.l_2 callback;

    public PreparedListener(x2.m_2 result, w2.l_2 callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        x2.m_2 playResult = result;
        w2.l_2 callback = this.callback;
        try {
            mediaPlayer.start();
            MediaPlayerHolder.notifyResult(playResult, callback, true);
            return;
        } catch (final Exception ignored) {
            MediaPlayerHolder.notifyResult(playResult, callback, false);
        }
    }
}
