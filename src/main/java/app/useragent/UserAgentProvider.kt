/*
 * Builds a user-agent string for HTTP use from device and app details supplied by the injected
 * DeviceInfoProvider.
 */
package app.useragent

import android.content.pm.PackageManager
import app.http.UserAgentProviding
import appusage.DeviceInfoProvider

/**
 * User Agent Provider implementation
 */
class UserAgentProvider(
    private val appInfoProvider: DeviceInfoProvider
) : UserAgentProviding {

    /**
     * Recomputed on every read, so changes in locale or version are picked up without caching.
     */
    override val userAgent: String
        @Throws(PackageManager.NameNotFoundException::class)
        get() {
            val androidVersion = appInfoProvider.osVersion
            val locale = appInfoProvider.locale.toString()
            val appVersionName = appInfoProvider.versionName
            appInfoProvider.appId
            val deviceModel = appInfoProvider.deviceModel
            // The app version name appears twice, once after the app label and once in the last
            // field.
            return "Vimeo Create $appVersionName ($deviceModel; android $androidVersion; $locale; core 5.4.2; vimeo_create $appVersionName)"
        }
}
