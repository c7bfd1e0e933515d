package app.videolist3

import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.engagement.data.paging.LinkedPageBuilder
import com.beldarex.engagement.data.paging.Paginator
import kotlinx.coroutines.GlobalScope
import app.repository.BrireNoMarker
import util.joinPath
import app.videolist2.VideoListController

/**
 * A view model which pages through the items of the folder at [folderUri].
 */
class FolderVideoListViewModel(
    folderUri: String,
    videoListRepository: BrireNoMarker,
    previewDraftRepository: PreviewDraftRepository
) : VideoListController(videoListRepository, previewDraftRepository,
    Paginator.storeOf(
        GlobalScope,
        Paginator.State.Initial,
        LinkedPageBuilder(folderUri.joinPath("/items?per_page=10")),
    )
)
