package app.icon;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Type 0 pins the custom shortcut and ignores failures. Type 1 hands type 2 to a new executor. Any
 * other type writes the baseline profile through ProfileInstaller.
 */
public final class BackgroundTask implements Runnable {
    public final int type;
    public final Context context;

    public BackgroundTask(final Context context, final int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                Context ctx = context;
                try {
                    AppIconManager.pinCustomShortcut(ctx);
                } catch (Exception ignored) {
                }
                break;
            }
            case 1: {
                // Core size 0, maximum 1 and keep-alive 0 mean one worker runs the type 2 task and
                // ends once the queue is empty.
                new ThreadPoolExecutor(0, 1, 0L,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue())
                        .execute(new BackgroundTask(context, 2));
                break;
            }
            default: {
                ProfileInstaller.writeProfile(context);
            }
        }
    }
}
