// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: an analytics event of kind a.
package i0;

public class c_2 {
    public final int a;

    public c_2(int a) {
        this.a = a;
    }
}
