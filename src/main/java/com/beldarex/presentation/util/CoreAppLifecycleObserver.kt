/*
 * Mirrors app START and STOP lifecycle events into a LiveData flag that observers read as
 * foreground state, logging each change. The flag holds no value until the first event arrives.
 */
package com.beldarex.presentation.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import logging.AppLogger

class CoreAppLifecycleObserver : LifecycleObserver {

    /**
     * Set with setValue, which relies on lifecycle callbacks arriving on the main thread.
     */
    val isAppOnForeground: MutableLiveData<Boolean> = MutableLiveData()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        AppLogger.d("onEnterBackground")
        isAppOnForeground.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        AppLogger.d("onEnterForeground")
        isAppOnForeground.value = true
    }
}
