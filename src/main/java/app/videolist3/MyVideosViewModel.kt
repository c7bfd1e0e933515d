package app.videolist3

import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.engagement.data.paging.LinkedPageBuilder
import com.beldarex.engagement.data.paging.Paginator
import kotlinx.coroutines.GlobalScope
import app.repository.PublishJobsMarker
import app.videolist2.VideoListController

/**
 * A view model which pages through the current user's videos.
 */
class MyVideosViewModel(
    videoListRepository: PublishJobsMarker,
    previewDraftRepository: PreviewDraftRepository
) : VideoListController(
    videoListRepository, previewDraftRepository,
    Paginator.storeOf(
        GlobalScope,
        Paginator.State.Initial,
        LinkedPageBuilder("me/videos?per_page=10")
    )
)
