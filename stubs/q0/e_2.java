// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a count-down latch: a its lock, l the count, m cancelled, n its failure; a() ends it.
package q0;

public class e_2 {
    public final Object a = new Object();
    public long l;
    public boolean m;
    public Exception n;
    public int completions;

    public void a() {
        completions++;
    }
}
