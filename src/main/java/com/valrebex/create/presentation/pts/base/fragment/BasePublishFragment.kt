/*
 * Runs a publish form whose child layout comes from the subclass and whose behaviour is driven by
 * a BasePublishViewModel. A tap on publish starts publishing in the view model. The fragment then
 * renders the view model's LiveData streams for loading, sign-in requests, check errors,
 * permission to publish and the publish result. Sign-in goes through signInClient: activity
 * results are forwarded to it, and its result stream is fed back to viewModel.onSignedIn. Saving
 * and restoring state is handed to the view model.
 */
package com.valrebex.create.presentation.pts.base.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.base.fragment.BaseFragment
import com.valrebex.create.presentation.dialog.PtsLoadingDialog
import com.valrebex.create.presentation.pts.base.viewmodel.BasePublishViewModel
import com.valrebex.create.presentation.pts.data.PtsCheckErrorResult
import com.valrebex.create.presentation.pts.data.PtsError
import com.valrebex.create.presentation.pts.utils.collapse
import com.valrebex.create.presentation.pts.utils.expand
import com.valrebex.create.presentation.pts.view.NoticeView
import com.valrebex.domain.model.publish.PublishData
import com.vimeocreate.videoeditor.moviemaker.R

import signin.SignInClient

import network.errors.NetworkUnavailableError

/**
 * Base fragment for PTS flow
 *
 * @param T Data type need to publish
 */
abstract class BasePublishFragment<T : PublishData> : BaseFragment() {

    /**
     * The client is asked to sign in whenever signInAction emits, and it receives this fragment's
     * activity results.
     */
    abstract val signInClient: SignInClient

    abstract val viewModel: BasePublishViewModel<T>

    @get:StringRes
    abstract val fragmentTitle: Int

    @get:LayoutRes
    abstract val childLayoutResId: Int

    override fun getLayoutId(): Int? = R.layout.fragment_publish_main

    /**
     * One reference is shared by showLoadingDialog and the publish progress branch. Those paths
     * show the dialog on different fragment managers (child and parent) with different tags. It is
     * dismissed and cleared in onPause.
     */
    private var loadingDialog: PtsLoadingDialog? = null

    private lateinit var noticeView: NoticeView
    private lateinit var toolbar: Toolbar
    private lateinit var publishFormLayout: FrameLayout
    private lateinit var destinationsErrorView: View
    private lateinit var tvPublish: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // The child layout is attached inside publish_form_layout, which is the frame that
        // isAllowedToPublish expands and collapses. If the base root is null, nothing is inflated.
        root?.let { r ->
            val parent = r.findViewById<ViewGroup>(R.id.publish_form_layout)
            inflater.inflate(childLayoutResId, parent, true)
        }

        return root
    }

    override fun onPause() {
        super.onPause()
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        noticeView = view.findViewById(R.id.notice_view)
        toolbar = view.findViewById(R.id.toolbar)
        publishFormLayout = view.findViewById(R.id.publish_form_layout)
        destinationsErrorView = view.findViewById(R.id.destinations_error_view)
        tvPublish = view.findViewById(R.id.tv_publish)
        // This is where publishing is started; its outcome comes back through publishResult.
        tvPublish.setOnClickListener { viewModel.publishData() }

        // The callback is bound to the view lifecycle and is enabled from the start. It takes
        // every system back press while the view exists and routes it through the cancel analytics
        // event.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })

        viewModel.isLoading.observe(viewLifecycleOwner, ::showLoadingDialog)
        // The emitted value is ignored. showLoadingDialog is handed to the client so it can toggle
        // the loading dialog during sign-in.
        viewModel.signInAction.observe(viewLifecycleOwner) {
            signInClient.signIn(this@BasePublishFragment, ::showLoadingDialog)
        }
        viewModel.errorResult.observe(viewLifecycleOwner) { showErrorMessage(it) }
        signInClient.signInResult().observe(viewLifecycleOwner) { viewModel.onSignedIn(it) }
        // Both clickable and enabled are set. When publishing is not allowed, the form is also
        // collapsed.
        viewModel.isAllowedToPublish.observe(viewLifecycleOwner) { allowed ->
            tvPublish.isClickable = allowed
            tvPublish.isEnabled = allowed
            if (allowed) publishFormLayout.expand() else publishFormLayout.collapse()
        }

        // On each Progress emission, the notice is hidden and any dialog is replaced by a new
        // publishing dialog. Success navigates back directly, without the cancel analytics event.
        // Any result carrying an exception shows a notice that cannot be closed.
        // NetworkUnavailableError gets the no-connection text, and every other error gets the
        // generic text.
        viewModel.publishResult.observe(viewLifecycleOwner) { result ->
            if (result is Result.Progress<*>) {
                result.progress

                noticeView.visibility = View.GONE
                noticeView.close()
                loadingDialog?.dismiss()
                loadingDialog = PtsLoadingDialog.newInstance(getString(R.string.pts_confirm_publishing))
                loadingDialog?.show(parentFragmentManager, "PtsLoadingDialog")
            }
            if (result is Result.Success<*>) {
                result.value
                back()
            }
            result.exceptionOrNull()?.let { error ->
                val errorText = if (error is NetworkUnavailableError) R.string.pts_error_no_connection
                else R.string.pts_confirm_error

                noticeView.visibility = View.VISIBLE
                noticeView.setClosable(false)
                noticeView.setIcon(null)
                noticeView.showError(getString(errorText))
                noticeView.open(true)
            }
            // Only terminal results dismiss the dialog. Progress results leave it showing.
            if (result is Result.Success<*> || result is Result.Failure<*>) {
                loadingDialog?.dismiss()
            }
        }

        setupToolbar()
        setupUi()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.onViewStateRestored(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        signInClient.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Lets the view model store its state
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.onSaveInstanceState(outState)
    }

    /**
     * Both system back and toolbar navigation come through here, so both send the cancel analytics
     * event.
     */
    private fun onBackPressed() {
        viewModel.sendAnalyticsCancelEvent()
        back()
    }

    /**
     * Called when the web link of the notice is clicked; does nothing by default
     */
    open fun webLinkOnClickListener(url: String) = Unit

    private fun setupToolbar() {
        toolbar.title = getString(fragmentTitle)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * The error view and the notice start hidden. Only check errors or a failed publish reveal
     * them.
     */
    private fun setupUi() {
        destinationsErrorView.gone()
        noticeView.gone()
    }

    /**
     * Warning and Error use the notice, as info or error text, after applying the flags carried by
     * the error. Critical instead shows the destinations error view with the message and stops
     * publish clicks. Any other subtype changes nothing.
     */
    private fun showErrorMessage(error: PtsCheckErrorResult) {
        when (error) {
            is PtsCheckErrorResult.Warning -> {
                applyErrorSettings(error.error)
                noticeView.showInfo(error.error.text)
                noticeView.open()
            }
            is PtsCheckErrorResult.Error -> {
                applyErrorSettings(error.error)
                noticeView.showError(error.error.text)
                noticeView.open()
            }
            is PtsCheckErrorResult.Critical -> {
                // The item is looked up by MENU_ITEM_PUBLISH_ID. If the menu has no such item, the
                // call is skipped.
                toolbar.menu.findItem(MENU_ITEM_PUBLISH_ID)?.isEnabled = false
                destinationsErrorView.visible()
                destinationsErrorView.findViewById<ImageView>(R.id.destinations_error_view_image_view)
                    .setImageResource(R.drawable.ic_network_error)
                destinationsErrorView.findViewById<TextView>(R.id.destinations_error_view_title).text = error.message
                tvPublish.isClickable = false
            }
            else -> Unit
        }
    }

    /**
     * A blocked error makes publish unclickable. customActionRequired routes web link clicks to
     * webLinkOnClickListener; otherwise the listener is cleared.
     */
    private fun applyErrorSettings(error: PtsError) {
        tvPublish.isClickable = !error.blocked
        noticeView.setClosable(error.closeable)
        noticeView.setWebLinkOnClickListener(if (error.customActionRequired) ::webLinkOnClickListener else null)
    }

    /**
     * Shows or hides the [PtsLoadingDialog]
     */
    private fun showLoadingDialog(status: Boolean) {
        // A true value reuses an existing dialog. For example, the sequence true, true, false
        // shows one dialog and then dismisses it. A false value dismisses the dialog and clears
        // the reference.
        loadingDialog = if (status) {
            loadingDialog ?: PtsLoadingDialog().also { it.show(childFragmentManager, "LoadingDialog") }
        } else {
            loadingDialog?.dismiss()
            null
        }
    }

    companion object {
        private const val MENU_ITEM_PUBLISH_ID = 100
    }
}
