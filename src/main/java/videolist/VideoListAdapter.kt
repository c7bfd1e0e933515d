/*
 * Shows a paged video list in which each VideoListItem maps to a view type and each view type to a
 * view holder. The PagingAdapter callbacks either submit a single fullscreen state (empty, error
 * or initial) or copy the loaded items and append a trailing Error or Pending row. Clicks, reloads
 * and removals go through the function objects passed to the constructor, which are handed to
 * holders when they are created. Only BindingViewHolder instances receive the item in
 * onBindViewHolder.
 */
package videolist

import android.view.LayoutInflater
import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintButtonPanelBinding
import app.ui.binding.VideoErrorItemBinding
import app.video.holders.BindingViewHolder
import app.video.holders.DraftPreviewViewHolder
import app.video.holders.AddNewVideoViewHolder
import app.video.holders.ReloadViewHolder
import app.video.holders.VideoInitialViewHolder
import app.video.holders.VideoLoaderViewHolder
import app.video.ui.FullscreenState
import app.video.ui.VideoUiState
import app.video.ui.VideoListItem
import com.beldarex.engagement.presentation.adapter.PagingAdapter
import com.valrebex.create.presentation.videolist.AddNewVideoFunction
import com.valrebex.create.presentation.videolist.LoadNextFunction
import com.valrebex.create.presentation.videolist.OpenSettingsFunction
import com.valrebex.create.presentation.videolist.OpenVideoFunction
import com.valrebex.create.presentation.videolist.RemoveVideoOnProcessingErrorFunction
import com.valrebex.create.presentation.videolist.UpgradeAccountFunction
import com.valrebex.create.presentation.videolist.VideoListReloadFunction

/**
 * The VideoListAdapter takes a list of [VideoListItem] which can be a UI video model,
 * or be an empty or a loading state.
 */
class VideoListAdapter(
    nextPageCallback: LoadNextFunction,
    private val itemClickAction: OpenVideoFunction,
    private val settingsClickAction: OpenSettingsFunction,
    private val addNewVideoAction: AddNewVideoFunction,
    private val reloadAction: VideoListReloadFunction,
    private val upgradeClickAction: UpgradeAccountFunction,
    private val removeVideoOnProcessingError: RemoveVideoOnProcessingErrorFunction
) : PagingAdapter<VideoListItem, RecyclerView.ViewHolder>(VideoItemDiffCallback(), nextPageCallback) {

    override fun showEmptyView() {
        // Exited maps to FULLSCREEN_EXITED, which creates the add-new-video panel wired to
        // addNewVideoAction.
        submit(
            FullscreenState.Exited
        )
    }

    /**
     * Nothing is submitted here, so an empty list that is loading shows no progress row.
     */
    override fun showEmptyProgressView() {
        /* no op*/
    }

    override fun showErrorView(e: Throwable) {
        // FullscreenError maps to a ReloadViewHolder created with true, while the in-list Error
        // from submitWithError gets the same holder with false.
        submit(
            FullscreenState.FullscreenError(e)
        )
    }

    override fun showInitialView() {
        submit(
            FullscreenState.Entered
        )
    }

    override fun submitWithError(items: List<VideoListItem>, error: Throwable?) {
        // The items are copied into a new mutable list, so the caller's list is not changed, and
        // Error is appended as the last row. For example, 3 videos become 4 rows, with the error
        // at position 3.
        submitList(items.toMutableList().apply {
            add(FullscreenState.Error(error))
        })
    }

    override fun submitWithProgress(items: List<VideoListItem>) {
        // This uses the same copy-and-append as submitWithError, but with Pending, which shows
        // VideoLoaderViewHolder as a loading row after the loaded items.
        submitList(items.toMutableList().apply {
            add(FullscreenState.Pending)
        })
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // As an expression with no else, this when must list every VideoListItem subtype. A new
        // subtype therefore needs a branch here, a constant below and a holder in
        // onCreateViewHolder.
        return when (item) {
            is VideoUiState.Hidden -> VIDEO_DELETED
            is VideoUiState.Shown ->  NETWORK_VIDEO_DATA
            is VideoUiState.Ended ->  LOADING
            is FullscreenState.Exited -> FULLSCREEN_EXITED
            is FullscreenState.FullscreenError -> FULLSCREEN_ERROR
            is FullscreenState.Entered -> FULLSCREEN_ENTERED
            is FullscreenState.Pending -> FULLSCREEN_PROGRESS
            is FullscreenState.Error -> LIST_ERROR
            is VideoUiState.Loading -> LOCAL_LOADING
            is VideoUiState.Paused -> LOCAL_PAUSED
            is VideoUiState.Ready -> LOCAL_READY
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads are ignored and every update falls through to a full bind, which matches
        // getChangePayload returning null. The missing-super lint warning is suppressed because
        // the two-argument overload is called instead.
        onBindViewHolder(holder, position)
    }

    /** Bind the data to its ViewHolder type. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = getItem(position)

        if (holder is BindingViewHolder<*>) {
            // The cast assumes a BindingViewHolder is only ever created for VideoUiState
            // view types, so it fails if that pairing changes.
            holder.bind(item as VideoUiState, null) // blind cast to non null type
        }
    }

    /**
     * Creates a new view holder for the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Each holder receives only the action functions it uses; itemClickAction and
            // settingsClickAction are shared by several view types.
            VIDEO_DELETED -> BindingViewHolder.VideoModelViewHolder(parent, itemClickAction, settingsClickAction, upgradeClickAction)

            LOADING -> BindingViewHolder.LoadingViewHolder(parent, itemClickAction, settingsClickAction)

            // LOCAL_READY rows get removeVideoOnProcessingError, the same action given to
            // NETWORK_VIDEO_DATA rows.
            LOCAL_READY -> DraftPreviewViewHolder.CancelViewHolder(parent, removeVideoOnProcessingError)


            FULLSCREEN_EXITED -> {
               // attachToParent is false, so the panel's view is inflated with the parent's layout
               // params and RecyclerView adds it itself.
               AddNewVideoViewHolder(
                   ConstraintButtonPanelBinding.inflate(
                       LayoutInflater.from(parent.context),
                       parent,
                       false
                   ),
                   addNewVideoAction
               )
            }

            FULLSCREEN_ERROR -> {
                val viewBinding = VideoErrorItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                // This holder and the one for LIST_ERROR are built the same way with the same
                // reloadAction; only the boolean argument differs, true here and false there.
                ReloadViewHolder(viewBinding, true, reloadAction)
            }
            FULLSCREEN_ENTERED -> VideoInitialViewHolder(parent)
            FULLSCREEN_PROGRESS -> VideoLoaderViewHolder(parent)

            LIST_ERROR -> {
                val viewBinding = VideoErrorItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                ReloadViewHolder(viewBinding, false, reloadAction)
            }

            LOCAL_PAUSED -> DraftPreviewViewHolder.ProcessingViewHolder(parent, itemClickAction)

            LOCAL_LOADING -> DraftPreviewViewHolder.ReadyViewHolder(parent, itemClickAction, settingsClickAction)

            NETWORK_VIDEO_DATA -> BindingViewHolder.ProcessingViewHolder(parent, removeVideoOnProcessingError)

            else -> throw IllegalStateException("Unknown viewType: $viewType")
        }

    /**
     * The values only need to be distinct. Every value getItemViewType returns has a branch in
     * onCreateViewHolder, so its else is reached only for a value outside this set.
     */
    companion object {
        const val LOCAL_READY = 12
        const val VIDEO_DELETED = 1
        const val LOADING = 3
        const val NETWORK_VIDEO_DATA = 4
        const val FULLSCREEN_EXITED = 5
        const val FULLSCREEN_ERROR = 6
        const val FULLSCREEN_ENTERED = 7
        const val FULLSCREEN_PROGRESS = 8
        const val LIST_ERROR = 9
        const val LOCAL_LOADING = 10
        const val LOCAL_PAUSED = 11
    }
}
