// Stand-in for Flutter's KeyEmbedderResponder: a(..) records each key pair that it is asked to
// synchronise, with its event.
package io.flutter.embedding.android;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyEmbedderResponder {
    public final List<Object> synchronizedKeys = new ArrayList<>();

    public static void a(KeyEmbedderResponder responder, KeyboardMap.KeyPair pair, KeyEvent event) {
        responder.synchronizedKeys.add(Arrays.asList(pair, event));
    }
}
