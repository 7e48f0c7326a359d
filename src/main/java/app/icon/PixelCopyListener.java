/*
 * Holds the state of one PixelCopy request until the copy finishes: the target bitmap, the channel
 * result, the source view and its left and top offsets. It then passes all of this, together with
 * the PixelCopy status code, to MainActivity.handlePixelCopyResult. Every field is final, so an
 * instance stays bound to one bitmap and one result.
 */
package app.icon;

import android.graphics.Bitmap;
import android.view.PixelCopy;
import android.view.View;

import cn.guanshanshuyuan.guanshan_fm.MainActivity;

import io.flutter.plugin.common.MethodChannel;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {

    public final MainActivity activity;
    public final Bitmap bitmap;
    public final MethodChannel.Result result;
    public final View view;
    public final int left;
    public final int top;

    public PixelCopyListener(MainActivity activity, Bitmap bitmap, MethodChannel.Result result, View view, int left, int top) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.result = result;
        this.view = view;
        this.left = left;
        this.top = top;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        int left = this.left;
        int top = this.top;
        MainActivity.handlePixelCopyResult(activity, bitmap, result, view, left, top, copyResult);
    }
}
