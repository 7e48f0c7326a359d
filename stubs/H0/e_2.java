// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: the player seen by analytics.
package H0;

public interface e_2 {
}
