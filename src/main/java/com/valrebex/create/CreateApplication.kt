package com.valrebex.create

import android.app.Application
import app.lifecycle.FragmentRecyclerCleaner
import app.notification.NotificationHelper
import app.startup2.KoinStartup
import org.koin.android.ext.android.get
import org.koin.core.context.startKoin

/**
 * The app's Application: starts Koin through KoinStartup, which loads every module of the app, and
 * registers the general notification channel that the start's opt-out check reads.
 */
class CreateApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin(KoinStartup(this))
        get<NotificationHelper>().createGeneralChannel()
        registerActivityLifecycleCallbacks(FragmentRecyclerCleaner())
    }
}
