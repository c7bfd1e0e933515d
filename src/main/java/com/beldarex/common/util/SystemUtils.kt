package com.beldarex.common.util

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Common system utils to perform operations, such as:
 * - open particular settings screen
 * - determine if particular application is on the device
 * - open link in the particular browser
 */

interface SystemUtils {

    /**
     * Opens the system settings screen for particular element
     *
     * @param fragment - fragment
     * @param requestCode - request code for onActivityResult() handle
     */
    fun openSettings(fragment: Fragment, requestCode: Int = 601)

    /**
     * Checks if application is on the current device
     *
     * @param packageName - application package name
     */
    fun isAppInstalled(packageName: String): Boolean

    /**
     * Opens provided url in the Chrome browser
     *
     * @param activity current activity
     * @param url link for navigation
     */
    fun openInChrome(activity: Activity, url: String): Boolean
}
