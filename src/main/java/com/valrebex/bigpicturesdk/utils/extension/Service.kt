/*
 * Builds the "mobile_info" event that describes the device and app, stamped with the current time
 * at version 1. Values are read fresh on each call from Build, the default Locale and the given
 * context.
 */
package com.valrebex.bigpicturesdk.utils.extension

import android.content.Context
import android.os.Build

import com.valrebex.bigpicturesdk.interactions.services.Service

import io.swagger.client.models.Event

import java.util.Locale

/**
 * Creates an event meant to capture general device information.
 *
 * @param context [Context]
 * @param buildNumber String?
 * @param appVersion String?
 * @param deviceId String?
 * @return [Event]
 */
internal fun Service.global(
    context: Context?,
    buildNumber: String?,
    appVersion: String?,
    deviceId: String?,
): Event {
    val timestamp = currentTimeMillis()
    // A null context gives empty strings for wifi and device type. Null build number, app version
    // or device id stay null in the map.
    val properties = mapOf(
        "mobile_app_build_number" to buildNumber,
        "mobile_app_version_string" to appVersion,
        "mobile_os_version" to Build.VERSION.RELEASE,
        "mobile_manufacturer" to Build.MANUFACTURER,
        "mobile_lib_version" to "1.1.6",
        "mobile_model" to Build.MODEL,
        "mobile_device_id" to deviceId,
        "mobile_os" to "Android",
        "mobile_wifi" to (context?.isWifiConnected()?.toString() ?: ""),
        "mobile_device_type" to (context?.getDeviceType() ?: ""),
        "mobile_device_language" to Locale.getDefault().displayLanguage
    )

    return Event(
        name = "mobile_info",
        timestamp = timestamp,
        version = 1,
        fields = properties
    )
}
