package app.login

import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.login.fragment.LaunchFragment

/**
 * Handles the display state whether or not the progress is shown.
 */
class ProgressVisibilityHandler(
    private val fragment: LaunchFragment
) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        // The progress indicator follows the visible flag directly.
        fragment.binding.progressCircular.visible(isVisible)
    }
}
