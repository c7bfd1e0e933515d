/*
 * Swaps the settings content for the loader while loading is true, then shows the content and
 * hides the loader once loading becomes false.
 */
package app.settings

import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.beldarex.presentation.ui.base.view.visible

internal class SettingsLoadingVisibilityUpdater(
    private val activity: SettingsActivity
) : ((Boolean) -> Unit) {

    override fun invoke(isLoading: Boolean) {
        with(activity.binding) {
            fragmentSettingsContainer.visible(!isLoading)
            settingsLoader.visible(isLoading)
        }
    }
}
