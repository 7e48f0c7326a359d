// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: the player; q() returns its current timeline.
package h0;

import a0.O_2;

public class E_2 implements H0.e_2 {
    public O_2 timeline;

    public O_2 q() {
        return timeline;
    }
}
