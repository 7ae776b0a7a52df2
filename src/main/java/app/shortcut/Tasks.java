/*
 * Runs a Callable on a new thread and posts its result to the main thread's handler, where the
 * callback runs; fromCallable wraps the work and then starts it.
 */
package app.shortcut;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;

/**
 * Runs a callable off the main thread and hands its result to a callback on the main thread.
 */
public class Tasks<T> {
    private final Callable<T> callable;

    private Tasks(Callable<T> callable) {
        this.callable = callable;
    }

    public static <T> Tasks<T> fromCallable(Callable<T> callable) {
        return new Tasks<>(callable);
    }

    public void then(final ResultCallback<T> callback) {
        // The handler is bound to the main looper here, so the callback runs on the main thread
        // whichever thread called then.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = callable.call();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onResult(result);
                            } catch (Exception e) {
                                Log.w("Tasks", e);
                            }
                        }
                    });
                } catch (Exception e) {
                    // If the callable throws, the exception is logged and the callback is never
                    // called.
                    Log.w("Tasks", e);
                }
            }
        }).start();
    }
}
