// Stand-in for Flutter's PlatformViewsController: c(..) counts the flushes that it is asked for.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public int flushes;

    public static void c(PlatformViewsController controller) {
        controller.flushes++;
    }
}
