/*
 * Runs one control action on MediaPlayerHolder.player, chosen by the action code: 0 starts it, 1
 * turns looping off, and any other value pauses it if it is playing.
 */
package app.icon;

import android.media.MediaPlayer;

public final class PlayerActionTask implements Runnable {
    public final int action;

    public PlayerActionTask(final int action) {
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // Exceptions thrown by start are dropped, so the action simply has no effect
                // instead of propagating.
                try {
                    MediaPlayer mediaPlayer = MediaPlayerHolder.player;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                } catch (Exception ignored) {
                }

                break;
            case 1:
                MediaPlayerHolder.setLooping(false);
                break;
            default:
                try {
                    final MediaPlayer mediaPlayer = MediaPlayerHolder.player;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (final Exception ignored) {
                }
        }
    }
}
