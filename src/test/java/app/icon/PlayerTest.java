/*
 * Exercises the player channel against a local HTTP server and Robolectric's shadow MediaPlayer.
 * It checks the replies, the shared MediaPlayerHolder state, the Wi-Fi lock, the number of players
 * created and the number of HTTP requests received. Playlists are fetched on MediaPlayerHolder's
 * executor thread while players are prepared on the paused main looper, so call() alternates
 * idling the looper with real sleeps until an answer arrives. Holder state is static, so start()
 * clears the Wi-Fi lock and stop() sends stop after each test.
 */
package app.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import cn.guanshanshuyuan.guanshan_fm.MainActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The three entries are relative. Resolved against base/live.m3u8, they become base/a.mp3,
     * base/b.mp3 and base/c.mp3.
     */
    private static final String LIST = "#EXTM3U\n#EXTINF:2,\na.mp3\n#EXTINF:2,\nb.mp3\n#EXTINF:2,\nc.mp3\n";
    private MainActivity activity;
    private HttpServer server;
    private String base;
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    private final AtomicInteger fetches = new AtomicInteger();
    private final AtomicInteger created = new AtomicInteger();

    @Before
    public void start() throws Exception {
        // Without this reset, a lock left over from an earlier test would be reused. Nulling it
        // makes play create a new one.
        WifiLockManager.wifiLock = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A path listed as redirect:path gets a 302 to the stored location, a listed path gets a
        // 200 with its body, and anything else gets a 404. Every request is counted, including
        // redirects and 404s.
        server.createContext("/", exchange -> {
            fetches.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            if (pages.containsKey("redirect:" + path)) {
                exchange.getResponseHeaders().add("Location", pages.get("redirect:" + path));
                exchange.sendResponseHeaders(302, -1);
            } else if (pages.containsKey(path)) {
                byte[] body = pages.get(path).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Every player the shadow creates is counted, so a retry shows up as an extra player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.incrementAndGet());
    }

    @After
    public void stop() {
        Answer.send(activity, "player", "stop", null);
        server.stop(0);
    }

    private void playable(String url) {
        // Registers a length of 2000 ms with no preparation delay. In these tests, a play of any
        // URL not registered this way answers false.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    private Answer call(String method, String url) {
        Answer answer = Answer.send(activity, "player", method, url == null ? null : Map.of("url", url));
        // Polls for up to 500 rounds of 10 ms idle plus a 10 ms sleep, about 10 s at most. Pause
        // and resume answer before the loop starts, so it exits at once.
        for (int i = 0; i < 500 && answer.count == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep();
        }
        return answer;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private DataSource playingSource() {
        return shadowOf(MediaPlayerHolder.player).getDataSource();
    }

    @Test
    public void directUrlAnswersTrueAndHoldsTheWifiLock() {
        playable(base + "/stream.mp3");
        Answer answer = call("play", base + "/stream.mp3");
        assertEquals(true, answer.value);
        assertTrue(MediaPlayerHolder.player.isPlaying());
        assertTrue(WifiLockManager.wifiLock.isHeld());
    }

    @Test
    public void unplayableUrlAnswersFalseOnceAfterOneRetry() {
        // Exactly one false answer and two players created means one retry was made. The looping
        // flag ends cleared.
        Answer answer = call("play", base + "/broken.mp3");
        assertEquals(false, answer.value);
        assertEquals(1, answer.count);
        assertEquals(2, created.get());
        assertFalse(MediaPlayerHolder.playing.get());
    }

    @Test
    public void playlistPlaysItsFirstEntryThenReloadsAndPlaysTheNext() {
        pages.put("/live.m3u8", LIST);
        for (String entry : new String[] {"a", "b", "c"}) {
            playable(base + "/" + entry + ".mp3");
        }
        Answer answer = call("play", base + "/live.m3u8");
        assertEquals(true, answer.value);
        assertEquals(DataSource.toDataSource(activity, Uri.parse(base + "/a.mp3")), playingSource());
        assertEquals(1, fetches.get());

        // Idling 2000 ms reaches the end of the 2000 ms entry. The reload then runs on the
        // executor, so the test waits in real time for the second fetch, then idles the looper so
        // the next player can prepare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        for (int i = 0; i < 300 && fetches.get() < 2; i++) {
            sleep();
        }
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep();
        }
        assertEquals(2, fetches.get());
        assertEquals(DataSource.toDataSource(activity, Uri.parse(base + "/b.mp3")), playingSource());
        assertEquals(1, MediaPlayerHolder.index);
    }

    @Test
    public void emptyPlaylistAnswersFalse() {
        pages.put("/empty.m3u8", "#EXTM3U\n");
        assertEquals(false, call("play", base + "/empty.m3u8").value);
        // An empty playlist answers false with a single player created.
        assertEquals(1, created.get());
    }

    @Test
    public void unfetchablePlaylistIsPlayedAsItsOwnUrl() {
        // The playlist returns a 404, so its own URL is played. It fails, is retried once (two
        // players), and the request count of 1 shows the URL is not fetched again for the retry.
        Answer answer = call("play", base + "/missing.m3u8");
        assertEquals(false, answer.value);
        assertEquals(2, created.get());
        assertEquals(1, fetches.get());
    }

    @Test
    public void pauseThenResume() {
        playable(base + "/stream.mp3");
        call("play", base + "/stream.mp3");
        assertEquals(true, call("pause", null).value);
        assertFalse(MediaPlayerHolder.player.isPlaying());
        assertEquals(true, call("resume", null).value);
        assertTrue(MediaPlayerHolder.player.isPlaying());
    }

    @Test
    public void stopReleasesThePlayerAndTheLockAndNoReloadFollows() {
        pages.put("/live.m3u8", LIST);
        playable(base + "/a.mp3");
        call("play", base + "/live.m3u8");
        MediaPlayer player = MediaPlayerHolder.player;
        assertEquals(true, call("stop", null).value);
        assertNull(MediaPlayerHolder.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(WifiLockManager.wifiLock.isHeld());
        // Idling well past the 2000 ms length brings no second fetch, which shows that no reload
        // follows the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        sleep();
        assertEquals(1, fetches.get());
    }

    @Test
    public void badCallsAnswerErrorsAndUnknownMethodsNotImplemented() {
        // A map without url gets bad_args.
        assertEquals("bad_args", Answer.send(activity, "player", "play", Map.of()).error);
        assertTrue(Answer.send(activity, "player", "rewind", null).notImplemented);
    }

    @Test
    public void playlistsAreResolvedThroughRedirectsAndMasterPlaylists() throws Exception {
        // /moved.m3u8 redirects to a master playlist with two variants. The first, low, is
        // resolved against /hls/, and its entries are resolved against /hls/low/.
        pages.put("redirect:/moved.m3u8", base + "/hls/master.m3u8");
        pages.put("/hls/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=64000\nlow/list.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=128000\nhigh/list.m3u8\n");
        pages.put("/hls/low/list.m3u8", LIST);
        Pair<String, String> resolved = MediaPlayerHolder.resolveUrl(base + "/moved.m3u8");
        assertEquals(base + "/hls/low/list.m3u8", resolved.getFirst());
        assertEquals(LIST, resolved.getSecond());
        assertEquals(List.of(base + "/hls/low/a.mp3", base + "/hls/low/b.mp3", base + "/hls/low/c.mp3"),
                MediaPlayerHolder.loadPlaylist(resolved.getFirst(), resolved.getSecond()));
    }
}
