/*
 * Provides the shared email-and-password login screen on top of BaseSsoFragment. It inflates
 * FragmentLoginBinding and exposes its submit button, email field and consent checkbox to the
 * parent. It creates a LoginViewModel from the "flow" argument. onViewCreated connects the view
 * model's LiveData and every clickable view to handler objects that receive this fragment.
 * onActivityResult passes results to Google or Facebook handling, and setConsentState switches the
 * layout between the password form and the SSO consent form. Subclasses supply authLocation,
 * whether SSO is on, and what happens on capabilities and successful auth.
 */
package com.valrebex.create.presentation.login.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.invisible
import com.facebook.login.LoginManager
import com.google.android.material.textfield.TextInputEditText
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.Flow
import com.valrebex.create.event.JoinOrLogin
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.binding.FragmentLoginBinding
import app.login2.LoginViewModel
import app.login2.logInWithEmail
import app.login.FacebookLoginHandler
import app.login.GoogleSignInClickHandler
import app.login.LoaderOverlayVisibility
import app.login.LoginCloseHandler
import app.login.LoginErrorResetWatcher
import app.login.LoginEventTracker
import app.login.LoginResultHandler
import app.login.LoginValidationWatcher
import app.login.PrivacyClickHandler
import app.login.ResetPasswordDialogOpener
import app.login.TermsClickHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import preferences.PreferencesManager
import app.upsell7.ErrorDisplayer

abstract class BaseLoginFragment : BaseSsoFragment(), KoinComponent {

    val service: PreferencesManager by inject()

    abstract val authLocation: AuthLocation?

    protected val flowLazy = lazy { arguments?.getSerializable("flow") as? Flow }

    /**
     * Read on first access from the "flow" argument. It is null when there are no arguments, no
     * such key, or a value that is not a Flow, because of the as? cast.
     */
    val flow: Flow?
        get() = flowLazy.value

    /**
     * The view model is built with flow as its parameter, so arguments must already be set when
     * ssoViewModel is first read.
     */
    protected val viewModelLazy = viewModel<LoginViewModel> { parametersOf(flow) }

    final override val ssoViewModel: LoginViewModel
        get() = viewModelLazy.value

    /**
     * The ErrorDisplayer is injected lazily and receives this fragment as its parameter.
     */
    val ssoLazy: Lazy<ErrorDisplayer> = inject { parametersOf(this) }

    final override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ViewBinding {
        return FragmentLoginBinding.inflate(inflater, container, false)
    }

    /**
     * These casts hold because createBinding always inflates FragmentLoginBinding.
     */
    final override val submitButton: TextView
        get() = (requireBinding() as FragmentLoginBinding).logInBtn

    final override val emailInput: TextInputEditText
        get() = (requireBinding() as FragmentLoginBinding).emailInput

    final override val consentCheckBox: CheckBox
        get() = (requireBinding() as FragmentLoginBinding).ssoAgreementCheckbox

    /**
     * The click is tracked even when the email is invalid and no request is sent; the button is
     * hidden only when a request is sent. The field error set by isEmailValid is then the only
     * feedback the user gets.
     */
    final override fun initViews() {
        (requireBinding() as FragmentLoginBinding).also { binding ->

            if (isEmailValid()) {
                ssoViewModel.logInWithEmail(
                    binding.emailInput.text.toString(),
                    binding.passwordInput.text.toString()
                )
                binding.logInBtn.invisible()
            }
            trackLoginClick(AuthProvider.EMAIL)
        }
    }

    private fun isEmailValid(): Boolean {
        val binding = requireBinding() as FragmentLoginBinding
        val email = binding.emailInput.text.toString()
        return if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailInputLayout.isErrorEnabled = false
            true
        } else {
            binding.emailInputLayout.error = getString(
                if (email.isEmpty()) R.string.fragment_error_enter_email
                else R.string.fragment_sign_up_error_enter_valid_email
            )
            false
        }
    }

    /**
     * isVisible is passed to the password-form views and its negation to the consent checkbox, so
     * the checkbox always toggles opposite to the password field, forgot link, separator and
     * social buttons. The title switches to match.
     */
    final override fun setConsentState(isVisible: Boolean) {
        val binding = requireBinding() as FragmentLoginBinding
        super.setConsentState(isVisible)
        binding.passwordInputLayout.invisible(isVisible)
        binding.forgotPassTv.invisible(isVisible)
        binding.ssoAgreementCheckbox.invisible(!isVisible)
        binding.separatorLayout.invisible(isVisible)
        binding.logInGoogleContainer.invisible(isVisible)
        binding.logInFacebookContainer.invisible(isVisible)
        binding.textTitleTv.setText(
            if (isVisible) R.string.single_sign_on else R.string.fragment_login_text
        )
    }

    abstract fun isSsoEnabled(): Boolean
    abstract fun onCapabilitiesReceived(capabilities: Capabilities)
    abstract fun onAuthSuccess()

    /**
     * The screen name is fixed as "login_screen", and the flow from the arguments is attached,
     * which may be null.
     */
    fun trackLoginClick(eventProvider: AuthProvider) {
        BigPictureEventSender.sendClickToSignUpLogin(
            "login_screen",
            eventProvider,
            JoinOrLogin.LOGIN,
            flow
        )
    }

    /**
     * Only a RESULT_OK with request code 33 reaches googleSignInClient. Any other result goes to
     * the Facebook callback manager, including a cancelled or failed result with that code. The
     * Facebook callback is registered again before each forward, and super is called in every
     * case.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        with(ssoViewModel) {
            var googleResult = false
            if (resultCode == RESULT_OK) {
                // Google sign-in result
                if (requestCode == 33) {
                    googleSignInClient.onActivityResult(requestCode, data)
                    googleResult = true
                }
            }
            if (!googleResult) {
                LoginManager.getInstance().registerCallback(fbCallbackManager, facebookCallback)
                fbCallbackManager.onActivityResult(requestCode, resultCode, data)
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Pairs with observeGoogleSignIn in onViewCreated.
        ssoViewModel.stopObservingGoogleSignIn(this)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding() as FragmentLoginBinding
        ssoViewModel.apply {
            observeGoogleSignIn(this@BaseLoginFragment)
            // This is recomputed from the subclass each time the view is created.
            ssoEnabled = isSsoEnabled()

            // Observers tied to viewLifecycleOwner are dropped when the view is destroyed and
            // added again on the next onViewCreated.
            showProgress.observe(viewLifecycleOwner, LoaderOverlayVisibility(binding))
            capabilitiesLiveData.observe(viewLifecycleOwner, LoginResultHandler(this@BaseLoginFragment))
            // authEvent is observed with viewLifecycleOwner, so it stops with the view and is
            // registered again on each onViewCreated.
            uiState.observe(viewLifecycleOwner, LoginEventTracker(this@BaseLoginFragment))
        }

        with(binding) {
            with(emailInput) {
                // Email edits use the error-reset watcher. Password edits use the validation
                // watcher.
                addTextChangedListener(LoginErrorResetWatcher(this@BaseLoginFragment))
            }

            with(passwordInput) {
                addTextChangedListener(LoginValidationWatcher(this@BaseLoginFragment))
            }

            // Each click handler is wrapped in SafeClickListener and holds a reference to this
            // fragment.
            forgotPassTv.setOnClickListener(SafeClickListener(onSafeClick = ResetPasswordDialogOpener(this@BaseLoginFragment)))
            logInGoogleContainer.setOnClickListener(SafeClickListener(onSafeClick = GoogleSignInClickHandler(this@BaseLoginFragment)))
            logInFacebookContainer.setOnClickListener(SafeClickListener(onSafeClick = FacebookLoginHandler(this@BaseLoginFragment)))
            cancelImgBtn.setOnClickListener(SafeClickListener(onSafeClick = LoginCloseHandler(this@BaseLoginFragment)))
            tosTv.setOnClickListener(SafeClickListener(onSafeClick = TermsClickHandler(this@BaseLoginFragment)))
            policyTv.setOnClickListener(SafeClickListener(onSafeClick = PrivacyClickHandler(this@BaseLoginFragment)))
        }

    }

    companion object {
        // Enables the submit button only when both email and password are filled in
        @JvmStatic
        fun updateLoginButton(fragment: BaseLoginFragment) {
            val binding = fragment.requireBinding() as FragmentLoginBinding
            // isNullOrEmpty covers a null Editable as well as empty text. Email "a" with an empty
            // password gives false, so updateSubmitButton receives false until both fields are
            // filled.
            val isFilled = !binding.emailInput.text.isNullOrEmpty() &&
                !binding.passwordInput.text.isNullOrEmpty()
            fragment.updateSubmitButton(isFilled)
        }
    }
}
