/*
 * Sends a scroll event for a fragment, with the end-reached flag and an optional vsid.
 */
package com.beldarex.presentation.util

import androidx.fragment.app.Fragment

interface ScrollInScreenAnalyticsSender {
    fun sendEvent(targetFragment: Fragment, isEndOfScreenReached: Boolean, vsid: String?)
}
