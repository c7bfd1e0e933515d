/*
 * Base for screens that pair an email field, a consent checkbox and a submit button with an SSO
 * login handler. Subclasses supply the three views, the view model and initViews. onViewCreated
 * attaches listeners built around this fragment and observes the handler's state. accept receives
 * a URL and starts the SSO login through the view model.
 */
package com.valrebex.create.presentation.login.fragment

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.asLiveData
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.valrebex.create.presentation.base.fragment.ViewBindingFragment
import com.vimeocreate.videoeditor.moviemaker.R
import app.login.SsoCheckChangeListener
import app.login.SsoStateHandler
import app.login.SsoTextWatcher
import app.login.StringConsumer
import org.koin.android.ext.android.inject
import login.sso.SsoLoginHandler
import login.sso.SsoLoginState
import app.login2.BaseAuthViewModel

abstract class BaseSsoFragment : ViewBindingFragment<ViewBinding>(), StringConsumer {

    /**
     * Resolved lazily through Koin, so the handler is first created when onViewCreated reads
     * .value, and every method below shares that same instance.
     */
    val authServiceLazy: Lazy<SsoLoginHandler> = inject()

    /**
     * These getters are read in onViewCreated, so they must return views that already exist in the
     * bound layout by then.
     */
    abstract val emailInput: TextInputEditText
    abstract val consentCheckBox: CheckBox
    abstract val submitButton: TextView
    abstract val ssoViewModel: BaseAuthViewModel
    abstract fun initViews()

    companion object {
        const val DEFAULT_STATE: Int = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        consentCheckBox.setOnCheckedChangeListener(SsoCheckChangeListener(this))
        // When showLoginDialogIfValid returns false, initViews runs instead.
        submitButton.setOnClickListener { if (!authServiceLazy.value.showLoginDialogIfValid(this)) initViews() }
        emailInput.addTextChangedListener(SsoTextWatcher(this))
        // Tying the observation to viewLifecycleOwner stops state delivery once the view is
        // destroyed, even though the fragment itself may live on.
        authServiceLazy.value.getState().asLiveData().observe(viewLifecycleOwner, SsoStateHandler(this))
    }

    /**
     * Unchecking clears the box and, while an SSO connection is known (a Valid state), disables the
     * button; the checked path leaves the box alone and syncs the button from its current state.
     */
    open fun setConsentState(isChecked: Boolean) {
        if (!isChecked) {
            consentCheckBox.isChecked = isChecked
            if (authServiceLazy.value.getState().value is SsoLoginState.Valid) {
                updateSubmitButton(isChecked)
            }
        } else {
            updateSubmitButton(consentCheckBox.isChecked)
        }
    }

    /**
     * Enabled state and background change together, so the filled blue look shows only when the
     * button is clickable; requireContext throws if the fragment is detached.
     */
    fun updateSubmitButton(isEnabled: Boolean) {
        submitButton.isEnabled = isEnabled
        submitButton.background = requireContext().getDrawable(if (isEnabled) R.drawable.button_filled_background_blue else R.drawable.button_background)
    }

    /**
     * loginUser(url) is passed as a block to loginWithSso, so the view model controls when that
     * call runs.
     */
    override fun accept(url: String) {
        ssoViewModel.loginWithSso { authServiceLazy.value.loginUser(url) }
    }
}
