/*
 * With kind 0, a music track click is forwarded to TrackViewHolder.onTrackClicked. Any other kind
 * invokes the video holder's settingsClickAction with the item's vsid. Holder and item must match
 * the chosen kind, or the cast throws on click.
 */
package app.ui.listeners2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.video.holders.BindingViewHolder
import com.beldarex.presentation.ui.music.view.adapter.viewholder.TrackViewHolder
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel
import ui.video.UiVideo

class TrackActionListener(
    val holder: RecyclerView.ViewHolder,
    val item: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> TrackViewHolder.onTrackClicked(holder as TrackViewHolder, item as TrackUIModel.Music, v)
            else -> (holder as BindingViewHolder.VideoModelViewHolder).settingsClickAction.invoke((item as UiVideo).vsid)
        }
    }
}
