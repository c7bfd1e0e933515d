/*
 * Declares the trigger entry points for automated movie processing: a listener setter plus
 * device-state, background-timer, user-forced and boot events, each carrying a StartReason.
 */
package com.beldarex.presentation.util

import com.beldarex.presentation.service.automation.AutomationServiceListener
import com.beldarex.presentation.service.automation.StartReason

interface AutomationMovieManager {

    fun setAutomationServiceListener(listener: AutomationServiceListener?)

    fun onDeviceStateChanged(connected: Boolean, charged: Boolean, startReason: StartReason)

    fun onBackgroundTimer(startReason: StartReason)

    fun onUserForced(startReason: StartReason)

    fun onBoot(startReason: StartReason)
}
