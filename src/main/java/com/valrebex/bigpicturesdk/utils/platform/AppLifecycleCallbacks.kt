/*
 * Gives every ActivityLifecycleCallbacks method an empty default body, so implementers override
 * only what they need, as setOnActivityPausedCallback does for onActivityPaused.
 */
package com.valrebex.bigpicturesdk.utils.platform

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal interface AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
