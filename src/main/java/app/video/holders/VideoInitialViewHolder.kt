package app.video.holders

import android.view.ViewGroup
import androidx.lifecycle.o_2
import androidx.recyclerview.widget.RecyclerView
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * A static initial-state row with nothing to bind and no click handling.
 */
class VideoInitialViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(o_2.u(parent, R.layout.item_view_video_initial, false))
