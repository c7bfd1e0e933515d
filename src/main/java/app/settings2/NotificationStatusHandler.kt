/*
 * Renders the notification settings screen from a NotificationState. When system notifications are
 * disabled, it locks the video updates switch off and hides the announcements row. It also shows a
 * denied subtitle and an overlay whose taps open the system settings. Any other state, null
 * included, enables the switch and removes the overlay and its click handlers. Only ON checks the
 * switch and shows the announcements row.
 */
package app.settings2

import android.view.View
import app.account.NotificationState
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.settings.fragment.SettingsNotificationFragment
import com.vimeocreate.videoeditor.moviemaker.R

class NotificationStatusHandler(val fragment: SettingsNotificationFragment) : (NotificationState?) -> Unit {
    override fun invoke(notificationState: NotificationState?) {
        (fragment as? SettingsNotificationFragment)?.apply {
            when (notificationState) {
                NotificationState.SYSTEM_DISABLED -> {
                    binding.switchAnnouncementsContainer.visible(false)
                    // The listener is removed before isChecked is set, so forcing the switch off
                    // does not report a user change to the view model.
                    binding.switchVideoUpdates.setOnCheckedChangeListener(null)
                    binding.switchVideoUpdates.isEnabled = false
                    binding.switchVideoUpdates.isChecked = false
                    binding.switchVideoUpdatesSubtitle.text = getString(R.string.settings_item_video_updates_denied)
                    binding.switchVideoUpdatesOverlay.visible()

                    val onClick: (View) -> Unit = OpenSystemSettingsClickLambda(this)
                    // The overlay and the subtitle share one SafeClickListener wrapping the
                    // open-settings action.
                    val clickListener = SafeClickListener(700, onClick)
                    binding.switchVideoUpdatesOverlay.setOnClickListener(clickListener)
                    binding.switchVideoUpdatesSubtitle.setOnClickListener(clickListener)
                    Unit
                }
                else -> {
                    // Any state other than SYSTEM_DISABLED, including null, re-enables the switch; only ON
                    // checks it and shows the announcements row.
                    val isOn = notificationState == NotificationState.ON
                    binding.switchVideoUpdates.isEnabled = true
                    // The listener is detached, the value set, then the listener reattached,
                    // because setting isChecked with videoUpdatesListener attached would echo the
                    // state back as if the user had toggled it.
                    binding.switchVideoUpdates.setOnCheckedChangeListener(null)
                    binding.switchVideoUpdates.isChecked = isOn
                    binding.switchVideoUpdates.setOnCheckedChangeListener(videoUpdatesListener)
                    binding.switchVideoUpdatesSubtitle.text = getString(R.string.settings_item_video_updates_allowed)
                    binding.switchAnnouncementsContainer.visible(isOn)
                    binding.switchVideoUpdatesOverlay.gone()

                    // Cleared so that taps on the now hidden overlay and on the subtitle no longer
                    // open the system settings.
                    binding.switchVideoUpdatesOverlay.setOnClickListener(null)
                    binding.switchVideoUpdatesSubtitle.setOnClickListener(null)
                    Unit
                }
            }
        }
    }
}
