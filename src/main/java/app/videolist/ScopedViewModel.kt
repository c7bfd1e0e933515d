/*
 * Runs a loop that dispatches a Paginator refresh every ten seconds while either a finished
 * migration or a guest-to-registered upgrade is flagged. Account changes only set the upgrade
 * flag. Migration updates and video count events start or restart the loop. A video count equal to
 * the stored one cancels the loop and resets all state.
 */
package app.videolist

import logging.AppLogger
import app.team.TeamPaginationManager
import app.user.remote.VimeoUserRepository
import app.videocount.VideoCountEventDelegate
import com.beldarex.engagement.data.paging.Paginator
import com.valrebex.create.framework.domain.model.user.MigrationStatus
import com.valrebex.create.framework.domain.model.user.VimeoUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Refreshes the video list on account changes, new videos, or migration completion
 */
internal class ScopedViewModel(
    private val scope: CoroutineScope,
    private val storeDelegate: TeamPaginationManager,
    vimeoUserRepository: VimeoUserRepository,
    videoCountEventDelegate: VideoCountEventDelegate
) {

    /**
     * videoMigrationFinished becomes true only if IN_PROGRESS was seen on this or an earlier call,
     * so a bare FINISHED leaves it false and the loop below exits at once unless accountUpgraded
     * is set.
     */
    fun onMigrationStatusChanged(newStatus: MigrationStatus) {
        AppLogger.e("RefreshVideoManager: handleMigrationStatus")
        if (newStatus == MigrationStatus.IN_PROGRESS) {
            videoMigrationInProgress = true
        }
        videoMigrationFinished = videoMigrationInProgress && newStatus == MigrationStatus.MIGRATION_FINISHED
        startRefreshVideosJob()
    }

    private var videoCount: Int? = null
    private var previousUser: VimeoUser? = null
    private var refreshVideoListJob: Job? = null
    private var accountUpgraded: Boolean = false
    private var videoMigrationInProgress: Boolean = false
    private var videoMigrationFinished: Boolean = false

    init {
        vimeoUserRepository.observe()
            .onEach(::onAccountChanged)
            .launchIn(scope)

        videoCountEventDelegate.observe()
            .filterNotNull()
            .onEach(::onVideosCountChanged)
            .launchIn(scope)
    }

    private fun startRefreshVideosJob() {
        // Cancelling first means repeated starts replace the running loop instead of adding
        // another.
        refreshVideoListJob?.cancel()
        refreshVideoListJob = scope.launch(Dispatchers.IO) {
            while ((videoMigrationFinished || accountUpgraded)) {
                delay(10_000)
                storeDelegate.dispatch(Paginator.Action.Refresh)
            }
        }
    }

    private suspend fun onAccountChanged(newUser: VimeoUser) = when {
        (previousUser?.isGuest != true || newUser.isGuest) -> {
            previousUser = newUser
        }
        else -> {
            previousUser = newUser
            accountUpgraded = true
        }
    }

    private suspend fun onVideosCountChanged(newVideoCount: Int) {
        if (videoMigrationFinished || accountUpgraded) {
            // A first or different count restarts the loop; a repeated count, e.g. 5 then 5, is
            // treated as settled, so refreshing stops and every flag is cleared.
            if (videoCount == null || videoCount != newVideoCount) {
                videoCount = newVideoCount
                startRefreshVideosJob()
            } else {
                refreshVideoListJob?.cancel()
                videoCount = null
                previousUser = null
                accountUpgraded = false
                videoMigrationInProgress = false
                videoMigrationFinished = false
            }
        }
    }
}
