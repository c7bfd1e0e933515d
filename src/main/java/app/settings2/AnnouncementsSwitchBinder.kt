package app.settings2

import com.valrebex.create.presentation.settings.fragment.SettingsNotificationFragment

/**
 * This class is responsible for setting the state of the announcements switch. The checked-change listener is
 * detached while the state is set and attached again afterwards.
 */
class AnnouncementsSwitchBinder(
    val fragment: SettingsNotificationFragment
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // Detaching first keeps the programmatic change below from firing the listener, so only
        // user toggles reach announcementsCheckedChangeListener.
        fragment.binding.switchAnnouncements.setOnCheckedChangeListener(null)
        fragment.binding.switchAnnouncements.isChecked = isChecked
        fragment.binding.switchAnnouncements.setOnCheckedChangeListener(fragment.announcementsCheckedChangeListener)
    }
}
