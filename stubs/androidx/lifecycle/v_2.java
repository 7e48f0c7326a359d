// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a lifecycle registry; e(..) records each event handled.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class v_2 {
    public final List<m_2> events = new ArrayList<>();

    public void e(m_2 event) {
        events.add(event);
    }
}
