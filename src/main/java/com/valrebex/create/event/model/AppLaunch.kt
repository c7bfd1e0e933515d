/*
 * Describes the app launch analytics event, version 11, for the BIG_PICTURE service. Device
 * details default to android.os.Build values read when each instance is created, and the payload
 * turns the tablet flag into a device type word.
 */
package com.valrebex.create.event.model

import android.os.Build
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 * These are the only two device_type values sent: tablet when isTablet is true, otherwise phone.
 */
private const val DEVICE_TYPE_PHONE = "phone"
private const val DEVICE_TYPE_TABLET = "tablet"

data class AppLaunch(
    val isFirstLaunch: Boolean,
    val advertisingId: String?,
    val isTablet: Boolean,
    val deviceScreenResolution: String,
    val isDarkMode: Boolean?,
    val platformArch: String = Build.CPU_ABI,
    val deviceOsVersion: String = Build.VERSION.RELEASE,
    val deviceModel: String = Build.MODEL,
    val isWelcomeCarousel: Boolean = false
) : Event {

    override val services = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = "app_launch"
    override val version = 11

    /**
     * The same map is built for every service, and a null advertisingId or isDarkMode is sent as a
     * null value.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> {
        return mapOf(
            "is_first_launch" to isFirstLaunch,
            "advertising_id" to advertisingId,
            "platform_arch" to platformArch,
            "device_type" to if (isTablet) DEVICE_TYPE_TABLET else DEVICE_TYPE_PHONE,
            "is_welcome_carousel" to isWelcomeCarousel,
            "device_os_version" to deviceOsVersion,
            "device_model" to deviceModel,
            "device_screen_resolution" to deviceScreenResolution,
            "is_dark_mode" to isDarkMode
        )
    }
}
