// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a media source queue; f() returns its periods.
package N1;

public class z_2 {
    public final S_2 periods = new S_2();

    public S_2 f() {
        return periods;
    }
}
