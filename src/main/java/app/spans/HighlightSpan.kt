package app.spans

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Marks one transcript element in the text, from start to end (exclusive); selection snaps to
 * these spans, and a tap on one hands its bounds to [onClick].
 */
class HighlightSpan(
    val start: Int,
    val end: Int,
    private val onClick: (Int, Int) -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) = onClick(start, end)

    /** Keeps the text's own colour, with no link underline. */
    override fun updateDrawState(ds: TextPaint) = Unit
}
