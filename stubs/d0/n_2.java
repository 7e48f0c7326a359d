// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a listener set; d() releases it.
package d0;

public class n_2 {
    public boolean released;

    public void d() {
        released = true;
    }
}
