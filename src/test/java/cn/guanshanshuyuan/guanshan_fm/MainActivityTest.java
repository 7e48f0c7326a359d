/*
 * Drives MainActivity under Robolectric by sending method calls through its Dart executor's
 * handler map, as the Dart side would, and reading the Answer each call produces. A fresh activity
 * is built and set up before each test, so configureFlutterEngine has already registered the
 * channel handlers. The tests check the three registered channels and their dispatcher kinds, that
 * a capture answers PNG bytes of the requested size, that a failed pixel copy falls back to
 * drawing the view, and that bad arguments and unknown methods get an error code or a
 * not-implemented reply.
 */
package cn.guanshanshuyuan.guanshan_fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.PixelCopy;
import android.view.View;

import app.icon.Answer;
import app.icon.MethodCallDispatcher;

import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startRegistersTheThreeChannelsWithTheirDispatcherKinds() {
        // The executor's map keeps insertion order, so the key list shows the order in which the
        // activity registered the channels.
        Map<String, MethodChannel.MethodCallHandler> handlers = activity.getFlutterEngine().getDartExecutor().handlers;
        assertEquals(Arrays.asList("app_icon", "player", "screen_capture"), List.copyOf(handlers.keySet()));
        for (int kind = 0; kind < 3; kind++) {
            // Values follow the key order, so index kind pairs each channel with its dispatcher:
            // app_icon 0, player 1, screen_capture 2.
            MethodCallDispatcher dispatcher = (MethodCallDispatcher) List.copyOf(handlers.values()).get(kind);
            assertEquals(kind, dispatcher.kind);
            assertEquals(activity, dispatcher.activity);
        }
    }

    @Test
    public void captureAnswersPngBytesOfTheRequestedSize() {
        // The rectangle starts at (4, 2), but only its width and height, 30 by 20, are checked in
        // the decoded PNG.
        Answer answer = Answer.send(activity, "screen_capture", "capture", Map.of("left", 4, "top", 2, "width", 30, "height", 20));
        byte[] png = (byte[]) answer.value;
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(30, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
    }

    /**
     * Native graphics mode gives real pixel data, which the pixel checks below need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedCopyDrawsTheViewShiftedIntoTheBitmap() {
        View view = new View(activity);
        view.setBackgroundColor(Color.RED);
        view.layout(0, 0, 10, 10);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Answer answer = new Answer();
        // ERROR_UNKNOWN makes the copy count as failed, so the view is drawn instead; offset by 5,
        // 5, the 10 by 10 red view covers pixels 0 to 4 of the 8 by 8 bitmap, leaving (5, 5)
        // transparent.
        MainActivity.handlePixelCopyResult(activity, bitmap, answer, view, 5, 5, PixelCopy.ERROR_UNKNOWN);
        byte[] png = (byte[]) answer.value;
        Bitmap drawn = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(Color.RED, drawn.getPixel(4, 4));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(5, 5));
    }

    @Test
    public void badCapturesAnswerErrorsAndUnknownMethodsNotImplemented() {
        // A zero width and a missing height each give bad_args.
        assertEquals("bad_args", Answer.send(activity, "screen_capture", "capture", Map.of("width", 0, "height", 5)).error);
        assertEquals("bad_args", Answer.send(activity, "screen_capture", "capture", Map.of("width", 5)).error);
        // An unknown method on a known channel gets notImplemented rather than an error.
        assertTrue(Answer.send(activity, "screen_capture", "snap", null).notImplemented);
    }
}
