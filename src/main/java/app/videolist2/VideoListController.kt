/*
 * Loads pages of videos through a PageLoader and turns each result into a Paginator action on the
 * store passed in, which this controller also exposes by forwarding dispatch, state and effects to
 * it. Only a page loaded while the state is not NewPageProgress gets stored preview drafts merged
 * in front; later pages are passed through as loaded. A page that reports a next page but holds no
 * videos is dispatched as an EmptyPageException error.
 */
package app.videolist2

import androidx.lifecycle.LiveData
import app.user.remote.PageLoader
import app.videolist3.DraftProcessManagerAware
import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.util.get
import com.beldarex.domain.util.getOrThrow
import com.beldarex.engagement.data.paging.CommonPagingController
import com.beldarex.engagement.data.paging.Page
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.presentation.service.draft.CreateDraftProcessManager
import com.valrebex.create.framework.domain.model.Video
import kotlinx.coroutines.flow.Flow
import mapper.toVideo

abstract class VideoListController(
    private val videoListRepository: PageLoader,
    private val previewDraftRepository: PreviewDraftRepository,
    private val paginatorStore: Paginator.Store<Video>
) :
    CommonPagingController<Paginator.Store<Video>>(paginatorStore),
    DraftProcessManagerAware,
    Paginator.Store<Video> {

    /**
     * Readable by anyone, but only assignable through setCreateDraftProcessManager.
     */
    var createDraftProcessManager: CreateDraftProcessManager? = null
        private set

    override fun setCreateDraftProcessManager(createDraftProcessManager: CreateDraftProcessManager?) {
        this.createDraftProcessManager = createDraftProcessManager
    }

    override suspend fun fetch(page: Page) {
        val data = videoListRepository.loadPage(page).getOrThrow()
        // A page loaded on LoadMore is appended to the list, whose first page already holds the drafts.
        val isNextPage = currentState.value is Paginator.State.NewPageProgress<*>
        if (data.hasNext()) {
            // Example: hasNext true with zero videos dispatches PageError, so no NewPage is added
            // for it.
            if (data.videos.isEmpty()) {
                val exception = Paginator.EmptyPageException(null)
                store.dispatch(Paginator.Action.PageError(exception))
            } else {
                // NewPage carries the page number from the response, while LastPage below reuses
                // the requested page.
                val nextPage = data.currentPage
                val videos = if (isNextPage) data.videos else mergeDrafts(data.videos)
                store.dispatch(Paginator.Action.NewPage(nextPage, videos))
            }
        } else {
            val videos = if (isNextPage) data.videos else mergeDrafts(data.videos)
            store.dispatch(Paginator.Action.LastPage(page, videos))
        }
    }

    /**
     * State and effects are read from the same store that receives actions.
     */
    override fun dispatch(action: Paginator.Action) = paginatorStore.dispatch(action)
    override val currentState: LiveData<Paginator.State> get() = paginatorStore.currentState
    override val effects: Flow<Paginator.Effect> get() = paginatorStore.effects

    /**
     * Each call reads every stored draft and prepends those missing from the given videos; fetch
     * calls it for the first page only.
     */
    open suspend fun mergeDrafts(videos: List<Video>): List<Video> {
        return videos
            .prependDrafts(previewDraftRepository.getAll().get())
    }

    // Drafts whose vsid is not in the original list are put in front of it.
    private fun List<Video>.prependDrafts(drafts: List<PreviewDraft>?): List<Video> {
        // A null draft list leaves the videos as they are.
        if (drafts == null) return this
        return toMutableList().apply {
            drafts.forEach { draft ->
                if (this@prependDrafts.none { it.vsid == draft.vsid }) {
                    add(0, draft.toVideo())
                }
            }
        }
    }
}
