package app.login

import android.util.Patterns
import android.view.View
import app.ui.binding.ResetPasswordBinding
import app.login2.requestPasswordReset
import com.beldarex.presentation.ui.base.hideKeyboard
import com.valrebex.create.presentation.login.fragment.ResetPasswordDialog
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * Click handler of the send button in the reset password dialog
 *
 * @param dialog The fragment containing reset password UI elements
 * @param binding The UI elements for the reset password dialog
 * */
class ResetPasswordSubmitHandler(val dialog: ResetPasswordDialog, val binding: ResetPasswordBinding) : Function1<View, Unit> {

    /**
     * Validates the entered e-mail and, if valid, requests a password reset e-mail
     *
     * @param view the clicked view
     * @see [ResetPasswordDialog]
     */
    override fun invoke(view: View) {
        val dialogBinding = dialog.binding!!
        val email = dialogBinding.emailInput.text.toString()
        val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        if (!isEmailValid) {
            // An empty field gets the "enter email" message; any other invalid text gets the
            // "enter a valid email" message.
            val error = if (email.isEmpty())
                R.string.fragment_error_enter_email
            else
                R.string.fragment_sign_up_error_enter_valid_email

            dialogBinding.emailInputLayout.error = dialog.getString(error)
        } else {
            // Clearing the error flag removes an earlier message once the address is valid.
            dialogBinding.emailInputLayout.isErrorEnabled = false
        }
        if (isEmailValid) {
            // The email is read again from this handler's binding, not dialogBinding; both must
            // point at the same input.
            dialog.viewModel.value.requestPasswordReset(binding.emailInput.text.toString())
            dialog.hideKeyboard()
            dialog.dismiss()
        }
        // The send button is disabled after every click, including when validation fails.
        binding.sendEmailBtn.isEnabled = false
    }
}
