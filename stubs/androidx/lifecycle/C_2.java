// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: the process lifecycle owner: o its registry, k the resumed and j the started count, l pause sent, m stop sent.
package androidx.lifecycle;

public class C_2 {
    public v_2 o;
    public int k;
    public int j;
    public boolean l;
    public boolean m;
}
