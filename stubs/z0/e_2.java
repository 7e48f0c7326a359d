// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a synchronizer: k the count of parties left, c what it ends.
package z0;

public class e_2 {
    public int k;
    public d_2 c;
}
