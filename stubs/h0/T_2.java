// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a player controller; c its analytics collector.
package h0;

public class T_2 {
    public i0.f_2 c;
}
