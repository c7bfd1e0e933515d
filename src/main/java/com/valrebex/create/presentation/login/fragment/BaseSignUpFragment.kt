/*
 * Builds a sign-up screen on a shared SSO base fragment, with subclasses supplying the flow, auth
 * location, SSO availability and the reactions to capability changes and cancel. onViewCreated
 * connects the view model's progress, capabilities and UI-state LiveData to the layout and
 * attaches click and text listeners. Each text change recomputes whether the submit button is
 * enabled. initViews validates email and password, shows errors on the fields, and calls
 * signUpWithEmail only when both pass. Google sign-in observation starts in onViewCreated and
 * stops in onDestroy, and activity results reach the Google sign-in client before the superclass
 * sees them.
 */
package com.valrebex.create.presentation.login.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.invisible
import com.google.android.material.textfield.TextInputEditText
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.Flow
import com.valrebex.create.event.JoinOrLogin
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.binding.FragmentSignUpBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import preferences.PreferencesManager
import app.login2.SignUpViewModel
import app.login2.signUpWithEmail
import com.beldarex.presentation.ui.base.makeVisibleOrGone
import app.upsell7.ErrorDisplayer
import java.util.regex.Pattern

abstract class BaseSignUpFragment : BaseSsoFragment(), KoinComponent {

    val authService by inject<PreferencesManager>()

    abstract val flow: Flow?
    abstract val authLocation: AuthLocation?
    abstract fun isSsoAvailable(): Boolean
    abstract fun onCapabilitiesChanged(capabilities: Capabilities?)
    abstract fun onCancel()

    /**
     * The flow from the subclass is passed as a view model parameter, so flow must be usable as
     * soon as the view model is first accessed.
     */
    private val viewModel by viewModel<SignUpViewModel> { parametersOf(flow) }

    /**
     * Hands the base fragment the same SignUpViewModel instance this class uses directly, so state
     * set through either name is shared.
     */
    override val ssoViewModel: SignUpViewModel
        get() = viewModel

    /**
     * Built with this fragment as its parameter; every uiState value observed in onViewCreated is
     * passed to it under the "signup" tag.
     */
    private val eventReporter by inject<ErrorDisplayer> { parametersOf(this@BaseSignUpFragment) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSignUpBinding.inflate(inflater, container, false)

    /**
     * These getters cast binding on each call and rely on createBinding having inflated
     * FragmentSignUpBinding.
     */
    override val submitButton: TextView
        get() = (binding as FragmentSignUpBinding).joinBtn

    override val emailInput: TextInputEditText
        get() = (binding as FragmentSignUpBinding).emailInput

    override val consentCheckBox: CheckBox
        get() = (binding as FragmentSignUpBinding).ssoAgreementCheckbox

    private fun updateJoinButtonState() {
        (binding as FragmentSignUpBinding).run {
            // The button is enabled only when name, email and password each hold at least one
            // character; whitespace counts, so a name of "  " still enables it.
            val enabled = !(nameInput.text.toString().isEmpty() || emailInput.text.toString().isEmpty() || passwordInput.text.toString().isEmpty())
            updateSubmitButton(enabled)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here but released only in onDestroy, so the registration outlives the view
        // and lasts the fragment's whole life.
        ssoViewModel.observeGoogleSignIn(this)
        // Copies the subclass's answer into the view model each time a view is created.
        ssoViewModel.ssoEnabled = isSsoAvailable()
        (binding as FragmentSignUpBinding).run {
            viewModel.showProgress.observe(viewLifecycleOwner) {
                loaderOverlay.makeVisibleOrGone(it)
            }
            ssoViewModel.capabilitiesLiveData.observe(viewLifecycleOwner) {
                onCapabilitiesChanged(it)
            }
            ssoViewModel.uiState.observe(viewLifecycleOwner) {
                eventReporter.showPurchaseError(it, "signup")
            }

            signUpGoogleContainer.setOnClickListener(SafeClickListener {
                ssoViewModel.startGoogleLogin(this@BaseSignUpFragment)
                BigPictureEventSender.sendClickToSignUpLogin("signup", AuthProvider.GOOGLE, JoinOrLogin.SIGN_UP, flow)
            })

            cancelImgBtn.setOnClickListener(SafeClickListener {
                onCancel()
                BigPictureEventSender.sendClickToCloseSignUpLogin("signup", authLocation, JoinOrLogin.SIGN_UP, flow)
            })

            tosTv.setOnClickListener(SafeClickListener {
                startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse("https://videoapp.example/terms") })
            })
            policyTv.setOnClickListener(SafeClickListener {
                startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse("https://videoapp.example/privacy") })
            })
            nameInput.doAfterTextChanged { updateJoinButtonState() }
            // Typing clears any error left by the last validation, then rechecks whether the
            // button should be enabled.
            emailInput.doAfterTextChanged {
                emailInputLayout.isErrorEnabled = false
                updateJoinButtonState()
            }
            passwordInput.doAfterTextChanged {
                passwordInputLayout.isErrorEnabled = false
                updateJoinButtonState()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result goes to the Google sign-in client before super, whatever the request code.
        ssoViewModel.googleSignInClient.onActivityResult(requestCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        ssoViewModel.stopObservingGoogleSignIn(this)
    }

    /**
     * Email and password are both validated before any decision, so both field errors can show at
     * once. An empty email gets the enter-email message, while "abc" gets the valid-email message.
     */
    override fun initViews() {
        (binding as FragmentSignUpBinding).run {
            val email = emailInput.text.toString()
            val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
            emailInputLayout.run {
                if (isEmailValid) {
                    isErrorEnabled = false
                } else {
                    error = if (email.isEmpty()) {
                        getString(R.string.fragment_error_enter_email)
                    } else {
                        getString(R.string.fragment_sign_up_error_enter_valid_email)
                    }
                }
            }
            val password = passwordInput.text.toString()
            // A password needs at least eight characters
            val isPasswordValid = if (password.isEmpty()) {
                passwordInputLayout.error = getString(R.string.fragment_error_enter_password)
                false
            } else if (Pattern.compile("^.{8,}$").matcher(password).matches()) {
                passwordInputLayout.run {
                    isErrorEnabled = false
                }
                true
            } else {
                passwordInputLayout.error = getString(R.string.fragment_error_enter_eight_characters)
                false
            }

            when {
                // If either check fails, nothing is sent and the field errors stay visible.
                isEmailValid && isPasswordValid -> {
                    ssoViewModel.signUpWithEmail(email, password, nameInput.text.toString())
                    // The join button is hidden once the email sign-up request has been issued.
                    joinBtn.invisible()
                    BigPictureEventSender.sendClickToSignUpLogin("signup", AuthProvider.EMAIL, JoinOrLogin.SIGN_UP, flow)
                }
            }
        }
    }

    override fun setConsentState(isSSO: Boolean) {
        (binding as FragmentSignUpBinding).run {
            // super runs first, so the field visibility and text settings below are applied after
            // the base class's own consent handling.
            super.setConsentState(isSSO)
            // In SSO mode only email and the consent checkbox stay in use: the name field is
            // removed from layout, and the password, separator and Google options are passed
            // isSSO.
            ssoAgreementCheckbox.visibility = if (isSSO) View.VISIBLE else View.GONE
            nameInputLayout.visibility = if (isSSO) View.GONE else View.VISIBLE
            passwordInputLayout.invisible(isSSO)
            separatorLayout.invisible(isSSO)
            signUpGoogleContainer.invisible(isSSO)
            // The title and button text switch together with the mode, so the same join button
            // serves as the login action in SSO mode and the join action otherwise.
            textTitleTv.setText(if (isSSO) R.string.single_sign_on else R.string.fragment_sign_up_text)
            joinBtn.setText(if (isSSO) R.string.fragment_login_btn else R.string.fragment_sign_up_btn_join)
        }
    }
}
