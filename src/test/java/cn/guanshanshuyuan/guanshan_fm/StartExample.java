/*
 * Works as a manual harness for the app: it replaces Robolectric's media lookup with a real HTTP
 * check, builds MainActivity, replays each call given on the command line, waits for the answer by
 * advancing the main looper, and prints it. The Answer returned by each send carries the state;
 * its count, value, error and notImplemented fields choose what is printed. The final idle keeps
 * the looper running so that scheduled playback callbacks get to fire.
 */
package cn.guanshanshuyuan.guanshan_fm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.icon.Answer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: launches MainActivity under Robolectric and plays the Dart side. -Dcalls holds calls
 * split by '|', each "channel method {json arguments}"; each answer is printed (PNG bytes go to a
 * file under target/), then playback goes on for -Dseconds. The media device opens an http url
 * that answers 200 and is no .m3u8 playlist, and plays it for five seconds.
 * Run: mvn -q test -Dtest=StartExample -Dcalls='player play {"url":"http://127.0.0.1:8000/a.mp3"}'
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Media info provider for ShadowMediaPlayer: an opened url gets a 5000 ms duration with no
     * preparation delay, anything else gets null.
     */
    private static ShadowMediaPlayer.MediaInfo open(DataSource source) {
        try {
            // DataSource keeps the url in a private field, so it is read by reflection; if that
            // fails, the catch reports the device cannot open it.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String url = (String) field.get(source);
            boolean opened = false;
            // Only http or https urls that are not HLS playlists are probed; anything else is
            // refused without a request.
            if (url.startsWith("http") && !url.contains(".m3u8")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200 counts as not opened.
                opened = connection.getResponseCode() == 200;
                connection.disconnect();
            }
            System.out.println("device " + (opened ? "plays " : "cannot open ") + url);
            return opened ? new ShadowMediaPlayer.MediaInfo(5000, 0) : null;
        } catch (ReflectiveOperationException | IOException e) {
            System.out.println("device cannot open it: " + e);
            return null;
        }
    }

    /**
     * Each step moves the looper clock by millis and also sleeps 10 ms of real time, so work on
     * other threads can post its results back.
     */
    private static void idle(int steps, long millis) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            Thread.sleep(10);
        }
    }

    @Test
    public void run() throws Exception {
        // Set before the activity is built, so every player it creates consults open.
        ShadowMediaPlayer.setMediaInfoProvider(StartExample::open);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started " + activity.getPackageName() + ", channels "
                + activity.getFlutterEngine().getDartExecutor().handlers.keySet());
        int number = 0;
        // With no calls property the split yields one empty line, which the length check skips.
        for (String line : System.getProperty("calls", "").split("\\|")) {
            // The limit of three keeps spaces inside the JSON within the third part.
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2) {
                continue;
            }
            Map<String, Object> arguments = new LinkedHashMap<>();
            // A call with no JSON gets an empty argument map, not null.
            JSONObject json = new JSONObject(parts.length > 2 ? parts[2] : "{}");
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // JSON null becomes Java null; other values keep org.json's types, so a nested
                // object stays a JSONObject.
                arguments.put(key, json.isNull(key) ? null : json.get(key));
            }
            Answer answer = Answer.send(activity, parts[0], parts[1], arguments);
            // Waits up to 3000 steps of 10 ms looper time, at least 30 s of real time because of
            // the sleeps, for the first reply.
            for (int i = 0; i < 3000 && answer.count == 0; i++) {
                idle(1, 10);
            }
            Object shown = answer.value;
            if (shown instanceof byte[]) {
                // Captures are numbered capture-1.png, capture-2.png and so on, under target
                // relative to the working directory.
                File png = new File("target/capture-" + (++number) + ".png").getAbsoluteFile();
                try (FileOutputStream out = new FileOutputStream(png)) {
                    out.write((byte[]) shown);
                }
                shown = png;
            }
            // An error is shown before notImplemented, and a call still without a reply prints no
            // answer.
            System.out.println(parts[0] + " " + parts[1] + " -> " + (answer.error != null ? "error " + answer.error
                    : answer.notImplemented ? "not implemented" : answer.count == 0 ? "no answer" : shown));
        }
        // seconds defaults to 0, so playback is not waited for; each second is ten steps of 100
        // ms.
        idle(10 * Integer.getInteger("seconds", 0), 100);
    }
}
