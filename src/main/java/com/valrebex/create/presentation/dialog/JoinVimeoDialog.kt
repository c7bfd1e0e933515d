/*
 * Offers three ways to authenticate: email sign-up in a separate activity, Google sign-in through
 * the sign-in view model, and a clickable log-in link. It reports the outcome to a host listener
 * and to an auth event bus. The companion builds the arguments bundle, and every getter below
 * reads back from it, so the arguments must be set before those getters or the view model are
 * first touched. onAttach picks the listener from the owner stored in the bundle, and
 * onCreateDialog wires the views and subscribes to the view model's streams. Both success paths
 * end in handleCapabilities followed by dismiss, while cancelling posts a failed login event.
 */
package com.valrebex.create.presentation.dialog

import app.analytics.AnalyticsScreen
import app.analytics.AnalyticsSource
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import com.beldarex.analytics.EventSender
import com.beldarex.common.android.extension.withClickableSpan
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.presentation.ui.base.dialog.BaseDialogFragment
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.purchase.toBundlePair
import com.beldarex.presentation.ui.purchase.upsellOrigin
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.Flow
import com.valrebex.create.event.JoinOrLogin
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.event.model.ViewSignupLoginScreenEvent
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.presentation.login.activity.GuestSignUpActivity
import com.valrebex.create.presentation.purchase.UpsellUtils
import com.vimeocreate.videoeditor.moviemaker.R
import listener.JoinDialogListener
import app.presentation.dialogs.GuestLoginLauncher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import preferences.PreferencesManager
import navigation.AuthDelegate
import navigation.LoginEvent
import app.auth.SignInViewModel
import app.upsell7.ErrorDisplayer
import app.upsell.flow.UpsellDismissCallback
import com.beldarex.presentation.ui.base.makeVisibleOrGone

class JoinVimeoDialog : BaseDialogFragment(), AnalyticsSource {

    /**
     * Use this to setup the context/fragment-listener using the launchers requestCode.
     * Request code is used to differentiate the instances of join vimeo dialog on same screen
     */
    companion object Launcher {
        private const val KEY_LISTENER_OWNER = "KEY_LISTENER_OWNER"
        private const val KEY_AUTH_LOCATION = "KEY_AUTH_LOCATION"
        private const val KEY_REQUEST_CODE = "KEY_REQUEST_CODE"

        /**
         * Stores FRAGMENT as the owner and 0 as the request code, so the listener is taken from
         * the parent fragment, if there is one.
         */
        fun newInstance(
            authLocation: AuthLocation?,
            upsellOrigin: UpsellOrigin
        ) = JoinVimeoDialog().apply {
            arguments = bundleOf(
                KEY_AUTH_LOCATION to authLocation,
                KEY_LISTENER_OWNER to ListenerOwner.FRAGMENT,
                upsellOrigin.toBundlePair(),
                KEY_REQUEST_CODE to 0
            )
        }

        /**
         * Passes a null auth location, so authLocation reads null and LoginEvent targets are
         * false.
         */
        fun newInstance(upsellOrigin: UpsellOrigin) = newInstance(null, upsellOrigin)

        fun show(
            fragment: Fragment,
            authLocation: AuthLocation?,
            upsellOrigin: UpsellOrigin,
            requestCode: Int
        ) {
            // Throws IllegalArgumentException when the fragment is not a listener. The dialog goes
            // on the child fragment manager, so its parentFragment is this fragment, which matches
            // the FRAGMENT owner.
            require(fragment is JoinDialogListener) { "$fragment should implement JoinVimeoDialogInterface" }
            val fragmentManager = fragment.childFragmentManager
            JoinVimeoDialog().apply {
                arguments = bundleOf(
                    KEY_LISTENER_OWNER to ListenerOwner.FRAGMENT,
                    KEY_REQUEST_CODE to requestCode,
                    KEY_AUTH_LOCATION to authLocation,
                    upsellOrigin.toBundlePair()
                )
            }.show(fragmentManager, "JoinVimeoDialog")
        }

        fun newPurchaseInstance(upsellOrigin: UpsellOrigin) =
            newInstance(AuthLocation.PURCHASE, upsellOrigin)

        /**
         * Stored in the bundle as a Serializable enum and read back in onAttach to choose where
         * the listener comes from.
         */
        enum class ListenerOwner {
            CONTEXT, FRAGMENT
        }
    }

    override val origin = AnalyticsOrigin.JoinDialog
    /**
     * Null when the owner is missing or the host does not implement the interface; every callback
     * goes through a safe call.
     */
    private var listener: JoinDialogListener? = null
    private val preferences by inject<PreferencesManager>()
    /**
     * Koin's inject is lazy, so the activity parameter is taken at first access and not at
     * construction.
     */
    private val upsellUtils by inject<UpsellUtils> { parametersOf(activity) }
    private val purchaseViewModel by inject<ErrorDisplayer> { parametersOf(this) }
    private val eventSender by inject<EventSender>()
    private val authEvents by inject<AuthDelegate>()
    private val lifecycleRegistrar by inject<AnalyticsScreen>()
    override val flowName: String = origin.analyticsName
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for request code 33 are handled by the view model
        if (requestCode == 33) {
            viewModel.googleSignInClient.onActivityResult(requestCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 matches the email sign-up launch below. The dialog is dismissed even
        // when the result carries no capabilities extra, but in that case no success is reported.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                val capabilities = data
                    ?.extras
                    ?.getParcelable<Capabilities>("USER_ACCOUNT_CAPABILITIES")
                capabilities?.let(this::handleCapabilities)
                dismiss()
            }
        }
    }

    /**
     * The delegate is lazy, and flow reads the arguments, so the first access must come after the
     * arguments are set.
     */
    private val viewModel: SignInViewModel by viewModel { parametersOf(flow) }

    /**
     * Shared by the email activity result and the view model's capabilities stream. The stored
     * request code is handed back to the listener, and the LoginEvent target is true only for the
     * PURCHASE location.
     */
    private fun handleCapabilities(capabilities: Capabilities) {
        listener?.onLoginSuccess(capabilities, requireArguments().getInt(KEY_REQUEST_CODE))
        authEvents.post(LoginEvent(target = authLocation == AuthLocation.PURCHASE, isSuccess = true))
        UpsellUtils.launchIfAppCompat(requireActivity(), UpsellDismissCallback(upsellUtils))
    }

    internal val authLocation: AuthLocation?
        get() {
            // The as? cast turns a missing key or a value of another type into null.
            return requireArguments().getSerializable(KEY_AUTH_LOCATION) as? AuthLocation
        }

    override val flow: Flow
        get() {
            // For example, an UploadMedia origin gives UPLOAD_MEDIA, and any other origin gives
            // WIZARD.
            return if (upsellOrigin is VimeoUpsellOrigin.UploadMedia) Flow.UPLOAD_MEDIA else Flow.WIZARD
        }

    private val upsellOrigin: UpsellOrigin
        get() = requireArguments().upsellOrigin()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // For example, after show() the bundle holds FRAGMENT, so parentFragment is cast to the
        // listener; a missing or unknown owner falls to null.
        listener = when (requireArguments().getSerializable(KEY_LISTENER_OWNER) as? ListenerOwner) {
            ListenerOwner.CONTEXT -> context as? JoinDialogListener
            ListenerOwner.FRAGMENT -> parentFragment as? JoinDialogListener
            else -> null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null root because the AlertDialog supplies the container later through
        // setView.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.join_vimeo_dialog_layout, null)

        val signUpEmailTv = view.findViewById<TextView>(R.id.sign_up_email)
        val googleSignBtn = view.findViewById<FrameLayout>(R.id.sign_up_google_container_btn)
        val alreadyLogInTv = view.findViewById<TextView>(R.id.log_in_btn)
        val crossBtn = view.findViewById<ImageView>(R.id.cross_close_btn)
        val businessUpdateCheckBx = view.findViewById<CheckBox>(R.id.agreement_checkbox)
        val signUpProgressBar = view.findViewById<ProgressBar>(R.id.join_vimeo_progress_circular)
        val joinContainer = view.findViewById<ConstraintLayout>(R.id.join_vimeo_container)

        // The clickable span covers the log-in substring, and LinkMovementMethod is what lets taps
        // on that span reach its handler.
        val alreadyLogInSpannable = SpannableString(getString(R.string.join_vimeo_login_text))
        alreadyLogInSpannable.withClickableSpan(
            ContextCompat.getColor(this.requireContext(), R.color.color_accent),
            getString(R.string.txt_log_in), true,
            GuestLoginLauncher(this)
        )
        alreadyLogInTv.text = alreadyLogInSpannable
        alreadyLogInTv.movementMethod = LinkMovementMethod.getInstance()

        // Paired with stopObservingGoogleSignIn in onDestroy.
        viewModel.observeGoogleSignIn(this)
        // The auth location and flow are forwarded so the sign-up activity can report them. Its
        // result comes back to onActivityResult under code 100.
        signUpEmailTv.setOnClickListener(SafeClickListener {
            startActivityForResult(
                Intent(requireContext(), GuestSignUpActivity::class.java).apply {
                    putExtra(KEY_AUTH_LOCATION, authLocation)
                    putExtra("flow", flow)
                },
                100
            )
            sendSignupLoginEvent(JoinOrLogin.SIGN_UP)
        })

        googleSignBtn.setOnClickListener(SafeClickListener {
            viewModel.startGoogleLogin(this)
            BigPictureEventSender.sendClickToSignUpLogin(
                upsellOrigin.analyticsName,
                AuthProvider.GOOGLE,
                JoinOrLogin.SIGN_UP,
                flow
            )
        })

        businessUpdateCheckBx.setOnClickListener(SafeClickListener {
            preferences.saveBoolean(
                "MARKETING_OPTIN_KEY",
                businessUpdateCheckBx.isChecked
            )
        })
        // Writes the checkbox's initial state once, so the preference is set even if the user
        // never taps it.
        preferences.saveBoolean("MARKETING_OPTIN_KEY", businessUpdateCheckBx.isChecked)

        // Observers use the fragment as lifecycle owner; this method builds a dialog instead of
        // returning a fragment view.
        viewModel.uiState.observe(this) { screenEvent ->
            purchaseViewModel.showPurchaseErrorWithOrigin(screenEvent, upsellOrigin)
        }

        // The Google path's success stream takes the same route as the email result.
        viewModel.capabilitiesLiveData.observe(this@JoinVimeoDialog) { capabilities ->
            handleCapabilities(capabilities)
            dismiss()
        }

        // A false value is ignored; only true closes the dialog.
        viewModel.loggedInLiveData.observe(this@JoinVimeoDialog) {
            if (it) {
                dismiss()
            }
        }

        // isInvisible hides the form but keeps its space, so the dialog does not resize while the
        // spinner shows.
        viewModel.showProgress.observe(this@JoinVimeoDialog) {
            signUpProgressBar.makeVisibleOrGone(it)
            joinContainer.isInvisible = it
        }

        // cancel() runs onCancel before onDismiss, so the listener gets onLoginCancelled and then
        // onDialogDismissed.
        crossBtn.setOnClickListener(SafeClickListener { dialog?.cancel() })

        val dialog =
            AlertDialog.Builder(requireContext(), R.style.VimeoEditDialog).setView(view).create()

        // The transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Attached here and detached in onDestroy.
        lifecycleRegistrar.attach(this)

        return dialog
    }

    internal fun sendSignupLoginEvent(joinOrLogin: JoinOrLogin) {
        eventSender.send(
            ViewSignupLoginScreenEvent(
                upsellOrigin.analyticsName,
                authLocation,
                joinOrLogin,
                flow
            )
        )
    }

    /**
     * Runs on every close: after success, after cancel, and after a logged-in signal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDialogDismissed()
    }

    /**
     * The close event always uses the same screen name, whichever flow is active.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        BigPictureEventSender.sendClickToCloseScreen(
            AnalyticsOrigin.JoinDialog,
            "upload_media_screen",
            flow
        )
        listener?.onLoginCancelled()
        // The target follows the same PURCHASE rule as the success event in handleCapabilities.
        authEvents.post(LoginEvent(target = authLocation == AuthLocation.PURCHASE, isSuccess = false))
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistrar.detach(this)
        viewModel.stopObservingGoogleSignIn(this)
    }
}
