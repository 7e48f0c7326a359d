// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a fragment operation: c its fragment, a the controller it reports to.
package androidx.fragment.app;

public class w0_2 {
    public B c;
    public p0_2 a;
}
