/*
 * Forwards each change of the announcements switch to the settings view model as the marketing
 * opt-in value, with checked meaning opted in.
 */
package app.settings2

import android.widget.CompoundButton
import com.valrebex.create.presentation.settings.fragment.SettingsNotificationFragment

class AnnouncementsCheckedListener(val fragment: SettingsNotificationFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        (fragment as? SettingsNotificationFragment)?.apply {
            viewModel.setMarketingOptIn(isChecked)
        }
    }
}
