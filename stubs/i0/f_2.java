// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: the analytics collector: m its queue tracker, p the player, o its listeners; L(..) records each event sent.
package i0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f_2 {
    public e_2 m;
    public H0.e_2 p;
    public d0.n_2 o;
    public final List<Object> sent = new ArrayList<>();

    // The event time: the period that the player is playing now.
    public Object G() {
        return m.d;
    }

    public void L(Object eventTime, int eventFlag, c_2 event) {
        sent.add(Arrays.asList(eventTime, eventFlag, event.a));
    }
}
