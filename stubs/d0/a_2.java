// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: the logger.
package d0;

import android.util.Log;

public class a_2 {
    public static void m(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
