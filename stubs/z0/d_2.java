// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: what a synchronizer ends; a() counts its ends.
package z0;

public class d_2 {
    public int completions;

    public void a() {
        completions++;
    }
}
