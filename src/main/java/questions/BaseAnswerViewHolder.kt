/*
 * Base for answer rows: it inflates the given layout and reports each tap on the row to the
 * supplied callback with the holder's adapter position. Subclasses point textView and imageView at
 * their own views.
 */
package questions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent

// The item view is inflated into parent without being attached to it
abstract class BaseAnswerViewHolder(parent: ViewGroup, @LayoutRes layoutResId: Int, onItemClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)), KoinComponent {

    init {
        itemView.setOnClickListener { onItemClick(adapterPosition) }
    }

    abstract val textView: TextView

    abstract val imageView: ImageView?

    companion object {
        const val viewType = 0
    }
}
