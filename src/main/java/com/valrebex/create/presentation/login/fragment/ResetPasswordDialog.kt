/*
 * Full-screen dialog that asks for an email to send a password reset to. The toolbar's navigation
 * button dismisses it. The view model's progress LiveData drives a loading handler, and the send
 * button hands off to a submit handler given this dialog and its binding. A text watcher enables
 * the send button only while the email field holds text.
 */
package com.valrebex.create.presentation.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrebex.create.presentation.dialog.base.BindingDialogFragment
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.binding.ResetPasswordBinding
import app.login.LoadingStateHandler
import app.login.ResetPasswordSubmitHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.login2.PasswordResetViewModel

class ResetPasswordDialog : BindingDialogFragment<ResetPasswordBinding>() {

    /**
     * Koin view model scoped to this fragment, resolved on first .value access in onViewCreated.
     */
    val viewModel: Lazy<PasswordResetViewModel> = viewModel()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ResetPasswordBinding = ResetPasswordBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog is created, or the
        // translucent theme would not apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme_Translucent)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        (binding as ResetPasswordBinding).resetPasswordToolbar.setNavigationOnClickListener {
            dismiss()
        }
        with(binding as ResetPasswordBinding) {
            // Observed with viewLifecycleOwner so progress updates stop when the view is
            // destroyed.
            viewModel.value.showProgress.observe(viewLifecycleOwner, LoadingStateHandler(this))
            sendEmailBtn.setOnClickListener(ResetPasswordSubmitHandler(this@ResetPasswordDialog, this))
            // The watcher reacts only to edits after this point, so until the first change the
            // button keeps whatever state the layout gave it.
            emailInput.addTextChangedListener(emailWatcher)
        }
    }

    /**
     * Created with the fragment, but it reads binding only inside afterTextChanged, which cannot
     * fire before onViewCreated attaches it.
     */
    private val emailWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            /* Nothing to do before text changed. */
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            /* Nothing to do for onTextChanged. */
        }

        override fun afterTextChanged(s: Editable?) {
            with(binding as ResetPasswordBinding) {
                // Any error shown earlier is cleared on every edit, so it disappears as soon as
                // the user types.
                emailInputLayout.isErrorEnabled = false

                val drawable: Int
                val isEnabled: Boolean
                // Only emptiness is checked: "" gives the plain background and a disabled button,
                // while "a" or even a single space gives the sign-up background and enables it.
                if (emailInput.text.toString().isEmpty()) {
                    drawable = R.drawable.button_background
                    isEnabled = false
                } else {
                    drawable = R.drawable.button_sign_up_bg
                    isEnabled = true
                }

                sendEmailBtn.background = requireContext().getDrawable(drawable)
                sendEmailBtn.isEnabled = isEnabled
            }
        }
    }

    companion object {
        const val DEFAULT_STYLE_FLAG: Int = 0
    }
}
