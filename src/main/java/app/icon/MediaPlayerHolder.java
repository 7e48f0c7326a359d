package app.icon;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The app's one radio player and the state that its tasks and listeners share. The player is made
 * and driven on the main looper (handler); playlists are fetched on the one worker (executor).
 */
public final class MediaPlayerHolder {

    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static volatile MediaPlayer player;
    // Set while looping playback goes on; completion and error reload the playlist only then.
    public static final AtomicBoolean playing = new AtomicBoolean(false);
    // The playlist being played, "" when none.
    public static volatile String currentUrl = "";
    public static volatile int index;

    private MediaPlayerHolder() {
    }

    // Stops and releases the player before it, holds the Wi-Fi lock and prepares url on the main
    // looper; callback gets true or false once.
    public static void play(Context context, String url, Function1 callback, boolean looping) {
        release();
        if (WifiLockManager.wifiLock == null) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiLockManager.wifiLock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "radio");
        }
        if (!WifiLockManager.wifiLock.isHeld()) {
            WifiLockManager.wifiLock.acquire();
        }
        handler.post(new PlayerPrepareTask(context, url, callback, looping));
    }

    public static void release() {
        MediaPlayer old = player;
        player = null;
        if (old != null) {
            try {
                old.stop();
            } catch (Exception ignored) {
                // Not started yet: there is nothing to stop.
            }
            old.release();
        }
    }

    // Fetches url, following redirects and, for a master playlist, its first variant; returns the
    // final url and the playlist text.
    public static Pair<String, String> resolveUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            String finalUrl = connection.getURL().toString();
            String text;
            try (InputStream stream = connection.getInputStream()) {
                text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (text.contains("#EXT-X-STREAM-INF")) {
                ArrayList<String> variants = loadPlaylist(finalUrl, text);
                if (!variants.isEmpty()) {
                    return resolveUrl(variants.get(0));
                }
            }
            return new Pair<>(finalUrl, text);
        } finally {
            connection.disconnect();
        }
    }

    // The playlist's entries, each resolved against url.
    public static ArrayList<String> loadPlaylist(String url, String text) throws IOException {
        ArrayList<String> entries = new ArrayList<>();
        URL base = new URL(url);
        for (String line : text.split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                entries.add(new URL(base, line).toString());
            }
        }
        return entries;
    }

    // Hands value to callback unless this play has already answered.
    public static void notifyResult(Ref.BooleanRef result, Function1 callback, boolean value) {
        if (!result.element) {
            result.element = true;
            callback.invoke(value);
        }
    }

    public static void setLooping(boolean looping) {
        playing.set(looping);
    }
}
