/*
 * Sends the raw AppsFlyer attribution map as URL-encoded JSON in a "campaign_install_appsflyer"
 * event.
 */
package com.valrebex.create.event

import java.net.URLEncoder

fun BigPictureEventSender.sendCampaignInstallAppsFlyer(appFlyerMap: Map<String, Any>?, uid: String) {
    // A null map or failed serialization yields an empty string, which is still sent.
    val parametersJson = appFlyerMap?.let {
        try {
            moshi.adapter<Map<String, Any>>(Map::class.java).toJson(it)
        } catch (ex: Exception) {
            ""
        }
    } ?: ""

    sendEvent(
        "campaign_install_appsflyer",
        mapOf(
            "appsflyer_parameters_json" to URLEncoder.encode(parametersJson, "UTF-8"),
            "appsflyer_uid" to uid
        ),
        4
    )
}
