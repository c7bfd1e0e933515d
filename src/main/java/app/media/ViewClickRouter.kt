/*
 * Routes a click to one of four handlers picked by rank, casting the stored arguments to the types
 * each handler expects. A given instance always takes the same branch, since rank and the
 * arguments are fixed at construction.
 */
package app.media

import android.view.View
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewViewHolder
import com.beldarex.presentation.creation.badfootage.adapter.BadFootageMediaSourceAdapter
import com.beldarex.presentation.creation.badfootage.model.BadFootageMediaSource
import com.beldarex.presentation.ui.gallery.view.adapter.LocalFolderAdapter
import com.beldarex.templates.databinding.ItemTemplatePreviewBinding
import com.valrebex.create.presentation.talnolio.dialogs.VideoScoreDialog
import feedback.rating.Rating

class ViewClickRouter(@JvmField val rank: Int, @JvmField val arg1: Any?, @JvmField val arg2: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ranks 0, 1 and 2 reach the replay, media source and folder handlers; any other rank,
        // such as 7, selects a rating, and arguments of the wrong type throw ClassCastException.
        when (rank) {
            0 -> TemplatesPreviewViewHolder.onReplayClicked(
                arg1 as TemplatesPreviewViewHolder,
                arg2 as ItemTemplatePreviewBinding,
                view
            )
            1 -> BadFootageMediaSourceAdapter.BadFootageMediaSourceViewHolder.handleSourceClick(
                arg1 as BadFootageMediaSourceAdapter,
                arg2 as BadFootageMediaSource,
                view
            )
            2 -> LocalFolderAdapter.FolderViewHolder.onItemClick(
                arg1 as LocalFolderAdapter.FolderViewHolder,
                arg2 as LocalFolderAdapter,
                view
            )
            else -> (arg1 as VideoScoreDialog).viewModel.onRatingSelected(arg2 as Rating)
        }
    }
}
