/*
 * Hosts the creation flow's navigation graph and ties CreationViewModel to the activity lifecycle.
 * onCreate wires the view-model observers and starts the graph with the entry config. onStart
 * requests the creation identifier and binds the draft service, whose process manager reaches the
 * view model only while the app is in the foreground, and onStop unbinds it. Fragments end the
 * flow through onFinish, and ResultContract launches this screen and reads its result back.
 */
package com.beldarex.presentation.ui.creation.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import androidx.navigation.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import logging.AppLogger
import androidx.activity.result.contract.ActivityResultContract
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.ActivityCreationHostBinding
import com.beldarex.presentation.extensions.showBlackToast
import com.beldarex.presentation.service.draft.CreateDraftService
import com.beldarex.presentation.service.draft.CreationDraftServiceManager
import com.beldarex.presentation.ui.base.activity.BaseNavigationActivity
import com.beldarex.presentation.ui.base.view.VideoRenameDialog
import com.beldarex.presentation.ui.brand.BrandInteractionViewModel
import com.beldarex.presentation.ui.brand.brandInteraction
import com.beldarex.presentation.ui.creation.config.CreationEntryConfig
import com.beldarex.presentation.ui.creation.fragment.CreationEntryFragmentArgs
import com.beldarex.presentation.ui.creation.model.DraftUIModel
import com.beldarex.presentation.ui.creation.viewmodel.CreationViewModel
import com.beldarex.presentation.ui.creation.viewmodel.FinalizedData
import com.beldarex.presentation.util.CoreAppLifecycleObserver
import com.beldarex.presentation.util.SharedIntentMediaParser

internal class CreationActivity : BaseNavigationActivity<ActivityCreationHostBinding>(), CreationFlowNavigationProvider, VideoRenameDialog.OnVideoRenameListener {

    /**
     * This is resolved on first use; when the launch intent lacks the extra, the flow runs with
     * CreationArgs.regular().
     */
    private val args: CreationArgs by lazy {
        intent?.getParcelableExtra("EXTRA_CREATION_PARAMETERS") ?: CreationArgs.regular()
    }
    private val creationViewModel by viewModel<CreationViewModel>()

    private val coreAppLifecycleObserver by inject<CoreAppLifecycleObserver>()
    private val creationDraftServiceManager by inject<CreationDraftServiceManager>()
    private val sharedIntentMediaParser by inject<SharedIntentMediaParser>()
    private val brandInteraction by brandInteraction()

    override val bindingInflater: (LayoutInflater) -> ActivityCreationHostBinding = ActivityCreationHostBinding::inflate

    // The process manager is only handed over while the app is in the foreground
    private fun onServiceConnected(name: ComponentName?, serviceBinder: IBinder?) {
        AppLogger.d("onServiceConnected")
        // A null LiveData value counts as not in the foreground, so the view model then receives
        // no manager.
        if (coreAppLifecycleObserver.isAppOnForeground.value == true) {
            // This is a hard cast, so a binder of any other type throws ClassCastException here.
            val processVideoBinder = (serviceBinder as CreateDraftService.ProcessingVideoBinder)
            creationViewModel.onServiceConnected(processVideoBinder.getCreateDraftProcessManager())
        }
    }

    private fun onServiceDisconnected(name: ComponentName?) {
        AppLogger.d("onServiceDisconnected")
        creationViewModel.onServiceDisconnected()
    }

    private val creationSessionId get() = args.creationId
    private val vsid get() = args.vsid

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When request code 100 returns RESULT_OK, the child's data is forwarded unchanged as this
        // activity's result and the task is closed.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finishAndRemoveTask()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(creationViewModel) {
            updateIsAfterSignUp(args.isAfterSignUp)
            startCreationFlow.sendAction()
            // Each emitted identifier triggers loading the creation model for its vsid.
            creationIdentifier.observe(this@CreationActivity) { identifier -> getCreationModel(identifier.vsid) }

            // Brand info is fetched only when the view model holds none, so a retained view model
            // that already has a brand skips the request. Only a Success state calls updateBrand.
            if (brand.value == null) brandInteraction.fetchCurrentInfo(null).observe(this@CreationActivity) { resolved ->
                if (resolved is BrandInteractionViewModel.FetchBrandState.Success) updateBrand(resolved.info, 1)
            }

            networkError.observe(this@CreationActivity) {
                showBlackToast(getString(R.string.core_network_error_dialog_message))
            }
        }

        // Shared media ids parsed from the launch intent become the entry fragment's start data,
        // alongside the vsid.
        val startData = sharedIntentMediaParser.getSharedMediaIds(intent)
        val navController = findNavController(R.id.navHostFragment)
        // Setting the graph together with a bundle passes CreationEntryConfig to the start
        // destination as its arguments.
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.navigation_creation_graph),
            CreationEntryFragmentArgs.Builder(CreationEntryConfig(vsid, startData)).build().toBundle()
        )
    }

    /**
     * navigateIfNeeded calls this when rendering isn't requested. The draft travels under
     * EXTRA_CREATED_DRAFT, which ResultContract reads.
     */
    override fun onFinish(data: FinalizedData) {
        val intent = Intent().also { it.putExtra("EXTRA_CREATED_DRAFT", data.model) }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the identifier is requested again each time the activity
        // becomes visible.
        creationViewModel.retrieveCreationIdentifier(creationSessionId)
        // Binding here and unbinding in onStop keeps the service connection limited to the visible
        // period.
        creationDraftServiceManager.bind(this, ::onServiceConnected, ::onServiceDisconnected)
    }

    override fun onStop() {
        // The view model is notified before the service is unbound and before super.onStop.
        creationViewModel.onStop()
        creationDraftServiceManager.unbind(this)
        super.onStop()
    }

    /**
     * Records the title with a creation_flow_end source, saves the model, then marks naming as
     * finished; requestCode and vsid are ignored.
     */
    override fun onVideoRename(name: String, requestCode: Int, vsid: String?) = creationViewModel.run {
        onVideoTitleEntered(name, "creation_flow_end")
        saveCreationModel()
        onVideoNamingFinished()
    }

    override fun onVideoRenameClosed() = Unit

    override fun onVideoRenameCanceled(vsid: String?) = creationViewModel.onVideoTitleClosed("creation_flow_end")

    companion object

    /**
     * The input args go into EXTRA_CREATION_PARAMETERS, the same key the args property reads back.
     */
    class ResultContract : ActivityResultContract<CreationArgs, CreationResult>() {

        override fun createIntent(context: Context, input: CreationArgs) =
            Intent(context, CreationActivity::class.java).putExtra("EXTRA_CREATION_PARAMETERS", input)

        override fun parseResult(resultCode: Int, intent: Intent?) =
            when (resultCode) {
                // RESULT_OK yields Created with a possibly null draft and a navigate-to-drafts
                // flag that defaults to false; any other result code yields Canceled.
                Activity.RESULT_OK -> CreationResult.Created(
                    intent?.getParcelableExtra<DraftUIModel>("EXTRA_CREATED_DRAFT"),
                    intent?.getBooleanExtra("EXTRA_NAVIGATE_TO_DRAFTS", false) ?: false
                )

                else -> CreationResult.Canceled
            }
    }
}
