// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a pending item that runs a.
package f2;

public class e_2 {
    public final Runnable a;

    public e_2(Runnable a) {
        this.a = a;
    }
}
