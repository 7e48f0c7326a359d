/*
 * Receives the boolean outcome of a playback attempt and picks the fallback. Success is passed
 * straight to playResultToBoolean as TRUE, while failure retries either as an HLS playlist or as a
 * plain stream.
 */
package app.icon;

import android.content.Context;

import cn.guanshanshuyuan.guanshan_fm.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PlayCallback implements Function1 {
    public final Context context;
    public final ValueConverter playResultToBoolean;
    public final String url;

    public PlayCallback(final ValueConverter playResultToBoolean, final String url, final MainActivity context) {
        this.context = context;
        this.playResultToBoolean = playResultToBoolean;
        this.url = url;
    }

    @Override
    public Object invoke(final Object obj) {
        boolean bool = (Boolean) obj;

        final ValueConverter valueConverter = this.playResultToBoolean;
        final String url = this.url;
        final Context context = this.context;

        if (bool) {
            valueConverter.invoke(Boolean.TRUE);
        } else {
            // A failed URL containing .m3u8 in any letter case goes to PlaylistLoadTask on the
            // shared executor; any other URL is replayed directly without looping. Both retries
            // report to the converter rather than back here, so this callback retries a failure at
            // most once.
            if (StringsKt.contains(url, ".m3u8", true)) {
                MediaPlayerHolder.executor.execute(new PlaylistLoadTask(url, valueConverter, context));
            } else {
                MediaPlayerHolder.play(context, url, valueConverter, false);
            }
        }

        return Unit.INSTANCE;
    }
}
