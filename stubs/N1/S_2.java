// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a list of media period ids.
package N1;

public class S_2 extends C_2 {
}
