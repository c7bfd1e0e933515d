package com.valrebex.create.event

import android.content.Context
import com.appsflyer.AppsFlyerLib
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Sends the app's events to AppsFlyer. The callers decide when a one-time event (first sign-in,
 * first non-guest connect, first video made) is due; this object only sends.
 */
object AppsFlyerEventSender : KoinComponent {
    private const val FIRST_SIGN_IN_OR_UP = "first_sign_in_or_up"
    private const val FIRST_CONNECT_NON_GUEST = "first_connect_non_guest"
    private const val FIRST_CREATION = "first_creation"

    private val context: Context by inject()

    fun sendFirstSignInOrUp() = sendEvent(FIRST_SIGN_IN_OR_UP, emptyMap(), true)

    fun sendFirstConnectNonGuest() = sendEvent(FIRST_CONNECT_NON_GUEST, emptyMap(), true)

    fun sendFirstCreation() = sendEvent(FIRST_CREATION, emptyMap(), true)

    /** The answer id names the event, so each answer is its own postback. */
    fun sendIntentQuestionsResult(answerId: String, attributes: Map<String, Any?>) =
        sendEvent(answerId, attributes, false)

    fun sendEvent(eventName: String, values: Map<String, Any?>, oneTime: Boolean) {
        AppLogger.log("AppsFlyer event $eventName (one-time: $oneTime) $values")
        AppsFlyerLib.getInstance().logEvent(context, eventName, values)
    }
}
