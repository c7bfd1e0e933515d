/*
 * Reacts to each paginator state. When content is present, it refreshes the creation manager's
 * workers and tries to open the video of a session pending in videoToOpenStorage. After that it
 * renders the state into the list view. A session's video opens only when it is playable and the
 * search query is either null or equal to its vsid. Any other query drops the session, and session
 * kinds other than Created and Edited are left alone.
 */
package app.videolist

import androidx.lifecycle.Observer
import app.data.VideoSession
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.data.paging.data
import com.beldarex.engagement.data.paging.isContentAbsent
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.videolist.VideoListFragment

/** Observer of [Paginator.State] updates. */
internal class PaginatorStateObserver(
    private val fragment: VideoListFragment
) : Observer<Paginator.State> {

    override fun onChanged(state: Paginator.State) {
        val vm = fragment.viewModel
        if (!state.isContentAbsent()) {
            val data = state.data<Video>()
            vm.videoCreationManager.updateWorkers(data)
            val session = vm.videoToOpenStorage.session
            if (session != null) {
                // The lookup uses the view model's list, not the state's data; with no match, the
                // session stays stored.
                vm.getVideos().find { it.vsid == session.vsid }?.let { video ->
                    when (session) {
                        is VideoSession.Created -> {
                            if (vm.searchQuery == null || vm.searchQuery == video.vsid) {
                                // A video that is not playable keeps the session stored, so a
                                // later state can open it.
                                if (video.isPlayable()) {
                                    vm.openedVideo.value = video
                                    vm.videoToOpenStorage.clear()
                                }
                            } else {
                                vm.videoToOpenStorage.clear()
                            }
                        }
                        is VideoSession.Edited -> {
                            // An Edited session opens only when isUpdated() is true and the video
                            // is playable. Otherwise it is stored again with !isPlayable as its
                            // second argument: Edited(vsid, true) for a video that is not
                            // playable, or Edited(vsid, false) for a playable video whose session
                            // is not yet updated.
                            if (!session.isUpdated() || !video.isPlayable()) {
                                vm.videoToOpenStorage.setVideoToOpen(
                                    VideoSession.Edited(
                                        session.vsid,
                                        !video.isPlayable()
                                    )
                                )
                            } else {
                                if (vm.searchQuery == null || vm.searchQuery == video.vsid) {
                                    if (video.isPlayable()) {
                                        vm.openedVideo.value = video
                                        vm.videoToOpenStorage.clear()
                                    }
                                } else {
                                    vm.videoToOpenStorage.clear()
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        // This runs even when content is absent; the reference maps each Video through
        // toVideoState.
        fragment.binding.videoListView.render(state, ToUiVideosReference(fragment.viewModel))
    }
}
