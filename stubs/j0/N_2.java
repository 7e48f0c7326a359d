// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: renderer state: k its owner, Y0 set when the timer has run out.
package j0;

public class N_2 {
    public Object k;
    public boolean Y0;
}
