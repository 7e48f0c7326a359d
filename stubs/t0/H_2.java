// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: media source events; B(..) records each listener added for a window and period.
package t0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class H_2 {
    public final List<Object> listeners = new ArrayList<>();

    public void B(int windowIndex, D_2 periodId, A_2 listener) {
        listeners.add(Arrays.asList(windowIndex, periodId, listener));
    }
}
