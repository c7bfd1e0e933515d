/*
 * Sends a "campaign_install" event built from AppsFlyer attribution data. It suspends while the
 * advertising id is fetched, then copies each attribution value under an event key that often
 * drops the "af_" prefix or renames the field, so "af_channel" becomes "channel" and
 * "install_time" becomes "install_ts". A Boolean true under "is_retargeting" would therefore
 * arrive as null.
 */
package com.valrebex.create.event

import app.startup2.AdvertisingIdFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Inform the server of an event relating to a campaign install.
 *
 * @param appFlyerMap The AppsFlyer attribution data.
 * @param appsFlyerUid The AppsFlyer user id.
 */
suspend fun BigPictureEventSender.sendCampaignInstall(
    appFlyerMap: Map<String, Any?>,
    appsFlyerUid: String
) {
    // Runs the fetch on Dispatchers.IO so it stays off the caller's thread; withContext hands back
    // the fetched value once it completes.
    val advertisingId = withContext(Dispatchers.IO) { AdvertisingIdFetcher(context).fetch() }
    // Values that are not strings are sent as null
    val params = mapOf(
        "click_ts" to appFlyerMap["click_ts"] as? String,
        "click_date" to appFlyerMap["click_date"] as? String,
        "first_launch_ts" to appFlyerMap["first_launch_ts"] as? String,
        "first_launch_date" to appFlyerMap["first_launch_date"] as? String,
        "ad" to appFlyerMap["af_ad"] as? String,
        "ad_type" to appFlyerMap["af_ad_type"] as? String,
        "is_retargeting" to appFlyerMap["is_retargeting"] as? String,
        "channel" to appFlyerMap["af_channel"] as? String,
        "attribution_status" to appFlyerMap["af_status"] as? String,
        "adset_id" to appFlyerMap["af_adset_id"] as? String,
        "site_id" to appFlyerMap["af_site_id"] as? String,
        "af_message" to appFlyerMap["af_message"] as? String,
        "media_source" to appFlyerMap["media_source"] as? String,
        "campaign" to appFlyerMap["campaign"] as? String,
        "click_id" to appFlyerMap["clickid"] as? String,
        "af_siteid" to appFlyerMap["af_siteid"] as? String,
        "keywords" to appFlyerMap["af_keywords"] as? String,
        "install_ts" to appFlyerMap["install_time"] as? String,
        "ad_id" to appFlyerMap["af_ad_id"] as? String,
        "campaign_id" to appFlyerMap["campaign_id"] as? String,
        "adset" to appFlyerMap["adset"] as? String,
        "advertising_id" to advertisingId,
        "appsflyer_uid" to appsFlyerUid,
        "adgroup" to appFlyerMap["adgroup"] as? String,
        "adgroup_id" to appFlyerMap["adgroup_id"] as? String
    )

    // The extra argument 4 is the same one the AppsFlyer install event passes; the uid and
    // advertising id above are sent unchanged.
    sendEvent(
        "campaign_install",
        params,
        4
    )
}
