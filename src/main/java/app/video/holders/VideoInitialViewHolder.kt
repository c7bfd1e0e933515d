/*
 * Static row inflated from item_view_video_initial without being attached to the parent; it binds
 * no data or listeners.
 */
package app.video.holders

import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.vimeocreate.videoeditor.moviemaker.R

class VideoInitialViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_view_video_initial, parent, false))
