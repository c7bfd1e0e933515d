/*
 * Lazily created singleton that runs tasks on the Android main looper and offers a shared Executor
 * that delegates to its helper's executor. getInstance uses double-checked locking on a volatile
 * field, and postToMainThread builds the main-looper handler on first use under the helper's lock,
 * then posts to it.
 */
package app.threading;

import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Singleton that posts tasks to the main thread and exposes an executor
 * backed by its helper's executor.
 */
public final class MainThreadExecutor extends android.support.v4.media.a_2 {
    public static final Executor executor = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            // Looks up the singleton on each call, so creating this executor field does not create
            // the instance.
            MainThreadExecutor.getInstance().helper.executor.execute(runnable);
        }
    };
    /**
     * Volatile so the unlocked first check never sees a partly built instance.
     */
    public static volatile MainThreadExecutor instance;
    public final MainThreadHelper helper = new MainThreadHelper();

    public static final MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {

            if (instance == null) {
                instance = new MainThreadExecutor();
            }

        }
        return instance;
    }

    public final void postToMainThread(Runnable runnable) {
        MainThreadHelper helper = this.helper;
        // Lazily create the main-thread handler once
        if (helper.mainHandler == null) {
            synchronized (helper.lock) {
                if (helper.mainHandler == null) {
                    helper.mainHandler = MainThreadHelper.createHandler(Looper.getMainLooper());
                }
            }
        }
        helper.mainHandler.post(runnable);
    }
}
