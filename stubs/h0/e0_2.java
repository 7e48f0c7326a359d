// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a player message target.
package h0;

public interface e0_2 {
    void c(int type, Object payload) throws m_2;
}
