// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a fragment transition effect, c its operation.
package androidx.fragment.app;

public class e_2 {
    public w0_2 c;
}
