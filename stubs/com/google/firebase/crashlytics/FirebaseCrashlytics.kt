// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which can't be had here:
// it reports nothing anywhere; only the members that the app calls.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    fun log(message: String) = Unit

    fun recordException(throwable: Throwable) = Unit

    fun setCustomKey(key: String, value: String) = Unit

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) = Unit

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
