// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: an event dispatcher's window index a and period id b.
package m0;

public class e_2 {
    public int a;
    public t0.D_2 b;
}
