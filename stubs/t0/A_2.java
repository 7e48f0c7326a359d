// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a media source event listener.
package t0;

public class A_2 {
}
