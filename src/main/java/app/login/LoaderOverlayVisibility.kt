/*
 * Passes a Boolean straight to the loader overlay's visibility, so this can serve as a (Boolean)
 * -> Unit callback.
 */
package app.login

import app.ui.binding.FragmentLoginBinding
import com.beldarex.presentation.ui.base.view.visible

class LoaderOverlayVisibility(private val binding: FragmentLoginBinding) :
    Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        binding.loaderOverlay.visible(show)
    }
}
