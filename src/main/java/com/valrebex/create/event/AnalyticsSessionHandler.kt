/*
 * Reports app launches and keeps a numbered analytics session in shared preferences. onAppCreated
 * starts a coroutine that sends an AppLaunch event and then clears the first-launch flag. It then
 * calls refreshSession directly, so the session update can finish before the event is sent. A new
 * session starts after a long gap since the stored foreground end time; otherwise the existing
 * start time is kept.
 */
package com.valrebex.create.event

import android.content.Context
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager

import app.startup2.AdvertisingIdFetcher
import com.beldarex.analytics.EventSender
import com.beldarex.presentation.ui.base.isDarkMode
import com.beldarex.presentation.ui.base.isTablet
import com.valrebex.create.event.model.AppLaunch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import preferences.PreferencesManager

import lifecycle.AppCreatedListener

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Idle gap in minutes after which the next launch counts as a new session.
 */
private const val MINUTES_30: Long = 30

class AnalyticsSessionHandler(
    private val coroutineScope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
    private val analyticEventSender: EventSender,
    private val analyticsPrefStorage: AnalyticsPrefStorage
) : AppCreatedListener {

    fun refreshSession() {
        val currentTime = Calendar.getInstance().timeInMillis
        // With no stored foreground end time this defaults to now, so the gap is about zero and
        // the session is kept.
        val lastSessionFgEndTs = preferencesManager.sharedPreferences.getLong(
            "FOREGROUND_END_TS_KEY",
            Calendar.getInstance().timeInMillis
        )

        // Example: foreground ended at 10:00 and now is 10:31, so 31 > 30 minutes and a new
        // session starts. A gap of exactly 30 minutes keeps the old one.
        if (currentTime - lastSessionFgEndTs > TimeUnit.MINUTES.toMillis(MINUTES_30)) {
            // A missing id reads as 1, so the first new session is stored as 2.
            val nextSessionId = preferencesManager.sharedPreferences.getInt("CLIENT_SESSION_ID_KEY", 1) + 1
            preferencesManager.saveInt("CLIENT_SESSION_ID_KEY", nextSessionId)
            preferencesManager.saveLong("CLIENT_SESSION_START_TS_KEY", currentTime)
        } else {
            // Writes back the stored start time, or the current time if none was stored yet.
            preferencesManager.saveLong(
                "CLIENT_SESSION_START_TS_KEY",
                preferencesManager.sharedPreferences.getLong(
                    "CLIENT_SESSION_START_TS_KEY",
                    Calendar.getInstance().timeInMillis
                )
            )
        }
    }

    override fun onAppCreated(context: Context) {
        coroutineScope.launch {
            analyticEventSender.send(
                AppLaunch(
                    isFirstLaunch = analyticsPrefStorage.isFirstLaunch(),
                    advertisingId = withContext(Dispatchers.IO) {
                        AdvertisingIdFetcher(context).fetch()
                    },
                    isTablet = context.isTablet(),
                    deviceScreenResolution = getDeviceResolution(context),
                    isDarkMode = context.isDarkMode()
                )
            )
            // Runs only after send returns, so if sending throws, the next launch still reports a
            // first launch.
            analyticsPrefStorage.setFirstLaunch(false)
        }
        refreshSession()
    }

    private fun getDeviceResolution(context: Context): String {
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getRealMetrics(dm)
        // Size prints as "widthxheight", for example "1080x2400". Real metrics include areas used
        // by system bars.
        return Size(dm.widthPixels, dm.heightPixels).toString()
    }
}
