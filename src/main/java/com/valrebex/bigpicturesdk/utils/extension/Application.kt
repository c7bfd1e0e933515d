package com.valrebex.bigpicturesdk.utils.extension

import android.app.Activity
import android.app.Application

import com.valrebex.bigpicturesdk.utils.platform.AppLifecycleCallbacks

/**
 * Sets call back call when any activity is paused on Application.
 *
 * @param callback function invoked on onActivityPaused
 * @return [Application]
 */
internal fun Application.setOnActivityPausedCallback(callback: () -> Unit): Application {

    // Only the pause callback is overridden. Every other callback keeps the no-op default.
    val handler = object : AppLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            callback()
        }
    }

    // Each call registers another handler, so calling twice runs the callback twice per pause.
    registerActivityLifecycleCallbacks(handler)
    return this
}
