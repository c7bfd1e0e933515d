/*
 * Forwards each activity lifecycle event unchanged to an EmptyActivityLifecycleCallbacks instance,
 * while attach does nothing.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.core.EmptyActivityLifecycleCallbacks

class ActivityCallbacks : Application.ActivityLifecycleCallbacks, LifecycleListener {

    /**
     * One delegate per instance receives all seven forwarded callbacks, so its behaviour decides
     * what this class does for each event.
     */
    val delegate = EmptyActivityLifecycleCallbacks()

    override fun attach(activity: Activity) = Unit

    override fun onActivityStarted(activity: Activity) = delegate.onActivityStarted(activity)

    override fun onActivityResumed(activity: Activity) = delegate.onActivityResumed(activity)

    override fun onActivityPaused(activity: Activity) = delegate.onActivityPaused(activity)

    override fun onActivityStopped(activity: Activity) = delegate.onActivityStopped(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        delegate.onActivityCreated(activity, savedInstanceState)

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
        delegate.onActivitySaveInstanceState(activity, outState)

    override fun onActivityDestroyed(activity: Activity) = delegate.onActivityDestroyed(activity)
}
