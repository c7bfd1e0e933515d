/*
 * Pauses and resumes the videos shown in a RecyclerView as the host lifecycle, the fragment back
 * stack and the default network change. Each of these sources updates shared state (the last
 * lifecycle state and the back stack count), then recomputes isAllowedToPlay before choosing to
 * play or pause. The player managers come from the creation strategy, which is released on stop
 * and on destroy, when the network and back stack listeners are also detached.
 */
package com.beldarex.engagement.player

import android.net.ConnectivityManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

/**
 * The main purpose of this class is to provide implementation of playback management of the
 * multiple videos in RecyclerView regarding Activity or Fragment lifecycle
 * @see MultiplePlayersManager
 */
class LifecycleAwareMultiplePlayersManager(
    private val connectivityManager: ConnectivityManager,
    lifecycleOwner: LifecycleOwner,
    fragmentManager: FragmentManager,
    videoUrlProvider: VideoUrlProvider,
    layoutManager: StaggeredGridLayoutManager,
    recyclerView: RecyclerView,
    creationStrategy: ManagersCreationStrategy,
    scope: CoroutineScope
) : MultiplePlayersManager(videoUrlProvider, layoutManager, recyclerView, creationStrategy, scope),
    LifecycleEventObserver {

    private var currentState: Lifecycle.State = Lifecycle.State.INITIALIZED
    private var backStackEntryCount = 0

    /**
     * The listener keeps only a weak reference, so registering it with the system connectivity
     * service does not keep this manager alive.
     */
    private val networkListener = WeakReference(this).let { weakSelf ->
        ConnectivityManager.OnNetworkActiveListener {
            weakSelf.get()?.let { if (it.isAllowedToPlay) it.playVideosIfNeeded() }
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        connectivityManager.addDefaultNetworkActiveListener(networkListener)
        recyclerView.addOnScrollListener(this)

        // add single fragment manager callback
        val fm_callback = FragmentManager.OnBackStackChangedListener {
            // The count is cached so that updateAllowance can combine it with the lifecycle state
            // stored by onStateChanged.
            backStackEntryCount = fragmentManager.backStackEntryCount
            updateAllowance()
            if (isAllowedToPlay) {
                playVideosIfNeeded()
            } else {
                pauseAssignedVideos()
            }
        }
        fragmentManager.addOnBackStackChangedListener(fm_callback)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Detaching on destroy stops the fragment manager from calling back into a manager
                // whose players are already released.
                fragmentManager.removeOnBackStackChangedListener(fm_callback)
            }
        })
    }

    private fun pauseAssignedVideos() {
        playVideosIfNeeded(false)
        // After the play call, each assigned manager is paused directly.
        creationStrategy.forEach { it.manager.pause() }
    }

    private fun updateAllowance() {
        // Playback needs both an empty back stack and a RESUMED state: with one entry on the back
        // stack the result is false even while resumed.
        isAllowedToPlay = backStackEntryCount == 0 && currentState == Lifecycle.State.RESUMED
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The state is read before updateAllowance so the decision uses the new state; at ON_PAUSE
        // the state is already STARTED, so playback is not allowed.
        currentState = source.lifecycle.currentState
        updateAllowance()
        when (event) {
            Lifecycle.Event.ON_PAUSE -> pauseAssignedVideos()
            Lifecycle.Event.ON_RESUME -> if (isAllowedToPlay) playVideosIfNeeded()
            Lifecycle.Event.ON_DESTROY -> {
                connectivityManager.removeDefaultNetworkActiveListener(networkListener)
                creationStrategy.release()
            }
            // Release empties the list, so the second release that follows on ON_DESTROY has
            // nothing left to release.
            Lifecycle.Event.ON_STOP -> creationStrategy.release()
            else -> {}
        }
    }
}
