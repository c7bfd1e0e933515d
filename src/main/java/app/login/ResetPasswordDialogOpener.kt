package app.login

import android.view.View
import com.valrebex.create.presentation.login.fragment.BaseLoginFragment
import com.valrebex.create.presentation.login.fragment.ResetPasswordDialog

/**
 * Opens the reset password dialog
 *
 * @param fragment the fragment whose child fragment manager shows the dialog
 */
class ResetPasswordDialogOpener(private val fragment: BaseLoginFragment) :
    Function1<View, Unit> {
    /**
     * Shows a new reset password dialog
     */
    override fun invoke(view: View) {
        // A new dialog is created on each click, shown with the fixed tag "ResetPasswordDialog" in
        // the child fragment manager.
        val dialog = ResetPasswordDialog()
        dialog.show(fragment.childFragmentManager, "ResetPasswordDialog")
    }
}
