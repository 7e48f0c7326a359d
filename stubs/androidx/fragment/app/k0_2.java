// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: the holder of the shared transition callbacks.
package androidx.fragment.app;

public class k0_2 {
    public static final p0_2 a = new p0_2();
}
