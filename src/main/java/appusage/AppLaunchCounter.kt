/*
 * Keeps app launch counts in the delegated SharedPreferences: a total, a count after version
 * changes, and a login count that is removed on logout. onAppCreated records version changes,
 * sends the current counts to the non-fatal logger as custom keys, and then increments the total.
 * Later, a background coroutine bumps the login count if the local Vimeo repository is not empty.
 * A first-login event from the account delegate also bumps the login count.
 */
package appusage

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.text.format.DateUtils
import account.login.BlockingUserAccountDelegate
import androidx.core.content.edit
import app.user.remote.VimeoUserRepository
import com.beldarex.common.logout.LogoutAware
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.NonFatalExceptionsLogger

internal class AppLaunchCounter(
    private val localVimeoRepository: VimeoUserRepository,
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger,
    private val delegate: SharedPreferences,
    blockingUserAccountDelegate: BlockingUserAccountDelegate
) : AppLaunchLogger,
    SharedPreferences by delegate,
    LogoutAware {

    private val scope: CoroutineScope = GlobalScope
    /**
     * Set at construction, so uptime is measured from when this object was created.
     */
    private val startTimeMillis = System.currentTimeMillis()

    init {
        // Subscribed in the constructor, so first-login events count from then on.
        blockingUserAccountDelegate.subscribe {
            if (it.firstLogin)
                incrementLaunchCount(PREF_KEY_NUM_APP_LAUNCHES_AFTER_LOGIN)
        }
    }

    override fun getUptime(): String {
        // For example, 3,725,000 ms becomes 3725 s, which formats as "1:02:05".
        val uptimeInSeconds = (System.currentTimeMillis() - startTimeMillis) / 1000
        return DateUtils.formatElapsedTime(uptimeInSeconds)
    }

    /**
     * Returns the number of times the app has been opened after an upgrade.
     * It always starts with zero.
     */
    override fun getUpgradeLaunches(): Int = getInt(PREF_KEY_NUM_APP_LAUNCHES_AFTER_UPGRADE, 0)

    /**
     * Returns the number of times the app has been opened after a login.
     * The count hits zero each time the user logs out although it doesn't imply there have not been previous logins on the device.
     */
    override fun getLoginLaunches(): Int = getInt(PREF_KEY_NUM_APP_LAUNCHES_AFTER_LOGIN, 0)

    override fun clearOnLogout() {
        edit { remove(PREF_KEY_NUM_APP_LAUNCHES_AFTER_LOGIN) }
    }

    /**
     * Returns the number of times the app has been opened. It does not reset on app updates or user login/logging out.
     */
    override fun getLaunches(): Int = getInt(PREF_KEY_NUM_APP_LAUNCHES, 0)

    /**
     * A missing key reads as 0, so the first call stores 1. edit applies the write asynchronously.
     */
    private fun incrementLaunchCount(key: String) {
        val count: Int = getInt(key, 0)
        edit { putInt(key, count + 1) }
    }

    override fun onAppCreated(context: Context) {
        val currentVersion = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode exists only from API 28. Older devices widen the int versionCode
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package falls back to 0, the same value that means no version has been
            // recorded.
            0L
        }

        val persistedVersion = getLong(PREF_KEY_LAST_CHECKED_APP_VERSION, 0L)

        // A stored 0 means first run: the version is saved but not counted as an upgrade. For
        // example, stored 41 and current 42 saves 42 and increments the upgrade count.
        if (currentVersion != persistedVersion) {
            edit { putLong(PREF_KEY_LAST_CHECKED_APP_VERSION, currentVersion) }
            if (persistedVersion != 0L) incrementLaunchCount(PREF_KEY_NUM_APP_LAUNCHES_AFTER_UPGRADE)
        }

        // The counts are logged before the total is incremented, so the total reflects prior
        // launches only.
        mapOf(
            PREF_KEY_NUM_APP_LAUNCHES to getInt(PREF_KEY_NUM_APP_LAUNCHES, 0),
            PREF_KEY_NUM_APP_LAUNCHES_AFTER_UPGRADE to getInt(
                PREF_KEY_NUM_APP_LAUNCHES_AFTER_UPGRADE,
                0
            ),
            PREF_KEY_NUM_APP_LAUNCHES_AFTER_LOGIN to getInt(PREF_KEY_NUM_APP_LAUNCHES_AFTER_LOGIN, 0)
        ).also(nonFatalExceptionsLogger::setCustomKeys)
        incrementLaunchCount(PREF_KEY_NUM_APP_LAUNCHES)

        // This runs later on GlobalScope, so the login increment may land after onAppCreated
        // returns.
        scope.launch {
            val videos = localVimeoRepository.isEmpty()

            if (!videos) {
                incrementLaunchCount(PREF_KEY_NUM_APP_LAUNCHES_AFTER_LOGIN)
            }
        }
    }

    companion object {

        /**
         * These keys live in the delegated preferences shared with the getters above.
         */
        private const val PREF_KEY_LAST_CHECKED_APP_VERSION = "last_checked_app_version"
        private const val PREF_KEY_NUM_APP_LAUNCHES = "app_launches"
        private const val PREF_KEY_NUM_APP_LAUNCHES_AFTER_UPGRADE = "app_launches_after_upgrade"
        private const val PREF_KEY_NUM_APP_LAUNCHES_AFTER_LOGIN = "app_launches_after_login"
    }
}
