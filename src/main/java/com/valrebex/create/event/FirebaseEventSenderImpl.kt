/*
 * Turns a payload map into a Bundle and logs it to FirebaseAnalytics. Names listed in
 * INTERCEPTED_EVENTS go through intercept instead, which for "try_pro" logs the original event
 * plus one copy for each ADDITIONAL_TRY_PRO_EVENTS suffix.
 */
package com.valrebex.create.event

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

class FirebaseEventSenderImpl(private val firebaseAnalytics: FirebaseAnalytics) : FirebaseEventSender {

    private fun intercept(eventName: String, bundle: Bundle) {
        // An intercepted name with no matching branch here is not logged at all.
        when (eventName) {
            "try_pro" -> {
                sendTryProEvents(eventName, bundle)
            }
        }
    }

    private fun sendTryProEvents(eventName: String, bundle: Bundle) {
        // Send the event we intercepted
        firebaseAnalytics.logEvent(eventName, bundle)

        // Send copies of the event under additional names
        ADDITIONAL_TRY_PRO_EVENTS.forEach {
            // For example, the suffix "uk" gives "try_pro_uk", and every copy reuses the same
            // bundle.
            val newEventName = "try_pro_$it"
            firebaseAnalytics.logEvent(newEventName, bundle)
        }
    }

    override fun sendEvent(action: String, eventPayload: Map<String, Any?>) {
        val bundle = Bundle().apply {
            // Only primitive, String and CharSequence values are kept, and nulls, lists or maps
            // are skipped. A key can therefore be missing from the bundle while still showing in
            // the debug log below.
            eventPayload.entries.forEach { (k, v) ->
                when (v) {
                    is Int -> putInt(k, v)
                    is Long -> putLong(k, v)
                    is Short -> putShort(k, v)
                    is Float -> putFloat(k, v)
                    is Double -> putDouble(k, v)
                    is Boolean -> putBoolean(k, v)
                    is String -> putString(k, v)
                    is CharSequence -> putCharSequence(k, v)
                    else -> {
                        // Ignore this value, don't include it in the bundle
                    }
                }
            }
        }

        Timber.d("sendFirebaseEvent: name = [$action], payload = [$eventPayload]")

        if (INTERCEPTED_EVENTS.contains(action)) {
            intercept(action, bundle)
        } else {
            firebaseAnalytics.logEvent(action, bundle)
        }
    }
}
