/*
 * Tracks the app's current AppCompatActivity through lifecycle callbacks registered at
 * construction, and holds it only by weak reference so it is not kept alive. A resume publishes
 * the activity to the StateFlow and also updates the reference that provide() reads. A creation
 * updates only that reference. A destroy clears it only when it still points at the destroyed
 * activity.
 */
package upsell5

import logging.AppLogger
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CurrentActivityProvider(application: Application) : UpsellStateProvider, Application.ActivityLifecycleCallbacks {

    private val activityFlow = MutableStateFlow<WeakReference<AppCompatActivity>?>(null)
    private var currentActivityRef: WeakReference<AppCompatActivity>? = null

    override fun getStateFlow(): StateFlow<WeakReference<AppCompatActivity>?> = activityFlow

    init {
        AppLogger.i("CurrentActivityProviderImpl: init")
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A non-AppCompat activity yields a reference to null, so provide() then returns null.
        currentActivityRef = WeakReference<AppCompatActivity>(activity as? AppCompatActivity)
    }

    override fun onActivityResumed(activity: Activity) {
        WeakReference<AppCompatActivity>(activity as? AppCompatActivity).also {
            currentActivityRef = it
            activityFlow.value = it
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The check stops a late destroy of an older activity from clearing a newer one.
        if (currentActivityRef?.get() == activity) {
            currentActivityRef = null
        }
    }

    override fun provide(): AppCompatActivity? {
        return currentActivityRef?.get()
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
}
