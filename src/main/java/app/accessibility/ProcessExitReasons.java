/*
 * Returns the exit records of the calling app's past processes.
 */
package app.accessibility;

import android.app.ActivityManager;

import java.util.List;

/**
 * ProcessExitReasons — typed wrapper around
 * {@link ActivityManager#getHistoricalProcessExitReasons}.
 */
public final class ProcessExitReasons {

    public static List getProcessExitReasons(final ActivityManager am) {
        // A null package means the caller's own package; pid 0 and max 0 ask for every process and
        // every recorded entry.
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
