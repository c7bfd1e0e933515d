// Stand-in for the AppsFlyer SDK's conversion listener (see AppsFlyerLib here): no attribution data is ever
// delivered from this host.
package com.appsflyer

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(data: Map<String, Any>?)

    fun onConversionDataFail(error: String?)

    fun onAppOpenAttribution(result: Map<String, String>?)

    fun onAttributionFailure(error: String?)
}
