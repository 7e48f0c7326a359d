// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a fragment transition; o tells whether it is a pop.
package androidx.fragment.app;

public class n_2 {
    public boolean o;
}
