package app.settings

import binding.SettingsBinding
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import views.setVisible

/**
 * Swaps the settings content and loader so exactly one of them is visible.
 */
internal class SettingsLoadingVisibilityUpdater(
    private val activity: SettingsActivity
) : ((Boolean) -> Unit) {

    override fun invoke(isLoading: Boolean) {
        with(activity.getBinding<SettingsBinding>()) {
            fragmentSettingsContainer.setVisible(!isLoading)
            settingsLoader.setVisible(isLoading)
        }
    }
}
