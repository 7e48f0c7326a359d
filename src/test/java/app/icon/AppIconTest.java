/*
 * Drives the app_icon channel under Robolectric against a MainActivity that start() builds before
 * each test. It checks the reply maps, which launcher aliases the package manager reports as
 * enabled, the style saved in the guanshan_app_icon preferences, pinned shortcuts and the stored
 * custom icon file. Calls through the channel and direct AppIconManager calls work on the same
 * state.
 */
package app.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Looper;

import cn.guanshanshuyuan.guanshan_fm.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppIconTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * customDataUri is put in the map even when it is null, so the handler sees the key with no
     * value.
     */
    private Map<?, ?> setStyle(String style, String customDataUri) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("style", style);
        arguments.put("customDataUri", customDataUri);
        return (Map<?, ?>) Answer.send(activity, "app_icon", "setAppIconStyle", arguments).value;
    }

    /**
     * Only aliases explicitly set to enabled are counted. A component left at its manifest default
     * reports COMPONENT_ENABLED_STATE_DEFAULT and is not listed, so the assertions see exactly the
     * aliases the code switched on.
     */
    private List<String> enabledAliases() {
        PackageManager pm = activity.getPackageManager();
        List<String> enabled = new ArrayList<>();
        for (String suffix : AppIconManager.styleAliases.values()) {
            String name = activity.getPackageName() + suffix;
            int state = pm.getComponentEnabledSetting(new ComponentName(activity.getPackageName(), name));
            if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                enabled.add(suffix);
            }
        }
        return enabled;
    }

    /**
     * An 8x8 blank bitmap, PNG-encoded into a base64 data URI, gives a small but valid custom
     * icon.
     */
    private static String pngDataUri() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }

    @Test
    public void freshInstallStateListsTheStylesInOrderWithRadioSaved() {
        Map<?, ?> state = (Map<?, ?>) Answer.send(activity, "app_icon", "getAppIconState", null).value;
        assertEquals(true, state.get("ok"));
        assertEquals("radio", state.get("style"));
        List<?> styles = (List<?>) state.get("styles");
        // Index 21 is the last of the 22 entries, so the list must keep the order of styleAliases.
        assertEquals(22, styles.size());
        assertEquals("classic", styles.get(0));
        assertEquals("custom", styles.get(21));
        assertEquals(true, state.get("supportsAppIcon"));
        assertNull(state.get("customPreview"));
        // The pinRequested key only appears after a custom style is applied.
        assertFalse(state.containsKey("pinRequested"));
    }

    @Test
    public void switchingStylesLeavesOnlyTheLastAliasEnabled() throws Exception {
        // getActivityInfo throws if the wave alias is not declared, so the test fails here and not
        // at a later assertion. MATCH_DISABLED_COMPONENTS finds the alias even while it is
        // disabled.
        activity.getPackageManager().getActivityInfo(new ComponentName(activity,
                activity.getPackageName() + ".MainActivityWave"), PackageManager.MATCH_DISABLED_COMPONENTS);
        setStyle("wave", null);
        // Moving from wave to ink must disable wave, leaving ink as the only enabled alias and as
        // the saved style.
        Map<?, ?> state = setStyle("ink", null);
        assertEquals("ink", state.get("style"));
        assertEquals(List.of(".MainActivityInk"), enabledAliases());
        assertEquals("ink", AppIconManager.getSavedStyle(activity));

        // An unknown style and a null style both fall back to radio, in the reply and in the
        // enabled alias.
        assertEquals("radio", setStyle("no-such-style", null).get("style"));
        assertEquals(List.of(".MainActivityRadio"), enabledAliases());
        setStyle("ink", null);
        assertEquals("radio", AppIconManager.applyIconStyle(activity, null, null).get("style"));
        assertEquals(List.of(".MainActivityRadio"), enabledAliases());
    }

    @Test
    public void customIconIsStoredPreviewedAndPinned() {
        String dataUri = pngDataUri();
        // The custom style stores the data URI, returns it as the preview and requests a pin. The
        // shadow ShortcutManager then holds one pinned shortcut.
        Map<?, ?> state = setStyle("custom", dataUri);
        assertEquals("custom", state.get("style"));
        assertEquals(dataUri, state.get("customPreview"));
        assertEquals(true, state.get("pinRequested"));
        assertEquals(List.of(".MainActivityCustom"), enabledAliases());
        List<?> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
    }

    @Test
    public void failedPinIsRetriedAfter600Milliseconds() {
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // With pinning reported as unsupported, the reply still says pinRequested is true, but
        // nothing is pinned until the retry on the main looper.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        assertEquals(true, setStyle("custom", pngDataUri()).get("pinRequested"));
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());

        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        // 599 ms of idle time stops just short of the 600 ms retry delay, and the next 1 ms
        // crosses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(599));
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
    }

    @Test
    public void emptyDataUriStoresNothing() {
        // A URI of only blanks counts as empty: no preview, no pin and no custom_app_icon.png
        // under filesDir.
        Map<?, ?> state = setStyle("custom", "  ");
        assertNull(state.get("customPreview"));
        assertEquals(false, state.get("pinRequested"));
        assertFalse(new File(activity.getFilesDir(), "custom_app_icon.png").exists());
    }

    @Test
    public void storedStyleIsTrimmedAndUnknownOnesReadAsRadio() {
        // commit() writes synchronously, so getSavedStyle reads the new value at once, with the
        // surrounding blanks trimmed.
        activity.getSharedPreferences("guanshan_app_icon", Context.MODE_PRIVATE).edit().putString("style", " wave ").commit();
        assertEquals("wave", AppIconManager.getSavedStyle(activity));
        activity.getSharedPreferences("guanshan_app_icon", Context.MODE_PRIVATE).edit().putString("style", "gone").commit();
        assertEquals("radio", AppIconManager.getSavedStyle(activity));
    }

    @Test
    public void badCallsAnswerErrorsAndUnknownMethodsNotImplemented() {
        // An empty argument map leaves style null, so the reply is bad_args before AppIconManager
        // is called.
        assertEquals("bad_args", Answer.send(activity, "app_icon", "setAppIconStyle", new HashMap<>()).error);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("style", "custom");
        // This payload cannot be made into an icon. AppIconManager throws, and the handler reports
        // the failure as app_icon_failed.
        arguments.put("customDataUri", "data:image/png;base64,A");
        assertEquals("app_icon_failed", Answer.send(activity, "app_icon", "setAppIconStyle", arguments).error);
        assertTrue(Answer.send(activity, "app_icon", "nothing", null).notImplemented);
    }
}
