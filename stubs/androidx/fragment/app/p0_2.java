// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: transition callbacks; c(..) records each effect that completes.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class p0_2 {
    public final List<Object> completed = new ArrayList<>();

    public void c(Object effect) {
        completed.add(effect);
    }
}
