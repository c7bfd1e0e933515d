/*
 * Sets up a vertical track list for subclasses that supply the RecyclerView, list view model and
 * tab name. setupAdapter wires a MusicAdapter whose play and item clicks go to the activity-shared
 * MusicViewModel, mirrors each track update from that model into the list model and adapter, and
 * reports scroll data to analytics. Subclasses must call setupAdapter once the view exists,
 * because it reads viewLifecycleOwner and requireContext and is the only place musicAdapter is
 * assigned.
 */
package com.beldarex.presentation.ui.music.view.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.music.view.adapter.MusicAdapter
import com.beldarex.presentation.ui.music.viewmodel.MusicListViewModel
import com.beldarex.presentation.ui.music.viewmodel.MusicViewModel
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel
import com.beldarex.presentation.util.ScrollDataEventListener
import com.beldarex.presentation.util.ScrollInScreenAnalyticsSender

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedStateViewModel

abstract class MusicListFragment : BaseVMFragment() {

    /**
     * Assigned only in setupAdapter; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var musicAdapter: MusicAdapter

    abstract val musicRecyclerView: RecyclerView

    abstract val musicListViewModel: MusicListViewModel

    val musicViewModel by sharedStateViewModel<MusicViewModel>()

    private val scrollInScreenAnalyticsSender by inject<ScrollInScreenAnalyticsSender>()

    abstract val tab: String

    open fun setupAdapter() {
        musicRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        musicRecyclerView.attachDivider()
        // Turn off change animations for item updates
        (musicRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        musicAdapter = MusicAdapter(
            imageLoader = get(),
            onPlayButtonClick = ::onPlayClicked,
            onItemClick = { onItemSelected(it) }
        )
        musicRecyclerView.adapter = musicAdapter

        // Each emitted track updates the list model first, then the matching adapter row. The
        // observer is tied to the view lifecycle, so it stops when the view is destroyed.
        musicViewModel.trackInList.observe(viewLifecycleOwner) {
            musicListViewModel.updateTrack(it)
            musicAdapter.updateItem(it)
        }

        scrollEventListener.isFullDataLoaded = true
        musicRecyclerView.addOnScrollListener(scrollEventListener)
    }

    /**
     * Created on first access, which happens in setupAdapter. Each scroll event is sent along with
     * this fragment and the shared model's vsid.
     */
    val scrollEventListener by lazy {
        ScrollDataEventListener {
            scrollInScreenAnalyticsSender.sendEvent(this, it, musicViewModel.vsid)
        }
    }

    private fun onPlayClicked(track: TrackUIModel.Music) = musicViewModel.updatePlayerTrack(track)

    open fun onItemSelected(track: TrackUIModel.Music, isFirstSelection: Boolean = false) {
        musicViewModel.updateCurrentTrack(track)
        // A first selection only sets the current track and logs no selection analytics.
        if (isFirstSelection) {
            return
        }

        musicViewModel.logTrackSelectedAnalytics(
            vsid = musicViewModel.vsid,
            track = track,
            flow = musicViewModel.containerAnalytics,
            tab = tab
        )
    }
}
