// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a renderer timer: k0 the elapsed time, s its state.
package j0;

public class K_2 {
    public long k0;
    public N_2 s;
}
