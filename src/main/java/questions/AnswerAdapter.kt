/*
 * Shows answers in a RecyclerView, with every row in the same style chosen by layoutType.
 * getItemViewType maps that style to 0, 1 or 2, and onCreateViewHolder maps the number back to a
 * text, image or grid holder. Each holder reports clicks by position, which the adapter resolves
 * to an answer and passes to onItemAnswerClick.
 */
package questions

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.valrebex.create.framework.domain.model.question.AnswerResource
import com.valrebex.create.framework.domain.model.question.LayoutType
import com.valrebex.create.presentation.dialog.questions.SelectQuestionEventFunction

class AnswerAdapter(private val onItemAnswerClick: SelectQuestionEventFunction) : RecyclerView.Adapter<BaseAnswerViewHolder>() {

    var layoutType: LayoutType = LayoutType.LIST
    var answers: List<AnswerResource> = emptyList()

    override fun getItemCount(): Int = answers.size

    /**
     * UNKNOWN falls back to the plain text row, type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (layoutType) {
            LayoutType.GRID -> 2
            LayoutType.LIST_IMAGE -> 1
            LayoutType.LIST, LayoutType.UNKNOWN -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAnswerViewHolder =
        when (viewType) {
            // getOrNull drops clicks on positions outside answers, such as -1 when a holder is not
            // bound.
            1 -> QuestionImageViewHolder(parent) { answers.getOrNull(it)?.let { answer -> onItemAnswerClick(answer) } }
            2 -> QuestionGridViewHolder(parent) { answers.getOrNull(it)?.let { answer -> onItemAnswerClick(answer) } }
            else -> QuestionTextViewHolder(parent) { answers.getOrNull(it)?.let { answer -> onItemAnswerClick(answer) } }
        }

    override fun onBindViewHolder(holder: BaseAnswerViewHolder, position: Int) {
        val answer = answers[position]
        holder.textView.text = answer.text
        // Only holders with an image view load the answer's image.
        holder.imageView?.let {
            (Glide.with(holder.itemView.context).load(answer.imageUrl).fitCenter() as RequestBuilder<*>).into(it)
        }
    }
}
