// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: the internal player that posts messages.
package h0;

public class L_2 {
}
