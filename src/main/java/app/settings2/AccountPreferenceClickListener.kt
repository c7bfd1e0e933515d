/*
 * Routes debounced taps on account settings preferences to navigation actions, with no arguments:
 * the notifications key opens the notifications screen and the connected accounts key opens the
 * connected accounts screen. Any other key is ignored, so a new preference does nothing until it
 * gets a branch here.
 */
package app.settings2

import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import app.startup2.DebouncedClickListener
import com.valrebex.create.presentation.settings.fragment.SettingsAccountFragment
import com.vimeocreate.videoeditor.moviemaker.R

class AccountPreferenceClickListener(
    private val fragment: SettingsAccountFragment
) : DebouncedClickListener() {

    override fun handleClick(preference: Preference) {
        when (preference.key) {
            "preference_notifications_key" -> fragment.findNavController()
                .navigate(R.id.action_settings_main_to_notifications, null)
            "preference_connected_accounts_key" -> fragment.findNavController()
                .navigate(R.id.action_settings_main_to_connected_accounts, null)
        }
    }
}
