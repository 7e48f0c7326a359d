// Stand-in for Flutter's KeyboardMap: only the KeyPair type that DispatchTask passes on.
package io.flutter.embedding.android;

public class KeyboardMap {
    public static class KeyPair {
    }
}
