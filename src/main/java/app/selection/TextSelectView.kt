/*
 * A TextView that shows a list of text elements as spans and lets the user select runs of them by
 * double tap, long press and drag, then shows an action popup for the selected elements. Setting
 * textElements builds the spanned text through spanBuilder; touch events feed touchTracker and
 * move selectionTracker's offsets. The view passes itself to SelectionController as its listener,
 * and these callbacks restyle marked spans and show or dismiss actionPopup. A pre-draw listener,
 * registered only while attached, clears the selection when the view moves on screen. Each text
 * change reports a height based on where anchorSpan ends.
 */
package app.selection

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatTextView

import app.extractor.screenLocation
import app.textselect.SelectionController
import app.textselect.TouchTracker
import em.TextAction
import em.TextElementUi
import com.vimeocreate.videoeditor.moviemaker.R
import kotlin.math.max
import kotlin.math.min

class TextSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), SelectionController.SelectionListener {

    /**
     * Called from the popup with the action chosen for the selected elements and those elements;
     * the selection is cleared right after.
     */
    var onTextAction: ((TextAction, List<TextElementUi>) -> Unit)? = null
    /**
     * Called on a single-tap release with the first element that is not disabled in the span under
     * the finger.
     */
    var onClickText: ((TextElementUi) -> Unit)? = null
    /**
     * Called on each ACTION_DOWN that is not the second tap of a double tap.
     */
    var onTouchText: (() -> Unit)? = null

    /**
     * Receives the bottom of the line holding anchorSpan's end plus lineHeight, e.g. bottom 120
     * and lineHeight 40 give 160.
     */
    var onSelectionChanged: ((Int) -> Unit)? = null

    var textElements: List<TextElementUi> = emptyList()
        set(value) {
            // The text is built before the list is stored; setShowDeletedWords later rebuilds from
            // this stored list.
            text = spanBuilder.buildText(value)
            field = value
        }

    private val touchTracker = TouchTracker()
    private val selectionTracker = SelectionController(this)
    /**
     * A tapped span replaces the selection only when it is not wholly inside it: with selection
     * 10..20, span 12..18 keeps it, while span 18..25 makes the selection exactly 18..25.
     */
    private val spanBuilder = TextSpanBuilder(context) { start, end ->
        val curStart = selectionTracker.selectionStart
        val curEnd = selectionTracker.selectionEnd
        val selected = start in curStart..curEnd && end in curStart..curEnd
        if (!selected) {
            selectionTracker.clearSelection()
            selectionTracker.isSelecting = false
            selectionTracker.setSelection(start, end)
            selectionTracker.finishSelection()
        }
    }
    private val actionPopup = ActionPopup({
        // Reads the range when the popup action runs, not when the popup was shown.
        val start = selectionTracker.selectionStart
        val end = selectionTracker.selectionEnd
        val clips = spanBuilder.getElementsInRange(start, end)
        onTextAction?.invoke(TextSpanBuilder.textActionFor(clips), clips)
        selectionTracker.clearSelection()
    }, this)

    // Drops the selection once the view has moved
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        // lastViewPosition starts at (0,0), so the first pass with a nonzero location also counts
        // as a move.
        val position = screenLocation()
        if (lastViewPosition != position) {
            val start = selectionTracker.selectionStart
            val end = selectionTracker.selectionEnd
            val selected = (start >= 0 && end >= 0) && (start != end)
            if (selected) {
                selectionTracker.clearSelection()
            }
            lastViewPosition.set(position.x, position.y)
        }
        // Returning true lets drawing go on.
        true
    }
    /**
     * Declared after the listener, but only read when the listener runs, which is after
     * construction.
     */
    private val lastViewPosition = Point()

    init {
        setTextIsSelectable(true)
        movementMethod = LinkMovementMethod.getInstance()
        var typeface = resources.getFont(R.font.roboto_medium)
        setTypeface(typeface)

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // getSpanEnd returns -1 when anchorSpan is not in the text, and then nothing is
                // reported.
                val end = (text as Spannable).getSpanEnd(spanBuilder.anchorSpan)
                if (end >= 0) {
                    // Before the first measure there is no layout; onPreDraw is called so one
                    // exists before it is queried.
                    if (layout == null) onPreDraw()
                    val line = layout.getLineForOffset(end)
                    val rect = Rect()
                    layout.getLineBounds(line, rect)
                    val height = (rect.bottom + lineHeight)
                    onSelectionChanged?.invoke(height)
                }
            }
        })
    }

    override fun onSelectionStarted() {
        // Keeps a scrolling parent from taking the gesture while a selection begins.
        parent.requestDisallowInterceptTouchEvent(true)
    }

    override fun onSelectionUpdated(start: Int, end: Int) {
        parent.requestDisallowInterceptTouchEvent(false)
        val SpannableText = text as Spannable
        // A marked span gets the selected style when it overlaps the selection, ends included:
        // span 5..9 with selection 9..15 gives max 9 <= min 9, so it counts.
        spanBuilder.spans.filter { it.isMarked }.forEach { span ->
            SpannableText.setSpan(
                when (max(span.start, start) <= min(span.end, end)) {
                    true -> spanBuilder.selectedMarkSpan
                    else -> spanBuilder.markSpan
                },
                span.start,
                span.end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // After restyling, the popup is refreshed for the same range.
        onSelectionAdjusted(start, end)
    }

    override fun onSelectionAdjusted(selectionStart: Int, selectionEnd: Int) {
        val clips = spanBuilder.getElementsInRange(selectionStart, selectionEnd)
        val textAction = TextSpanBuilder.textActionFor(clips)
        // The popup is placed at the rectangle covering the selected offsets.
        val selectionRect = selectionTracker.getSelectionRect(selectionStart, selectionEnd)
        actionPopup.show(textAction, selectionRect)
    }

    override fun onSelectionCleared() {
        val text = text as Spannable
        // Every marked span goes back to the plain mark style.
        spanBuilder.spans.filter { it.isMarked }.forEach { span ->
            text.setSpan(spanBuilder.markSpan, span.start, span.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        actionPopup.dismiss()
    }

    fun findRectOfElement(predicate: (TextElementUi) -> Boolean): RectF? {
        // Uses the first span holding a matching element; returns null when none matches.
        val span = spanBuilder.spans.find { it.elements.any(predicate) }
        return span?.let { selectionTracker.getSelectionRect(it.start, it.end) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Added here and removed on detach so a detached view does not keep reacting to draws.
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The highlight is painted only while a selection is in progress.
        if (selectionTracker.isSelecting) {
            val selectionStart = selectionTracker.selectionStart
            val selectionEnd = selectionTracker.selectionEnd
            val path = Path()
            this.selectionTracker.apply {
                val textView = this.textView
                if (textView.layout == null) {
                    textView.onPreDraw()
                }
                textView.layout.getSelectionPath(selectionStart, selectionEnd, path)
                // Layout coordinates start at the text area, so the path is shifted by the
                // compound padding.
                path.offset(compoundPaddingLeft.toFloat(), compoundPaddingTop.toFloat())
                val paint = Paint().apply {
                    color = highlightColor
                    style = Paint.Style.FILL
                }
                canvas.drawPath(path, paint)
            }
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Losing focus drops any selection.
        if (!focused) {
            selectionTracker.clearSelection()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Tracked first so tapCount already counts this event.
        touchTracker.track(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The second tap starts a selection and returns without calling super.
                if (touchTracker.tapCount == 2) {
                    selectionTracker.startSelectionAt(event.x, event.y)
                    return true
                }
                selectionTracker.clearSelection()
                onTouchText?.invoke()
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                val selectionStart = selectionTracker.selectionStart
                val selectionEnd = selectionTracker.selectionEnd
                // Dragging only reshapes a selection that is non-empty.
                val selected = (selectionStart >= 0 && selectionEnd >= 0) && (selectionStart != selectionEnd)
                if (selected) {
                    val tv = selectionTracker.textView
                    val spannable = tv.text as Spannable
                    val span = selectionTracker.findSpanAt(spannable, x, y)
                    if (!span.isEmpty()) {
                        // Grow or shrink the selection toward the span under the finger,
                        // never past the initially selected range
                        selectionTracker.selectionStart = when (selectionStart <= span.first &&
                                span.first <= selectionTracker.selectionRange.first) {
                            // With selectionRange starting at 10: current start 5 and span start 8
                            // give 8; span start 15 gives 10; current start 10 and span start 5
                            // give 5.
                            true -> min(span.first, selectionTracker.selectionRange.first)
                            else -> when (span.first > selectionTracker.selectionRange.first) {
                                true -> selectionTracker.selectionRange.first
                                else -> min(selectionTracker.selectionStart, span.first)
                            }
                        }
                        selectionTracker.selectionEnd = when (selectionTracker.selectionRange.last <= span.last &&
                                span.last <= selectionEnd) {
                            // With selectionRange ending at 20: current end 30 and span end 25
                            // give 25; span end 15 gives 20; span end 35 gives 35.
                            true -> max(selectionTracker.selectionRange.last, span.last)
                            else -> when (span.last < selectionTracker.selectionRange.last) {
                                true -> selectionTracker.selectionRange.last
                                else -> max(selectionTracker.selectionEnd, span.last)
                            }
                        }
                        // Redraw so onDraw paints the new path.
                        tv.invalidate()
                    }
                }
                // Every move is consumed here and never reaches super.
                return true
            }
            MotionEvent.ACTION_UP -> {
                // Runs on each release, whatever the tap count.
                selectionTracker.finishSelection()
                if (touchTracker.tapCount == 1) {
                    val offset = getOffsetForPosition(event.x, event.y)
                    // The span range includes both ends, so an offset just past a span's last
                    // character still hits it.
                    val clip = spanBuilder.spans.firstOrNull { span -> offset in (span.start..span.end) }?.elements
                        ?.firstOrNull { !it.isDisabled }
                    if (clip != null) {
                        onClickText?.invoke(clip)
                    }
                }
                performClick()
            }
            MotionEvent.ACTION_CANCEL -> {
                selectionTracker.clearSelection()
            }
        }
        // Down, up and cancel also go to the base TextView.
        return super.onTouchEvent(event)
    }

    override fun performLongClick(x: Float, y: Float): Boolean {
        // A long press at the finger position starts a selection and counts as handled.
        selectionTracker.startSelectionAt(x, y)
        return true
    }

    fun getShowDeletedWords() = spanBuilder.showDeletedWords
    fun setShowDeletedWords(value: Boolean) {
        // Offsets change when deleted words are shown or hidden, so the selection is cleared
        // before the text is rebuilt.
        if (spanBuilder.showDeletedWords != value) {
            selectionTracker.clearSelection()
            spanBuilder.showDeletedWords = value
            text = spanBuilder.buildText(textElements)
        }
    }

}
