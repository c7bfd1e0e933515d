/*
 * Names the screen an analytics flow began on, reported as analyticsName; Parcelable so it can
 * travel in Intents or Bundles.
 */
package com.valrebex.create.framework.presentation.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FrameworkAnalyticsOrigin(val analyticsName: String) : Parcelable {

    @Parcelize
    object CreateLoadingScreen : FrameworkAnalyticsOrigin("create_loading_screen")

    @Parcelize
    object MainAppScreen : FrameworkAnalyticsOrigin("main_app_screen")
}
