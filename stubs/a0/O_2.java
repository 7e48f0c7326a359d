// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a timeline.
package a0;

public class O_2 {
}
