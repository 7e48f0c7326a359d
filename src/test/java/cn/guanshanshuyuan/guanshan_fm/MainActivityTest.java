package cn.guanshanshuyuan.guanshan_fm;

import static org.junit.Assert.assertEquals;

import app.icon.MethodCallDispatcher;

import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startRegistersTheThreeChannelsWithTheirDispatcherKinds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, MethodChannel.MethodCallHandler> handlers = activity.getFlutterEngine().getDartExecutor().handlers;
        assertEquals(Arrays.asList("app_icon", "player", "screen_capture"), List.copyOf(handlers.keySet()));
        for (int kind = 0; kind < 3; kind++) {
            MethodCallDispatcher dispatcher = (MethodCallDispatcher) List.copyOf(handlers.values()).get(kind);
            assertEquals(kind, dispatcher.kind);
            assertEquals(activity, dispatcher.activity);
        }
    }
}
