/*
 * A single click listener in which kind decides what the two untyped constructor values must be
 * and which action runs. With 0 it forwards to ItemViewHolder.onItemClicked, with 1 it calls a
 * position callback, and any other value reports a video's vsid. If kind does not match the value
 * types, the cast throws ClassCastException on click.
 */
package app.ui.listeners2

import android.view.View
import app.video.holders.BindingViewHolder
import app.video.ui.VideoUiState
import com.beldarex.presentation.ui.music.view.adapter.viewholder.ItemViewHolder
import com.beldarex.presentation.ui.music.viewmodel.MusicFilterItemUiModel
import questions.BaseAnswerViewHolder

class ItemClickListener(val kind: Int, val type: Any, val decorator: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> ItemViewHolder.onItemClicked(type as ItemViewHolder, decorator as MusicFilterItemUiModel, v)
            1 -> {
                val onItemClick = type as Function1<Int, Unit>
                decorator as BaseAnswerViewHolder
                // The position is read when the click happens, not when the listener is built, so
                // it reflects later moves of the holder.
                onItemClick.invoke(decorator.adapterPosition)
            }

            else -> {
                type as BindingViewHolder.LoadingViewHolder
                decorator as VideoUiState
                type.itemClickAction.invoke(decorator.uiVideo.vsid)
            }
        }
    }
}
