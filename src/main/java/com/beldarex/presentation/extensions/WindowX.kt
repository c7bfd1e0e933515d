/*
 * Makes the navigation bar use its light appearance, through WindowInsetsController on API 30 and
 * up and the older system UI flag below that; a null window is ignored.
 */
package com.beldarex.presentation.extensions

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController

fun Window?.setLightNavigationBar() {
    this?.let {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            it.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            )
        } else {
            // Assignment overwrites any systemUiVisibility flags already set.
            it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }
}
