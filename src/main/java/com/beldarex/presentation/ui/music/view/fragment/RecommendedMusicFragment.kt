/*
 * Shows recommended tracks for one creation style inside the shared music-list screen, loading
 * them through RecommendedMusicViewModel and feeding each result to the inherited adapter. The
 * style id and a one-time "select the first track" flag are passed in the fragment arguments by
 * newInstance. The flag is written back to those arguments after the first automatic selection.
 * Loading starts in onViewCreated, runs again from the error view's retry button, and runs from
 * onResume only when no load has started and the list is empty.
 */
package com.beldarex.presentation.ui.music.view.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentMusicRecommendedBinding
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.music.viewmodel.MusicListViewModel
import com.beldarex.presentation.ui.music.viewmodel.RecommendedMusicViewModel
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel
import com.beldarex.presentation.util.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecommendedMusicFragment : MusicListFragment() {

    private val binding by viewBinding(FragmentMusicRecommendedBinding::bind)
    override val layoutResId = R.layout.fragment_music_recommended
    override val viewModel by viewModel<RecommendedMusicViewModel>()

    /**
     * Kept in the arguments bundle rather than in a field, so its value is restored with the
     * arguments when the fragment is recreated; it reads as true when the key is absent.
     */
    private var selectionNeeded: Boolean
        get() = requireArguments().getBoolean("INITIAL_SELECTION_NEEDED_ARG", true)
        private set(value) {
            requireArguments().putBoolean("INITIAL_SELECTION_NEEDED_ARG", value)
        }

    /**
     * Bundle.getInt returns 0 for a missing key, so an absent argument loads style "0".
     */
    private val styleId: String
        get() = requireArguments().getInt("CREATION_STYLE_ID_ARG").toString()

    override val tab: String = "recommended"

    override val musicListViewModel: MusicListViewModel
        get() = viewModel

    override val musicRecyclerView: RecyclerView
        get() = binding.recommendedTracksRecyclerView

    /**
     * The recommended view model records the track before the base class handles the selection.
     */
    override fun onItemSelected(track: TrackUIModel.Music, isFirstSelection: Boolean) {
        viewModel.onItemSelected(track)
        super.onItemSelected(track, isFirstSelection)
    }

    override fun onResume() {
        super.onResume()
        // Both checks must pass: no load already started and nothing shown yet.
        if (!viewModel.startedLoading && musicAdapter.itemCount == 0) {
            viewModel.loadRecommendedMusic(styleId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAdapter()
        setupErrorView()

        viewModel.isLoading.bindVisibility(this, binding.loadingView)
        viewModel.music.observe(viewLifecycleOwner) { tracks ->
            musicAdapter.updateList(tracks)
            // The first track is picked automatically only when the flag is set and the shared
            // music view model has no current track.
            if (selectionNeeded && musicViewModel.currentTrack.value == null && tracks.isNotEmpty()) {
                // tracks.first() throws on an empty list, so the selection waits for a non-empty
                // recommendation result.
                onItemSelected(tracks.first(), isFirstSelection = true)
                // Clearing the flag stops later list updates from selecting a track again.
                selectionNeeded = false
            }
        }
        viewModel.noMusicId.observe(viewLifecycleOwner) {
            // Hands the value to the shared music view model.
            musicViewModel.noMusicId = it
        }

        viewModel.loadRecommendedMusic(styleId)
    }

    private fun setupErrorView() {
        binding.errorView.generalErrorRetryButton.setOnClickListener(SafeClickListener {
            viewModel.loadRecommendedMusic(styleId)
        })
        viewModel.errorMessage.observe(viewLifecycleOwner) { errorId ->
            // -1 means there is no error to show
            if (errorId == -1) {
                binding.errorView.errorContainerView.gone()
            } else {
                binding.errorView.errorText.setText(errorId)
                binding.errorView.errorContainerView.visible()
            }
        }
    }

    companion object {
        fun newInstance(styleId: Int, initialSelectionNeeded: Boolean) =
            RecommendedMusicFragment().apply {
                arguments = bundleOf(
                    "CREATION_STYLE_ID_ARG" to styleId,
                    "INITIAL_SELECTION_NEEDED_ARG" to initialSelectionNeeded
                )
            }
    }
}
