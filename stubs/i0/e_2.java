// Stand-in for a library internal that the app's merged callback classes reach under this
// obfuscated name: the media period queue tracker: a timeline, b queue, d playing, e reading, f loading period.
package i0;

import N1.C_2;
import a0.O_2;
import t0.D_2;

public class e_2 {
    public O_2 a;
    public C_2 b;
    public D_2 d;
    public D_2 e;
    public D_2 f;

    // The period of the queue that the player is at: its first, or none for an empty queue.
    public static D_2 d(H0.e_2 player, C_2 queue, D_2 reading, O_2 timeline) {
        return queue.isEmpty() ? null : (D_2) queue.get(0);
    }

    public void h(O_2 timeline) {
        a = timeline;
    }
}
