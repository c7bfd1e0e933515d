/*
 * Shows a tab of recently played tracks as a base class that concrete screens extend by supplying
 * the empty-state title and subtitle strings. It feeds the inherited list handling with a
 * RecentMusicViewModel, whose music list either fills the adapter or, when empty, swaps the list
 * for the empty view. Loading starts when the view is created and can be retried from the error
 * panel, whose visibility follows the view model's error resource.
 */
package com.beldarex.presentation.ui.music.view.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentMusicRecentBinding
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.makeGone
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.music.viewmodel.MusicListViewModel
import com.beldarex.presentation.ui.music.viewmodel.RecentMusicViewModel
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel
import com.beldarex.presentation.util.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class RecentMusicFragment : MusicListFragment() {

    /**
     * String resource shown as the empty-state heading, read once in setupEmptyView when the view
     * is created.
     */
    @get:StringRes
    abstract val emptyTitle: Int

    @get:StringRes
    abstract val emptySubTitle: Int

    private val binding by viewBinding(FragmentMusicRecentBinding::bind)

    override val viewModel by viewModel<RecentMusicViewModel>()
    override val layoutResId: Int = R.layout.fragment_music_recent
    override val tab = "recent"

    /**
     * Returns the same instance as viewModel, so the base class and this fragment work on one
     * shared state.
     */
    override val musicListViewModel: MusicListViewModel get() = viewModel

    override val musicRecyclerView: RecyclerView get() = binding.recentTracksRecyclerView

    /**
     * The view model is told about the selection before the base class handling runs.
     */
    override fun onItemSelected(track: TrackUIModel.Music, isFirstSelection: Boolean) {
        viewModel.onItemSelected(track)
        super.onItemSelected(track, isFirstSelection)
    }

    override fun onResume() {
        super.onResume()

        // Loads again only when no load has begun and the adapter holds no rows, for example when
        // returning to the tab with zero rows while startedLoading is still false.
        if (!viewModel.startedLoading && musicAdapter.itemCount == 0) {
            viewModel.loadRecentMusic()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAdapter()
        setupEmptyView()
        setupErrorView()

        viewModel.isLoading.bindVisibility(this, binding.loadingView)

        viewModel.music.observe(viewLifecycleOwner) { music ->
            if (music.isEmpty()) {
                binding.recentTracksRecyclerView.makeGone()
                binding.recentTracksEmptyView.makeVisible()
            } else {
                musicAdapter.updateList(music)
            }
        }

        viewModel.loadRecentMusic()
    }

    private fun setupEmptyView() {
        binding.recentTracksEmptyTitle.text = getString(emptyTitle)
        binding.recentTracksEmptySubtitle.text = getString(emptySubTitle)
    }

    private fun setupErrorView() {
        // Retry runs the same load that onViewCreated starts, so the observers below pick up its
        // result.
        binding.errorView.generalErrorRetryButton.setOnClickListener(SafeClickListener { viewModel.loadRecentMusic() })

        // -1 means there is no error to show
        viewModel.errorMessage.observe(viewLifecycleOwner) { errorRes ->
            if (errorRes == -1) {
                binding.errorView.errorContainerView.gone()
            } else {
                binding.errorView.errorText.setText(errorRes)
                binding.errorView.errorContainerView.visible()
            }
        }
    }
}
