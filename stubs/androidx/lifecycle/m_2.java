// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: lifecycle events, those that are sent.
package androidx.lifecycle;

public enum m_2 {
    ON_PAUSE,
    ON_STOP
}
