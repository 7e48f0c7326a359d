// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a holder.
package V0;

public class h_2 {
}
