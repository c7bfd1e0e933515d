/*
 * Grid answer row: it inflates the grid item layout and looks up its text and image views on each
 * access, so the adapter can load an image into it.
 */
package questions

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.vimeocreate.videoeditor.moviemaker.R

class QuestionGridViewHolder(parent: ViewGroup, onItemClicked: (Int) -> Unit) :
    BaseAnswerViewHolder(parent, R.layout.item_question_grid_list, onItemClicked) {
    override val textView: TextView
        get() = itemView.findViewById(R.id.item_question_text)
    override val imageView: ImageView
        get() = itemView.findViewById(R.id.item_question_image)
}
