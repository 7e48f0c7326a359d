/*
 * Switches the launcher icon among a fixed set of activity aliases and manages an optional
 * user-supplied PNG icon stored as custom_app_icon.png in the app's files directory.
 * applyIconStyle is the entry point. It writes any supplied base64 image to that file and calls
 * enableStyleAlias, which disables every alias and then enables the chosen one. It then saves the
 * chosen key in the guanshan_app_icon preferences and, for the custom style, asks the launcher to
 * pin a shortcut through pinCustomShortcut. getSavedStyle and loadCustomIconDataUri read back that
 * preference and file to build the state map that applyIconStyle returns.
 */
package app.icon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import cn.guanshanshuyuan.guanshan_fm.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public abstract class AppIconManager {

    // Icon style key -> launcher activity-alias suffix.
    public static final LinkedHashMap<String, String> styleAliases = MapsKt.linkedMapOf(
            new Pair<>("classic",  ".MainActivityClassic"),
            new Pair<>("radio",    ".MainActivityRadio"),
            new Pair<>("wave",     ".MainActivityWave"),
            new Pair<>("dial",     ".MainActivityDial"),
            new Pair<>("studio",   ".MainActivityStudio"),
            new Pair<>("midnight", ".MainActivityMidnight"),
            new Pair<>("modern",   ".MainActivityModern"),
            new Pair<>("ink",      ".MainActivityInk"),
            new Pair<>("dawn",     ".MainActivityDawn"),
            new Pair<>("red",      ".MainActivityRed"),
            new Pair<>("white",    ".MainActivityWhite"),
            new Pair<>("green",    ".MainActivityGreen"),
            new Pair<>("pink",     ".MainActivityPink"),
            new Pair<>("yellow",   ".MainActivityYellow"),
            new Pair<>("pocket",   ".MainActivityPocket"),
            new Pair<>("boombox",  ".MainActivityBoombox"),
            new Pair<>("car",      ".MainActivityCar"),
            new Pair<>("antenna",  ".MainActivityAntenna"),
            new Pair<>("speaker",  ".MainActivitySpeaker"),
            new Pair<>("transistor",".MainActivityTransistor"),
            new Pair<>("chrome",   ".MainActivityChrome"),
            new Pair<>("custom",   ".MainActivityCustom")
    );

    // Disables every style alias, then enables the one for the given style (falling back to "radio").
    public static void enableStyleAlias(Context context, String style) {
        PackageManager pm  = context.getPackageManager();
        String packageName = context.getPackageName();
        LinkedHashMap<String, String> map = styleAliases;
        // A null or unknown style key gives null from the map, so the radio suffix is used
        // instead; e.g. style "foo" ends with packageName + ".MainActivityRadio" enabled.
        String str = map.get(style);
        if (str == null) {
            str = map.get("radio");
        }
        String simpleClassName = str;
        // The disable loop covers every entry, the target included, and must run before the enable
        // call, otherwise it would switch the chosen alias off again; DONT_KILL_APP keeps the
        // running process alive across each component change.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String component = entry.getValue();
            try {
                pm.setComponentEnabledSetting(new ComponentName(packageName, packageName + component),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
                // Ignored: the alias may not exist.
            }
        }
        try {
            pm.setComponentEnabledSetting(new ComponentName(packageName, packageName + simpleClassName),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            // Ignored: the alias may not exist.
        }
    }

    /**
     * Returns the saved key, or radio when nothing is saved; surrounding whitespace is trimmed and
     * any value that is not a styleAliases key also maps to radio, so " wave " gives "wave" and
     * "foo" gives "radio".
     */
    public static String getSavedStyle(Context context) {
        String string = context.getSharedPreferences("guanshan_app_icon", Context.MODE_PRIVATE)
                             .getString("style", "radio");
        String trimmed = string != null ? StringsKt.trim((CharSequence) string).toString() : null;
        if (trimmed == null) trimmed = "";
        return styleAliases.containsKey(trimmed) ? trimmed : "radio";
    }

    // Returns the stored custom icon as a PNG data URI, or null when none is stored.
    public static String loadCustomIconDataUri(Context context) throws FileNotFoundException {
        // Any Throwable from the file work is caught below and passed to rethrow, which throws the
        // same object, so callers see the original exception type rather than a wrapper.
        try {
            File file = new File(context.getFilesDir(), "custom_app_icon.png");
            // A missing, non-regular or zero-length file yields null, which applyIconStyle reports
            // as customPreview.
            if (file.isFile() && file.length() > 0L) {
                byte[] bytes;
                try (FileInputStream stream = new FileInputStream(file)) {
                    long length = file.length();
                    if (length > Integer.MAX_VALUE) {
                        throw new OutOfMemoryError("File " + file + " is too big (" + length
                                + " bytes) to fit in memory.");
                    }
                    // Past the size check the length fits an int; the array is sized to the length
                    // seen now and the loop below fills it, stopping early if the stream ends.
                    int size = (int) length;
                    bytes = new byte[size];
                    int remaining = size;
                    int offset = 0;
                    // read may return fewer bytes than requested, so offset advances until
                    // remaining reaches zero; e.g. a 10000-byte file read as 8192 then 1808 bytes
                    // ends with offset 10000 and remaining 0.
                    while (remaining > 0) {
                        int read = stream.read(bytes, offset, remaining);
                        if (read < 0) {
                            break;
                        }
                        remaining -= read;
                        offset += read;
                    }
                    if (remaining > 0) {
                        // The file became shorter while it was read.
                        bytes = Arrays.copyOf(bytes, offset);
                    } else {
                        // One extra single-byte read checks for data past the original length; -1
                        // means the file ended exactly at size and the array is used as is.
                        int next = stream.read();
                        if (next != -1) {
                            // The file grew while it was read; append the rest.
                            ByteArrayOutputStream extra = new ByteArrayOutputStream(8193);
                            extra.write(next);
                            byte[] buffer = new byte[8192];
                            int count = stream.read(buffer);
                            while (count >= 0) {
                                extra.write(buffer, 0, count);
                                count = stream.read(buffer);
                            }
                            // The sum turns negative when the combined length passes
                            // Integer.MAX_VALUE, which is reported as OutOfMemoryError; otherwise
                            // the array is grown and the extra bytes are copied in after the first
                            // size bytes.
                            int total = extra.size() + size;
                            if (total < 0) {
                                throw new OutOfMemoryError("File " + file + " is too big to fit in memory.");
                            }
                            byte[] extraBytes = extra.toByteArray();
                            bytes = Arrays.copyOf(bytes, total);
                            System.arraycopy(extraBytes, 0, bytes, size, extra.size());
                        }
                    }
                }
                // NO_WRAP keeps line breaks out of the data URI.
                return "data:image/png;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
            return null;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Requests a pinned launcher shortcut that uses the stored custom icon.
    public static boolean pinCustomShortcut(Context context) {
        // Returns false with no side effects when the file is absent, BitmapFactory cannot decode
        // it (decodeFile gives null), or the launcher cannot accept pin requests.
        File file = new File(context.getFilesDir(), "custom_app_icon.png");
        Bitmap bitmapDecodeFile;
        if (!file.isFile()) {
            bitmapDecodeFile = null;
        } else {
            bitmapDecodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        boolean pinned = false;
        if (bitmapDecodeFile == null || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        Intent[] intents = new Intent[1];
        // The shortcut starts MainActivity as a launcher entry; NEW_TASK together with CLEAR_TASK
        // clears any activities already in that task before launch.
        Intent intent = new Intent(context, MainActivity.class);
        intents[0] = intent;
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "custom_app_icon")
                .setIcon(IconCompat.createWithBitmap(bitmapDecodeFile))
                .setIntents(intents)
                .setShortLabel("\u89c2\u5c71 FM").build();
        if (TextUtils.isEmpty("\u89c2\u5c71 FM")) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        }
        Intent[] shortcutIntents = shortcut.getIntents();
        if (shortcutIntents == null || shortcutIntents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }
        try {
            // Publishing the shortcut as the sole dynamic shortcut replaces any earlier dynamic
            // set under the same custom_app_icon id.
            ShortcutManagerCompat.setDynamicShortcuts(context, CollectionsKt.listOf(shortcut));
        } catch (Exception e) {
            // Ignored: pinning is still attempted below.
        }
        // On API 26 and later the platform ShortcutManager takes the request and its boolean
        // becomes this method's result.
        if (Build.VERSION.SDK_INT >= 26) {
            pinned = context.getSystemService(ShortcutManager.class).requestPinShortcut(shortcut.toShortcutInfo(), null);
        } else if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            // Legacy launchers: broadcast an install-shortcut intent.
            Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // The legacy broadcast carries only the last intent of the shortcut; here the array
            // holds just the MainActivity intent.
            Intent[] targets = shortcut.getIntents();
            installIntent.putExtra("android.intent.extra.shortcut.INTENT", targets[targets.length - 1])
                    .putExtra("android.intent.extra.shortcut.NAME", "\u89c2\u5c71 FM");
            IconCompat icon = shortcut.getIcon();
            Context shortcutContext = context;
            // Type 2 is IconCompat.TYPE_RESOURCE, whose stored id checkResource refreshes from the
            // resource name. Here the icon always comes from createWithBitmap, so the type-1 branch
            // below runs.
            icon.checkResource(shortcutContext);
            int iconType = icon.mType;
            Bitmap iconBitmap;
            if (iconType != 1) {
                if (iconType == 2) {
                    try {
                        installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                                Intent.ShortcutIconResource.fromContext(
                                        shortcutContext.createPackageContext(icon.getResPackage(), 0), icon.mInt1));
                    } catch (PackageManager.NameNotFoundException e) {
                        throw new IllegalArgumentException("Can't find package " + icon.getResPackage(), e);
                    }
                } else {
                    // Icon types other than 1, 2 and 5 cannot be expressed as broadcast extras and
                    // are rejected with IllegalArgumentException.
                    if (iconType != 5) {
                        throw new IllegalArgumentException("Icon type not supported for intent shortcuts");
                    }
                    iconBitmap = icon.getBitmap();
                    installIntent.putExtra("android.intent.extra.shortcut.ICON", iconBitmap);
                }
            } else {
                iconBitmap = icon.getBitmap();
                installIntent.putExtra("android.intent.extra.shortcut.ICON", iconBitmap);
            }
            context.sendBroadcast(installIntent);
            // sendBroadcast returns nothing, so true is reported as soon as the broadcast is sent.
            pinned = true;
        }
        return pinned;
    }

    // Stores an optional custom icon, switches the launcher alias and reports the resulting state.
    public static Map applyIconStyle(MainActivity context, String style, String customDataUri) throws IOException {
        String trimmed;
        if (customDataUri != null) {
            trimmed = StringsKt.trim((CharSequence) customDataUri).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        boolean pinRequested = false;
        // Any customDataUri that is neither null nor whitespace-only replaces the stored icon file
        // before the alias changes; otherwise an existing file is kept.
        if (trimmed.length() > 0) {
            // Everything up to and including the "base64," marker is dropped, so a full data URI
            // and bare base64 are both accepted; in "data:image/png;base64,AAAA" the marker sits
            // at index 15, so the substring starts at 22 and leaves "AAAA".
            int index = trimmed.indexOf("base64,");
            if (index >= 0) {
                index += 7;
                trimmed = trimmed.substring(index);
            }
            // Base64.decode throws IllegalArgumentException on malformed input, and that
            // propagates before any file write, alias switch or preference change.
            byte[] iconBytes = Base64.decode(trimmed, Base64.DEFAULT);
            File file = new File(context.getFilesDir(), "custom_app_icon.png");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(iconBytes);
            }
        }
        // A null or unknown style falls back to radio, the same default getSavedStyle uses.
        boolean isCustom = "custom".equals(style);
        LinkedHashMap<String, String> aliases = styleAliases;
        if (isCustom) {
            style = "custom";
        } else if (!aliases.containsKey(style)) {
            style = "radio";
        }
        enableStyleAlias(context, style);
        context.getSharedPreferences("guanshan_app_icon", Context.MODE_PRIVATE).edit().putString("style", style).apply();
        // Pinning happens only for the custom style and only if the icon file exists, whether it
        // was written just now or kept from an earlier call.
        if (style.equals("custom") && new File(context.getFilesDir(), "custom_app_icon.png").isFile()) {
            pinRequested = pinCustomShortcut(context);
            if (!pinRequested) {
                // If the immediate request fails, BackgroundTask 0 is posted to the main looper after
                // 600 ms and pinRequested is still reported as true.
                new Handler(Looper.getMainLooper()).postDelayed(new BackgroundTask(context, 0), 600L);
                pinRequested = true;
            }
        }
        // The map is rebuilt from the saved preference and the file, so it shows persisted state;
        // styles lists every key in styleAliases insertion order.
        return MapsKt.mapOf(
                new Pair<String, Object>("ok", Boolean.TRUE),
                new Pair<String, Object>("style", getSavedStyle(context)),
                new Pair<String, Object>("styles", CollectionsKt.toList(aliases.keySet())),
                new Pair<String, Object>("supportsAppIcon", Boolean.TRUE),
                new Pair<String, Object>("customPreview", loadCustomIconDataUri(context)),
                new Pair<String, Object>("pinRequested", pinRequested));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable undeclared) throws T {
        // The cast to T is unchecked and erased at runtime, so the Throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) undeclared;
    }
}
