/*
 * Draft rows that share one inflated preview layout. bind fills the title and status from the
 * item's uiVideo and connects the optional tap callbacks, each of which receives the vsid. Each
 * subclass sets the progress bar and settings button once in init, to suit its processing, ready
 * or cancel state.
 */
package app.video.holders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.view.LayoutInflater
import app.ui.binding.ItemDraftPreviewBinding
import app.video.ui.VideoUiState
import com.vimeocreate.videoeditor.moviemaker.R

abstract class DraftPreviewViewHolder(
    parent: ViewGroup,
    private val itemClickAction: ((draftId: String) -> Unit)? = null,
    private val settingsClickAction: ((accountId: String) -> Unit)? = null
) : BindingViewHolder<ItemDraftPreviewBinding>(ItemDraftPreviewBinding.inflate(LayoutInflater.from(parent.context))) {

    override fun bind(item: VideoUiState, view: TextView?) {
        val uiVideo = item.uiVideo
        binding.videoTitle.text = uiVideo.formattedName
        binding.videoStatus.text = uiVideo.formattedStatus
        // Listeners are set again on every bind, replacing the previous ones, so a recycled holder
        // reports the vsid of the item it now shows. When an action is null, this code attaches no
        // listener.
        itemClickAction?.let { action ->
            binding.root.setOnClickListener {
                action.invoke(item.uiVideo.vsid)
            }
        }
        settingsClickAction?.let { action ->
            binding.videoSettings.setOnClickListener {
                action.invoke(item.uiVideo.vsid)
            }
        }
    }

    companion object {
        val viewType = 0
    }

    /**
     * Shows an indeterminate spinner and hides the settings button; only row taps are reported.
     */
    class ProcessingViewHolder(
        parent: ViewGroup,
        itemClickAction: (draftId: String) -> Unit
    ) : DraftPreviewViewHolder(parent, itemClickAction) {

        init {
            with(binding) {
                progressBar.visibility = View.VISIBLE
                videoSettings.visibility = View.GONE
                progressBar.isIndeterminate = true
            }
        }

    }

    class ReadyViewHolder(
        parent: ViewGroup,
        itemClickAction: (draftId: String) -> Unit,
        settingsClickAction: (accountId: String) -> Unit
    ) : DraftPreviewViewHolder(
        parent,
        itemClickAction,
        settingsClickAction
    ) {

        init {
            with(binding) {
                progressBar.visibility = View.GONE
                videoSettings.visibility = View.VISIBLE
                progressBar.isIndeterminate = false
            }
        }

    }

    /**
     * Uses the settings button as a cancel control. cancelProcessingAction is passed as the
     * settings action, so tapping the red cancel icon sends the vsid, and tapping the row does
     * nothing.
     */
    class CancelViewHolder(
        parent: ViewGroup,
        private val cancelProcessingAction: (String) -> Unit
    ) : DraftPreviewViewHolder(parent, null, cancelProcessingAction) {
        init {
            with(binding) {
                videoSettings.visibility = View.VISIBLE
                videoSettings.setImageResource(R.drawable.ic_cancel_red)
                progressBar.isIndeterminate = false
            }
        }
    }

}
