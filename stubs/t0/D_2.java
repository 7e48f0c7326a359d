// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a media period id.
package t0;

public class D_2 {
}
