// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a player message: a its target, d its type, e its payload; b(..) marks it processed.
package h0;

public class f0_2 {
    public e0_2 a;
    public int d;
    public Object e;
    public Boolean delivered;

    public synchronized void b(boolean isDelivered) {
        delivered = isDelivered;
    }
}
