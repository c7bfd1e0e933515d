/*
 * Text-only answer row: it inflates the plain list layout and returns no image view, so the
 * adapter loads no image for it.
 */
package questions

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.vimeocreate.videoeditor.moviemaker.R

class QuestionTextViewHolder(parent: ViewGroup, onItemClicked: (Int) -> Unit) :
    BaseAnswerViewHolder(parent, R.layout.item_question_list, onItemClicked) {
    override val textView: TextView
        get() = itemView.findViewById(R.id.item_question)
    override val imageView: ImageView?
        get() = null
}
