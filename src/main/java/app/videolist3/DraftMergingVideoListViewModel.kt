/*
 * Merges locally stored preview drafts into a loaded video list: a draft replaces the video
 * sharing its vsid or goes to the front.
 */
package app.videolist3

import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.util.get
import com.beldarex.engagement.data.paging.Paginator
import com.valrebex.create.framework.domain.model.Video
import kotlinx.coroutines.GlobalScope
import mapper.toVideo
import app.user.remote.DraftRepository
import app.videolist2.VideoListController

/**
 * A view model which merges the locally stored preview drafts into the loaded videos.
 */
class DraftMergingVideoListViewModel(
    videoListRepository: DraftRepository,
    previewDraftRepository: PreviewDraftRepository
) : VideoListController(videoListRepository, previewDraftRepository,
    Paginator.storeOf(
        GlobalScope,
        Paginator.State.Initial
    )
) {

    private val draftRepository = previewDraftRepository

    override suspend fun mergeDrafts(videos: List<Video>): List<Video> {
        // When the drafts come back null, videos are returned unchanged.
        val drafts = draftRepository.getAll().get() ?: return videos

        val merged = videos.toMutableList()

        // Drafts are applied in order, so new drafts A then B end as [B, A, ...videos].
        for (draft in drafts) {
            // indexOfFirst gives -1 when no vsid matches; only the first match is replaced.
            val index = merged.indexOfFirst { it.vsid == draft.vsid }
            val video = draft.toVideo()

            if (index >= 0) {
                merged[index] = video
            } else {
                //Add new ones to top
                merged.add(0, video)
            }
        }

        return merged
    }
}
