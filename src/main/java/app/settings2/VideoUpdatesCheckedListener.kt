package app.settings2

import android.widget.CompoundButton
import com.valrebex.create.presentation.settings.fragment.SettingsNotificationFragment

class VideoUpdatesCheckedListener(val fragment: SettingsNotificationFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        (fragment as? SettingsNotificationFragment)?.apply {
            // Forwards the new switch state to the view model as the video updates setting; the
            // announcements opt-in follows it.
            viewModel.setNotificationsEnabled(isChecked, true)
        }
    }
}
