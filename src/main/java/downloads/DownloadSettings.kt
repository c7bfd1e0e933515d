package downloads

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The download network setting, kept under the settings screen's "Download over Wi-Fi only" switch
 * (settings_account.xml) in the default preferences.
 */
class DownloadSettings(private val context: Context) {

    /** Any network (ordinal 0) or Wi-Fi only (ordinal 1). */
    enum class DownloadOption { ANY_NETWORK, WIFI_ONLY }

    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(context)

    fun getDownloadOption(): DownloadOption =
        if (preferences.getBoolean(KEY_WIFI_ONLY, false)) DownloadOption.WIFI_ONLY else DownloadOption.ANY_NETWORK

    /** Turns the Wi-Fi only switch off. */
    fun allowMobileData() {
        preferences.edit().putBoolean(KEY_WIFI_ONLY, false).apply()
    }

    private companion object {
        const val KEY_WIFI_ONLY = "preference_download_wifi_only_key"
    }
}
