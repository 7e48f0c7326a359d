// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: an immutable list; i(..) copies a collection.
package N1;

import java.util.ArrayList;
import java.util.Collection;

public class C_2 extends ArrayList<Object> {
    public static C_2 i(Collection<?> items) {
        C_2 copy = new C_2();
        copy.addAll(items);
        return copy;
    }
}
