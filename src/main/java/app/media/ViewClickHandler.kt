/*
 * Dispatches a click to one of two handlers chosen by type, passing the two stored arguments cast
 * to the types that handler needs.
 */
package app.media

import android.view.View
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewViewHolder
import com.valrebex.create.presentation.talnolio.dialogs.VideoScoreDialog
import feedback.rating.Direction
import kotlin.jvm.functions.Function1

class ViewClickHandler(
    @JvmField val type: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Type 0 goes to the volume handler; every other value selects a direction, and mismatched
        // arguments throw on the cast.
        when (type) {
            0 -> TemplatesPreviewViewHolder.onVolumeClicked(
                    arg1 as Function1<TemplatesPreviewViewHolder, Unit>,
                    arg2 as TemplatesPreviewViewHolder,
                    view
            )
            else -> (arg1 as VideoScoreDialog).viewModel.onDirectionSelected(arg2 as Direction)
        }
    }
}
