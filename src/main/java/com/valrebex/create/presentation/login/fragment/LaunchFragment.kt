package com.valrebex.create.presentation.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.launch.AuthViewModel
import android.content.Intent
import app.login.GoogleSignUpClickHandler
import app.login.LaunchCapabilitiesHandler
import app.login.LaunchLoginErrorHandler
import app.login.LoginNavClickHandler
import app.login.MarketingOptinListener
import app.login.ProgressVisibilityHandler
import app.login.SignUpNavClickHandler
import app.login.SkipSignUpClickHandler
import app.login.VideoErrorListener
import app.login.VideoPreparedListener
import app.login2.LoginViewModel
import app.ui.binding.LaunchBinding
import app.upsell7.ErrorDisplayer
import com.valrebex.create.event.Flow
import logging.NonFatalExceptionsLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import preferences.PreferencesManager

/**
 * The start screen of the sign-in flow: a background video with the ways to join or log in.
 */
class LaunchFragment : Fragment() {

    val loginViewModel: LoginViewModel by viewModel { parametersOf(Flow.WIZARD) }

    val preferences: Lazy<PreferencesManager> = inject()

    val authViewModel: Lazy<AuthViewModel> = inject { parametersOf(activity) }

    val eventTracker: Lazy<ErrorDisplayer> = inject { parametersOf(this) }

    val nonFatalLogger: Lazy<NonFatalExceptionsLogger> = inject()

    /** Where the background video stood when the screen paused, so it goes on from there. */
    var playbackPosition: Int = 0

    var bindingOrNull: LaunchBinding? = null

    val binding: LaunchBinding
        get() = bindingOrNull!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LaunchBinding.inflate(inflater, container, false).also { bindingOrNull = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.loginBtn.setOnClickListener(LoginNavClickHandler(this))
        binding.signUpBtn.setOnClickListener(SignUpNavClickHandler(this))
        binding.googleSignUpBtn.setOnClickListener(GoogleSignUpClickHandler(this))
        binding.skipSignUpBtn.setOnClickListener(SkipSignUpClickHandler(this))
        binding.marketingOptinCheckbox.setOnClickListener(MarketingOptinListener(this, binding))
        binding.videoView.setOnPreparedListener { player -> VideoPreparedListener(this, player).onPrepared(player) }
        binding.videoView.setOnErrorListener(VideoErrorListener(this))
        loginViewModel.showProgress.observe(viewLifecycleOwner, ProgressVisibilityHandler(this))
        // A sign-in that succeeds (guest, Google) hands its capabilities on; errors are reported.
        loginViewModel.capabilitiesLiveData.observe(viewLifecycleOwner, LaunchCapabilitiesHandler(this))
        loginViewModel.uiState.observe(viewLifecycleOwner, LaunchLoginErrorHandler(this))
        loginViewModel.observeGoogleSignIn(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 33 is the Google sign-in request, as on the log-in screen.
        if (requestCode == 33) loginViewModel.googleSignInClient.onActivityResult(requestCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        loginViewModel.stopObservingGoogleSignIn(this)
    }

    override fun onPause() {
        super.onPause()
        bindingOrNull?.videoView?.let { playbackPosition = it.currentPosition }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingOrNull = null
    }
}
