// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a fragment; counts the queries for its enter transition callback.
package androidx.fragment.app;

public class B {
    public int enterTransitionQueries;
    public Object enterTransitionCallback;

    public Object getEnterTransitionCallback() {
        enterTransitionQueries++;
        return enterTransitionCallback;
    }
}
