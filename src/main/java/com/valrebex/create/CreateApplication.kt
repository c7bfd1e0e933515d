package com.valrebex.create

import android.app.Application
import app.lifecycle.FragmentRecyclerCleaner
import app.notification.NotificationHelper
import app.startup2.KoinStartup
import androidx.lifecycle.ProcessLifecycleOwner
import com.beldarex.presentation.util.CoreAppLifecycleObserver
import lifecycle.AppCreatedListener
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.core.context.startKoin

/**
 * The app's Application: starts Koin through KoinStartup, which loads every module of the app, tells the
 * AppCreatedListeners that the app is created, registers the general notification channel that the start's
 * opt-out check reads, and lets CoreAppLifecycleObserver follow the app to the foreground and back.
 */
class CreateApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin(KoinStartup(this))
        getKoin().getAll<AppCreatedListener>().distinct().forEach { it.onAppCreated(this) }
        get<NotificationHelper>().createGeneralChannel()
        ProcessLifecycleOwner.get().lifecycle.addObserver(get<CoreAppLifecycleObserver>())
        registerActivityLifecycleCallbacks(FragmentRecyclerCleaner())
    }
}
