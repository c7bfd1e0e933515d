/*
 * Click action for the notification settings overlay that reads the SystemUtils from the
 * fragment's systemUtils.value and asks it to open the settings for that fragment.
 */
package app.settings2

import android.view.View
import com.beldarex.common.util.SystemUtils
import com.valrebex.create.presentation.settings.fragment.SettingsNotificationFragment

class OpenSystemSettingsClickLambda(val fragment: SettingsNotificationFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        (fragment as? SettingsNotificationFragment)?.apply {
            val settingsUtils: SystemUtils = systemUtils.value
            settingsUtils.openSettings(fragment)
        }
    }
}
