/*
 * Shows the loader over the settings content while show is true, and otherwise shows the content
 * again.
 */
package app.settings

import android.view.View
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.beldarex.presentation.ui.base.view.visible

internal class SettingsProgressVisibilityUpdater(
    private val activity: SettingsActivity
) : ((Boolean) -> Unit) {

    override fun invoke(show: Boolean) {
        with(activity.binding) {
            settingsLoader.visible(show)
            // INVISIBLE keeps the container laid out, so the settings keep their space while the
            // loader is on top.
            fragmentSettingsContainer.visibility = if (!show) View.VISIBLE else View.INVISIBLE
        }
    }
}
