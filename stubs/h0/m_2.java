// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a playback exception.
package h0;

public class m_2 extends Exception {
    public m_2(String message) {
        super(message);
    }
}
