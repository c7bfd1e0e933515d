/*
 * Renders a QuestionsResources value into the questions dialog, or dismisses the dialog when it
 * receives null. The recycler's layout manager and spacing decoration are rebuilt only when the
 * layout type differs from the one kept in the recycler's tag, so consecutive questions of the
 * same type reuse the existing setup. The dialog's shared adapter then receives the layout type
 * and answers and is refreshed, and the title, question text and skip button label are filled in
 * from the same resources.
 */
package app.question

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.framework.domain.model.question.LayoutType
import com.valrebex.create.framework.domain.model.question.QuestionsResources
import com.valrebex.create.presentation.dialog.questions.IntentQuestionsDialog
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.binding.IntentQuestionsBinding
import com.beldarex.engagement.presentation.decoration.SpacingBetweenItemDecoration
import com.beldarex.presentation.ui.gallery.view.decoration.GridSpacingItemDecoration

internal class QuestionsResourcesObserver(
    private val dialog: IntentQuestionsDialog) : (QuestionsResources?) -> Unit {
    @Suppress("LongMethod")
    override fun invoke(resources: QuestionsResources?) {
        if (resources == null) {
            dialog.dismiss()
        } else {
            // A missing layout type falls back to LIST, so the when below always gets a value.
            val layoutType = resources.layoutType ?: LayoutType.LIST
            val binding = dialog.binding as IntentQuestionsBinding
            val recyclerView = binding.questionsRecyclerView
            // A tag that is not a LayoutType becomes null, which never equals the non-null
            // layoutType and so forces a rebuild.
            val tag = recyclerView.tag as? LayoutType
            if (layoutType != tag) {
                for (i in 0 until recyclerView.itemDecorationCount) {
                    recyclerView.removeItemDecorationAt(i)
                }
                when (layoutType) {
                    LayoutType.GRID -> {
                        // Two columns, matching the span count given to GridSpacingItemDecoration.
                        recyclerView.layoutManager = GridLayoutManager(dialog.requireContext(), 2)
                        recyclerView.addItemDecoration(
                            GridSpacingItemDecoration(
                                2,
                                dialog.resources.getDimensionPixelOffset(
                                    R.dimen.intent_question_item_grid_space
                                )
                            )
                        )
                        recyclerView.clipToPadding = false
                    }
                    LayoutType.LIST,
                    LayoutType.LIST_IMAGE,
                    LayoutType.UNKNOWN -> {
                        recyclerView.layoutManager = LinearLayoutManager(dialog.requireContext())
                        recyclerView.addItemDecoration(
                            SpacingBetweenItemDecoration(
                                dialog.resources.getDimensionPixelOffset(
                                    R.dimen.intent_question_item_space_between
                                )
                            )
                        )
                    }
                    else -> {
                    }
                }
                // Stored so that the next call with the same type skips the rebuild.
                recyclerView.tag = layoutType
            }
            // The adapter receives the new answers and is refreshed on every call, even when the
            // layout was not rebuilt.
            dialog.questionsAdapter.value.apply {
                this.layoutType = layoutType
                this.answers = resources.answers
                notifyDataSetChanged()
            }
            recyclerView.adapter = dialog.questionsAdapter.value
            // A null header leaves titleFirst as it was, and an empty header hides it.
            resources.questionHeader?.let { title ->
                binding.titleFirst.visible(title.isNotEmpty())
                binding.titleFirst.text = title
            }
            binding.titleSecond.text = resources.questionText
            // Falls back to the string resource when skipOptions or its text is null.
            dialog.skipButton.text =
                resources.skipOptions?.text ?: dialog.getString(R.string.fragment_login_main_btn_skip)
        }
    }
}
