/*
 * Overrides seven Application.ActivityLifecycleCallbacks methods, each returning Unit and doing
 * nothing, so a registered instance reacts to none of those activity lifecycle events.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

class EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
}
