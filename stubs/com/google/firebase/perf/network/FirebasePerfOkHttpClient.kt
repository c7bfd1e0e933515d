// Stand-in for Firebase Performance Monitoring's OkHttp wrapper, which can't be had here: the call
// runs as it is, with no timing sent anywhere.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
