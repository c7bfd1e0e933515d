/*
 * On app start, sends one launch event with the first-launch flag, advertising id, tablet flag,
 * screen size and dark mode setting, then clears the flag so later launches report false.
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
import lifecycle.AppCreatedListener

class AnalyticsAppInitializer(
    private val coroutineScope: CoroutineScope,
    private val eventSender: EventSender,
    private val analyticsPrefStorage: AnalyticsPrefStorage
) : AppCreatedListener {

    override fun onAppCreated(context: Context) {
        coroutineScope.launch {
            // Arguments are evaluated in order, so the flag is read before the coroutine suspends
            // to fetch the advertising id on the IO dispatcher.
            eventSender.send(
                AppLaunch(
                    analyticsPrefStorage.isFirstLaunch,
                    withContext(Dispatchers.IO) { AdvertisingIdFetcher(context).fetch() },
                    context.isTablet(),
                    context.realScreenSize.toString(),
                    context.isDarkMode()
                )
            )
            // Cleared only once send returns; if it throws, the next launch reports first launch
            // again.
            analyticsPrefStorage.isFirstLaunch = false
        }
    }
}

// Full physical display size in pixels, including system decorations
private val Context.realScreenSize: Size
    get() {
        val metrics = DisplayMetrics()
        (getSystemService("window") as WindowManager).defaultDisplay.getRealMetrics(metrics)
        // Size.toString gives "widthxheight", for example "1080x2400".
        return Size(metrics.widthPixels, metrics.heightPixels)
    }
