/*
 * Records whichever reply a handler gives: the success value, the error code or a not-implemented
 * flag.
 */
package app.icon;

import cn.guanshanshuyuan.guanshan_fm.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/** The Dart side of a channel call in tests: sends it through the activity's engine and keeps the answer. */
public final class Answer implements MethodChannel.Result {
    public Object value;
    public String error;
    public boolean notImplemented;
    /**
     * Counts replies of all three kinds. PlayerTest waits while this is 0 and expects exactly 1
     * after a failed play.
     */
    public int count;

    public static Answer send(MainActivity activity, String channel, String method, Map<String, Object> arguments) {
        Answer answer = new Answer();
        activity.getFlutterEngine().getDartExecutor().send(channel, new MethodCall(method, arguments), answer);
        return answer;
    }

    @Override
    public void success(Object result) {
        value = result;
        count++;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        error = errorCode;
        count++;
    }

    @Override
    public void notImplemented() {
        notImplemented = true;
        count++;
    }
}
