// Stand-in for the maker's event-tracking SDK (its entry point), which can't be had here: no event
// service is reached from this host. init keeps the configuration and opens a session, track keeps
// each event in memory (name and payload), and the session follows the app's activities.
package com.valrebex.bigpicturesdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.valrebex.bigpicturesdk.config.Configuration
import com.valrebex.bigpicturesdk.interactions.services.EventConvertible
import java.util.UUID

class VimeoBigPicture private constructor() {

    /** The session of the running app: its id, when it opened, and whether no activity is started. */
    class SessionInfoProvider {
        var sessionId: String? = null
            internal set
        var sessionOpenUnixTime: Long? = null
            internal set
        internal var startedActivities = 0

        fun isAppInBackground(): Boolean = startedActivities == 0
    }

    val sessionInfoProvider = SessionInfoProvider()

    var configuration: Configuration? = null
        private set

    /** The events tracked so far, oldest first. */
    val trackedEvents: MutableList<Pair<String, Map<String, Any?>>> = mutableListOf()

    private var callbacksRegistered = false

    /** Keeps the configuration and opens a new session; a second call replaces both. */
    @Synchronized
    fun init(application: Application, configuration: Configuration) {
        this.configuration = configuration
        sessionInfoProvider.sessionId = UUID.randomUUID().toString()
        sessionInfoProvider.sessionOpenUnixTime = System.currentTimeMillis()
        if (callbacksRegistered) return
        callbacksRegistered = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { sessionInfoProvider.startedActivities++ }
            override fun onActivityStopped(activity: Activity) { sessionInfoProvider.startedActivities-- }
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    @Synchronized
    fun track(event: EventConvertible) {
        trackedEvents.add(event.name to (event.payload ?: emptyMap()))
    }

    companion object {
        private val instance = VimeoBigPicture()

        @JvmStatic
        fun getInstance(): VimeoBigPicture = instance
    }
}
