/*
 * Kotlin one-argument function whose behaviour is fixed by kind. With kind 0 it casts the stored
 * object to a channel Result and passes it, along with the Boolean argument, to
 * MainActivity.replyWithBoolean. Any other kind returns the argument as a string, or "(this
 * Collection)" when the argument is the stored object itself.
 */
package app.icon;

import cn.guanshanshuyuan.guanshan_fm.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;

public final class ValueConverter implements Function1 {

    public final int kind;
    public final Object result;

    public ValueConverter(int kind, Object obj) {
        this.kind = kind;
        this.result = obj;
    }

    @Override
    public final Object invoke(Object output) {
        switch (kind) {
            case 0:
                return MainActivity.replyWithBoolean((MethodChannel.Result) result, (Boolean) output);
            default:
                return output == (AbstractCollection) result ? "(this Collection)" : String.valueOf(output);
        }
    }
}
