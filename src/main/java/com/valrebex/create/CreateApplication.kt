package com.valrebex.create

import android.app.Application
import app.lifecycle.FragmentRecyclerCleaner
import app.startup2.KoinStartup
import org.koin.core.context.startKoin

/** The app's Application: starts Koin through KoinStartup, which loads every module of the app. */
class CreateApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin(KoinStartup(this))
        registerActivityLifecycleCallbacks(FragmentRecyclerCleaner())
    }
}
