// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: an overlay with a pending runnable k.
package d;

public class k_2 {
    public Runnable k;
}
