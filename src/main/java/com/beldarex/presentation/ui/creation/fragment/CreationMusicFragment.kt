/*
 * Music-picking step of the creation flow, built on MusicFragment, which gets its title, its
 * config from the navigation arguments and the vsid from the shared CreationViewModel. When a
 * track is chosen, it logs analytics, writes the chosen track id and uploaded hash into the shared
 * creation model and saves it, then opens the draft-rename dialog. Once the view exists, it checks
 * whether local uploads are available and subscribes to the creation model's finalize event, which
 * leads to the rendering screen.
 */
package com.beldarex.presentation.ui.creation.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.navigation.fragment.navArgs
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.VideoRenameDialog
import com.beldarex.presentation.ui.creation.navigateIfNeeded
import com.beldarex.presentation.ui.creation.viewmodel.CreationViewModel
import com.beldarex.presentation.ui.creation.viewmodel.FinalizedData
import com.beldarex.presentation.ui.music.MusicConfig
import com.beldarex.presentation.ui.music.view.fragment.MusicFragment
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class CreationMusicFragment : MusicFragment() {

    @StringRes
    override val toolbarTitle: Int = R.string.core_fragment_creation_choose_music_title

    private val args: CreationMusicFragmentArgs by navArgs()
    /**
     * sharedViewModel gives the activity-scoped instance, so the track id and hash written here
     * are seen by the other creation screens in the same activity.
     */
    private val creationViewModel: CreationViewModel by sharedViewModel()

    override val config: MusicConfig
        get() = args.config

    override val vsid: String
        get() = creationViewModel.vsid

    override val isFromEditor: Boolean = false

    override fun onFinish(selectedTrack: TrackUIModel) {
        viewModel.logClickNextOnCreationFlow(creationViewModel.vsid)
        viewModel.logOnFinishCFAnalytics(creationViewModel.styleId, creationViewModel.styleName)
        // When noMusicId is null, this whole block is skipped: nothing is written or saved, yet
        // the rename dialog below still opens.
        viewModel.noMusicId?.let {
            // Falls back to the "no music" id when no track is selected
            creationViewModel.trackId = (viewModel.currentTrack.value as TrackUIModel.Music?)?.id ?: it
            creationViewModel.setTrackUploadedHash(viewModel.trackUploadedHash)
            // Saved only after the track id and hash are set, so the stored model includes both.
            creationViewModel.saveCreationModel()
        }
        // Runs on every finish, whether or not the model was saved above.
        showVideoRenameDialog()
    }


    override fun onCancel() {
        requireActivity().onBackPressed()
    }

    private fun showVideoRenameDialog() {
        VideoRenameDialog.show(
            requireActivity(),
            null,
            R.string.core_dialog_name_draft
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.localMusicUploader.checkUploadAvailability()

        // Navigation waits for the finalize event and does not happen in onFinish; the event data
        // and the rendering action are passed to navigateIfNeeded.
        creationViewModel.finalizeCreationFlow.bind { data: FinalizedData ->
            navigateIfNeeded(data, R.id.action_nav_to_rendering)
        }
    }
}
