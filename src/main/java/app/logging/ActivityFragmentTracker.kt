/*
 * Logs fragment view creation and destruction through Timber. As each FragmentActivity is created,
 * it attaches one shared set of fragment callbacks to that activity's support fragment manager.
 * All other activity callbacks are empty, and nothing happens unless the tracker is registered
 * with the Application.
 */
package app.logging

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import timber.log.Timber

/**
 * Convenience class for tracking view creation and destruction
 */
class ActivityFragmentTracker : Application.ActivityLifecycleCallbacks {

    /**
     * One stateless instance serves every activity's fragment manager.
     */
    private val fragmentCallbacks = FragmentViewLogger()

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only FragmentActivity exposes a support fragment manager; other activities are skipped.
        if (activity is FragmentActivity) {
            // Passing true makes the callbacks recursive, so fragments nested inside fragments are
            // reported too.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                fragmentCallbacks,
                true
            )
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    class FragmentViewLogger : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
        ) {
            // simpleName is null for anonymous classes, so the tag falls back to an empty string.
            Timber.d(f::class.simpleName.orEmpty())
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            Timber.d("")
        }
    }
}
