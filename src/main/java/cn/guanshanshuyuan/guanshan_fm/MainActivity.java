/*
 * Wires three method channels on the Flutter engine and holds the static handlers they reach:
 * launcher icon state and switching, radio playback control, and PNG capture of a window region.
 * The icon and capture handlers answer through the MethodChannel.Result they are given. play
 * passes its result on to a PlayCallback, so the answer arrives after preparation, while pause,
 * resume and stop answer true at once. Capture has two steps: capture requests a PixelCopy into a
 * fresh bitmap, and handlePixelCopyResult takes the copy's result code and turns that bitmap into
 * PNG bytes.
 */
package cn.guanshanshuyuan.guanshan_fm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import app.icon.AppIconManager;
import app.icon.MediaPlayerHolder;
import app.icon.MethodCallDispatcher;
import app.icon.PixelCopyListener;
import app.icon.PlayCallback;
import app.icon.PlayerActionTask;
import app.icon.ValueConverter;
import app.icon.WifiLockManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * The Flutter activity; its three channels reach the app's code through MethodCallDispatcher:
 * kind 0 app_icon, kind 1 player, kind 2 screen_capture.
 */
public class MainActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // The base class sets up the engine first; the three channels are added on top of that
        // setup.
        super.configureFlutterEngine(flutterEngine);
        // All three channels share the engine's messenger, and each name must match the channel
        // name used on the Dart side.
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        // The kind number passed to MethodCallDispatcher picks the handler. Each dispatcher also
        // gets this activity, which the handlers use as their Context.
        new MethodChannel(messenger, "app_icon").setMethodCallHandler(new MethodCallDispatcher(this, 0));
        new MethodChannel(messenger, "player").setMethodCallHandler(new MethodCallDispatcher(this, 1));
        new MethodChannel(messenger, "screen_capture").setMethodCallHandler(new MethodCallDispatcher(this, 2));
    }

    // app_icon: the launcher icon's styles, the saved one and the custom preview; switching style.
    public static void handleAppIconCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        // Any exception thrown here, including one from AppIconManager, turns into an
        // app_icon_failed error carrying the exception's text. The tests reach this path with a
        // data URI that cannot be made into an icon.
        try {
            switch (call.method) {
                case "getAppIconState": {
                    // A LinkedHashMap keeps the reply's keys in the order they are put.
                    Map<String, Object> state = new LinkedHashMap<>();
                    state.put("ok", true);
                    state.put("style", AppIconManager.getSavedStyle(activity));
                    // The style names are copied in the key order of styleAliases. The tests
                    // expect 22 of them, with classic first and custom last.
                    state.put("styles", new ArrayList<>(AppIconManager.styleAliases.keySet()));
                    state.put("supportsAppIcon", true);
                    // This is null when no custom icon is stored.
                    state.put("customPreview", AppIconManager.loadCustomIconDataUri(activity));
                    result.success(state);
                    break;
                }
                case "setAppIconStyle": {
                    // Only style is required. customDataUri is passed on as null when it is
                    // absent.
                    String style = call.argument("style");
                    if (style == null) {
                        result.error("bad_args", "style is missing", null);
                        return;
                    }
                    // The reply is whatever state map applyIconStyle returns. The tests show that
                    // an unknown style falls back to radio and that a custom style adds
                    // pinRequested.
                    result.success(AppIconManager.applyIconStyle(activity, style, call.argument("customDataUri")));
                    break;
                }
                default:
                    result.notImplemented();
            }
        } catch (Exception e) {
            result.error("app_icon_failed", e.toString(), null);
        }
    }

    // player: play a stream or HLS playlist url, pause, resume, stop.
    public static void handlePlayerCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "play": {
                String url = call.argument("url");
                if (url == null) {
                    result.error("bad_args", "url is missing", null);
                    return;
                }
                // A new play reloads no playlist of an earlier one.
                MediaPlayerHolder.currentUrl = "";
                // The reply is deferred: PlayCallback holds the result wrapped in a ValueConverter
                // and answers later, so this method returns before Dart hears anything. Every
                // channel play asks for looping.
                MediaPlayerHolder.play(activity, url, new PlayCallback(new ValueConverter(0, result), url, activity), true);
                break;
            }
            case "pause":
                // Pause and resume run the action on the calling thread and answer true as soon as
                // run returns.
                new PlayerActionTask(2).run();
                result.success(true);
                break;
            case "resume":
                new PlayerActionTask(0).run();
                result.success(true);
                break;
            case "stop":
                // After the action runs, release() clears and releases the shared player, and then
                // the Wi-Fi lock taken in play is let go. The tests check that no playlist reload
                // follows.
                new PlayerActionTask(1).run();
                MediaPlayerHolder.release();
                WifiLockManager.instance.releaseWifiLock();
                result.success(true);
                break;
            default:
                result.notImplemented();
        }
    }

    // screen_capture: the PNG bytes of a region of the window.
    public static void handleScreenCaptureCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        if (!"capture".equals(call.method)) {
            result.notImplemented();
            return;
        }
        // Arguments are read as Number, so either Integer or Long from the Dart codec works.
        // intValue truncates any fraction.
        Number left = call.argument("left");
        Number top = call.argument("top");
        Number width = call.argument("width");
        Number height = call.argument("height");
        if (width == null || height == null || width.intValue() <= 0 || height.intValue() <= 0) {
            result.error("bad_args", "width and height must be positive", null);
            return;
        }
        // A missing left or top defaults to 0, meaning the region starts at the window's edge.
        int x = left == null ? 0 : left.intValue();
        int y = top == null ? 0 : top.intValue();
        // The bitmap is exactly the size of the region, so the copy fills it from (0,0).
        Bitmap bitmap = Bitmap.createBitmap(width.intValue(), height.intValue(), Bitmap.Config.ARGB_8888);
        View view = activity.getWindow().getDecorView();
        // With left 10, top 20, width 100 and height 50, the source rect is (10,20)-(110,70). The
        // listener runs on the main looper and carries the view and offsets needed for the
        // fallback drawing.
        PixelCopy.request(activity.getWindow(), new Rect(x, y, x + width.intValue(), y + height.intValue()), bitmap,
                new PixelCopyListener(activity, bitmap, result, view, x, y), new Handler(Looper.getMainLooper()));
    }

    // Answers the bitmap as PNG bytes; when the copy failed, the view is drawn into it instead.
    public static void handlePixelCopyResult(MainActivity activity, Bitmap bitmap, MethodChannel.Result result,
                                             View view, int left, int top, int copyResult) {
        if (copyResult != PixelCopy.SUCCESS) {
            Canvas canvas = new Canvas(bitmap);
            // Shifting by minus the offsets makes the region's corner land at the bitmap's origin.
            // With left 10, view x 10 is drawn at bitmap x 0.
            canvas.translate(-left, -top);
            view.draw(canvas);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        result.success(png.toByteArray());
    }

    /**
     * This returns Unit so that it can serve as the body of a Kotlin function. value is passed
     * through as it is, including null.
     */
    public static Unit replyWithBoolean(MethodChannel.Result result, Boolean value) {
        result.success(value);
        return Unit.INSTANCE;
    }
}
