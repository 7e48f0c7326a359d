/*
 * Routes Flutter method-channel calls to one of three MainActivity handlers, chosen by the kind
 * fixed at construction: 0 picks handleAppIconCall, 1 picks handlePlayerCall, and any other value
 * picks handleScreenCaptureCall. The activity, call and result are passed through unchanged.
 */
package app.icon;

import cn.guanshanshuyuan.guanshan_fm.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class MethodCallDispatcher implements MethodChannel.MethodCallHandler {

    public final int kind;
    public final MainActivity activity;

    public MethodCallDispatcher(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (kind) {
            case 0:
                MainActivity.handleAppIconCall(activity, call, result);
                break;
            case 1:
                MainActivity.handlePlayerCall(activity, call, result);
                break;
            default:
                MainActivity.handleScreenCaptureCall(activity, call, result);
                break;
        }
    }
}
