package app.selection

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.spans.HighlightSpan
import app.spans.RoundedBackgroundSpan
import app.spans.UnderlineSpan
import em.TextAction
import em.TextElementUi

/**
 * Builds the transcript text of a clip: each word, and each silence as a dot mark, in a span of
 * its own that a tap selects. Deleted words are struck through, or left out when
 * [showDeletedWords] is off; the element being played carries [anchorSpan].
 */
class TextSpanBuilder(context: Context, private val onSpanClick: (Int, Int) -> Unit) {

    /** One element's place in the text; silences are marked. */
    class ElementSpan(val start: Int, val end: Int, val elements: List<TextElementUi>) {
        val isMarked: Boolean get() = elements.any { it.isSilence }
    }

    private val density = context.resources.displayMetrics.density

    var showDeletedWords = true
    var spans: List<ElementSpan> = emptyList()
        private set

    /** Colours the element being played; the view scrolls to keep its line in sight. */
    val anchorSpan = ForegroundColorSpan(ACTIVE_COLOR)

    /** A new span each time: one span object can stand at one place of the text only. */
    val markSpan get() = RoundedBackgroundSpan(MARK_COLOR, null, 4 * density)
    val selectedMarkSpan get() = RoundedBackgroundSpan(SELECTED_MARK_COLOR, Color.WHITE, 4 * density)

    fun buildText(elements: List<TextElementUi>): CharSequence {
        val text = SpannableStringBuilder()
        val built = mutableListOf<ElementSpan>()
        elements.filter { showDeletedWords || !it.isDisabled }.forEach { element ->
            if (text.isNotEmpty()) text.append(' ')
            val start = text.length
            text.append(if (element.isSilence) SILENCE_MARK else element.text)
            val end = text.length
            built += ElementSpan(start, end, listOf(element))
            text.setSpan(HighlightSpan(start, end, onSpanClick), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (element.isSilence) text.setSpan(markSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            if (element.isDisabled) text.setSpan(UnderlineSpan(DELETED_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (element.isActive) text.setSpan(anchorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spans = built
        return text
    }

    /** The elements of the spans that the range from start to end covers, in text order. */
    fun getElementsInRange(start: Int, end: Int): List<TextElementUi> =
        spans.filter { it.start < end && it.end > start }.flatMap { it.elements }

    companion object {
        private const val SILENCE_MARK = "\u2022\u2022\u2022"
        private const val ACTIVE_COLOR = 0xFF00ADEF.toInt()
        private const val MARK_COLOR = 0x33FFFFFF
        private const val SELECTED_MARK_COLOR = 0xFF00ADEF.toInt()
        private const val DELETED_COLOR = 0xFFFF4D4D.toInt()

        /** Deleted words are restored; anything else selected is deleted. */
        fun textActionFor(elements: List<TextElementUi>): TextAction =
            if (elements.isNotEmpty() && elements.all { it.isDisabled }) TextAction.RESTORE else TextAction.DELETE
    }
}
