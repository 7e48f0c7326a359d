// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a session; u() counts its updates.
package m0;

public class j_2 {
    public int updates;

    public void u() {
        updates++;
    }
}
