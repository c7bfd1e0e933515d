/*
 * Callback that copies a boolean into the enabled state of the settings fragment's menu item.
 */
package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment

internal class SaveMenuEnabler(private val fragment: VideoSettingsFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.settingsMenuItem.isEnabled = enabled
    }
}
