// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: a dispatcher: f its pending items, l set once it is stopped.
package e2;

import java.util.ArrayList;

public class e_2 {
    public final ArrayList<f2.e_2> f = new ArrayList<>();
    public Object l;
}
