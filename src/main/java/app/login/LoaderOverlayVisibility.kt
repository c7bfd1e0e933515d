package app.login

import app.ui.binding.FragmentLoginBinding
import app.views.ViewVisibilityUtils

class LoaderOverlayVisibility(private val binding: FragmentLoginBinding) :
    Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        // true shows the loader overlay and false hides it.
        ViewVisibilityUtils.setVisible(binding.loaderOverlay, show)
    }
}
