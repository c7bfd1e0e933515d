/*
 * Presents teams in a bottom sheet and passes each row click to a TeamClickHandler, which updates
 * the view model's team switch state. While the sheet is started it stays bound to the draft
 * service, so the view model holds a process manager that reports uploads in progress. The
 * fragment watches the switch state: it closes on failure or completion and asks about a pending
 * upload by showing a message dialog for the chosen team.
 */
package com.valrebex.create.framework.presentation.teams

import android.content.ComponentName
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.beldarex.presentation.service.draft.CreateDraftService
import com.beldarex.presentation.ui.base.view.createMessageDialog
import com.beldarex.presentation.service.draft.CreationDraftServiceManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.vimeocreate.videoeditor.moviemaker.R
import teams.presentation.MessageDialogConfigurer
import teams.presentation.TeamsViewModel
import app.team.ui.TeamList
import teamui.TeamUiState

/**
 * Bottom sheet for switching between teams
 */
class TeamsBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The view model is created on first access with the KEY_LOCATION argument, and
     * requireArguments throws if the fragment has no arguments bundle.
     */
    val viewModel: TeamsViewModel by viewModel {
        parametersOf(requireArguments().get("KEY_LOCATION"))
    }

    /**
     * Resolved from Koin lazily, on first use in onStart.
     */
    private val serviceManager: CreationDraftServiceManager by lazy {
        get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                TeamList(viewModel.teamUiList, TeamClickHandler(viewModel))
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // On connection the binder is cast to ProcessingVideoBinder, and its process manager is
        // handed to the view model for the click handler to check.
        serviceManager.bind(requireContext(), { _: ComponentName?, service: IBinder? ->
            val videoBinder = service as CreateDraftService.ProcessingVideoBinder
            viewModel.draftProcessManager = videoBinder.getCreateDraftProcessManager()
        }, {
            // On disconnection the manager is cleared, so a later click sees no upload in progress
            // and switches teams directly.
            viewModel.draftProcessManager = null
        })
    }

    override fun onStop() {
        super.onStop()
        // Unbinding in onStop matches the bind in onStart, so each start/stop cycle binds once.
        serviceManager.unbind(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.teamSwitchState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is TeamUiState.Failed -> dismiss()
                is TeamUiState.Idle -> Unit
                // The home header shows the sheet in its own fragment manager, outside any navigation graph, so
                // a finished switch closes it itself.
                is TeamUiState.Completed -> dismiss()
                // No graph holds the sheet either, so it asks itself whether to cancel the upload and switch.
                is TeamUiState.VideoUpdateInProgress -> createMessageDialog(
                    getString(R.string.team_error_video_uploading_title),
                    getString(R.string.team_error_video_uploading_message, it.teamUi.team.name),
                    MessageDialogConfigurer(this, it.teamUi)
                ).show()
            }
        })
    }
}
