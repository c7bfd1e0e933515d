package app.video.holders

import android.view.ViewGroup
import androidx.lifecycle.o_2
import androidx.recyclerview.widget.RecyclerView
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * A static loader row with nothing to bind and no click handling.
 */
class VideoLoaderViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(o_2.u(parent, R.layout.item_view_video_loader, false))
