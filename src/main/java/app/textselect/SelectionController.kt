/*
 * Manages a text selection in a TextView that always snaps to HighlightSpan ranges, drawn with two
 * popup handles. startSelectionAt finds the span under a touch and sets selectionStart and
 * selectionEnd. Dragging a handle calls onHandleMoved, which moves one edge to the span under the
 * finger when the swipe direction allows it. Releasing a handle calls finishSelection, which
 * stores selectionRange and reports it. Every state change goes to the TextView when it implements
 * SelectionListener, and -1 in the offsets means nothing is selected.
 */
package app.textselect

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.text.Spannable
import android.widget.TextView
import app.extractor.screenLocation
import app.spans.HighlightSpan
import com.vimeocreate.videoeditor.moviemaker.R

class SelectionController(val textView: TextView) {
  interface SelectionListener {
    fun onSelectionUpdated(start: Int, end: Int)
    fun onSelectionCleared()
    fun onSelectionAdjusted(start: Int, end: Int)
    fun onSelectionStarted()
  }
  /**
   * This is the TextView itself when it implements SelectionListener; otherwise it is null and
   * every notification is skipped.
   */
  private val listener = textView as? SelectionListener

  /**
   * Both offsets are -1 when there is no selection, and clearSelection restores that value.
   */
  var selectionStart = -1
  var selectionEnd = -1
  var isSelecting = false
  private val startHandle = SelectionHandle(
    textView,
    textView.resources.getDrawable(R.drawable.ic_left_handle, null),
    SelectionHandle.HandlePosition.LEFT
  )
  private val endHandle = SelectionHandle(
    textView,
    textView.resources.getDrawable(R.drawable.ic_right_handle, null),
    SelectionHandle.HandlePosition.RIGHT
  )
  /**
   * selectionRange is set by setSelection and finishSelection, but not by handle drags, so during
   * a drag it keeps the last committed range.
   */
  var selectionRange: IntRange = -1..-1

  init {
    startHandle.listener = SelectionHandleListener(SelectionHandle.HandlePosition.LEFT)
    endHandle.listener = SelectionHandleListener(SelectionHandle.HandlePosition.RIGHT)
  }

  /**
   * Each instance knows which edge its handle controls, so one drag callback can move only
   * selectionStart or only selectionEnd.
   */
  private inner class SelectionHandleListener(private val handlePosition: SelectionHandle.HandlePosition) : HandleListener {
    override fun onHandleMoved(offset: Int, direction: TouchTracker.SwipeDirection) {
      val spannable = textView.text as Spannable
      val start = 0
      val end = spannable.length
      val spans = spannable.getSpans(start, end, HighlightSpan::class.java)
      // This takes the first span in getSpans order whose start..end holds the offset, with both
      // ends inclusive, so an offset on a shared boundary matches whichever span comes first.
      val range = spans.find {
        offset in it.start..it.end
      }?.let {
        it.start..it.end
      } ?: IntRange.EMPTY

      // A move is accepted only for a found span and a real direction. Going left, the left handle
      // needs a span starting before selectionStart and at least offset-1. For example, with
      // selectionStart 10 and offset 6, span 5..8 passes because 5 < 10 and 5 >= 5. Going right,
      // the left handle needs a span starting after selectionStart and ending by selectionEnd, so
      // it can shrink but not cross. The right handle needs the span's end above selectionStart
      // going left, and between selectionEnd and offset+1 going right.
      val isValidMove = !range.isEmpty() && when (direction) {
        TouchTracker.SwipeDirection.TO_LEFT -> when (handlePosition) {
          SelectionHandle.HandlePosition.LEFT -> range.first < selectionStart && range.first >= offset - 1
          else -> range.last > selectionStart && range.last >= offset - 1
        }
        TouchTracker.SwipeDirection.TO_RIGHT -> when (handlePosition) {
          SelectionHandle.HandlePosition.LEFT -> range.first > selectionStart && range.last <= selectionEnd
          else -> range.last <= offset + 1 && range.last >= selectionEnd
        }
        TouchTracker.SwipeDirection.NONE -> false
      }
      if (isValidMove) {
        if (handlePosition == SelectionHandle.HandlePosition.RIGHT) {
          selectionEnd = range.last
        } else {
          selectionStart = range.first
        }
        // Both popups are moved to the new edges and the view is redrawn so the highlight follows
        // the drag.
        updateHandles()
        textView.invalidate()
        listener?.onSelectionAdjusted(selectionStart, selectionEnd)
      }
    }

    override fun onFinish() {
      finishSelection()
    }
  }

  /**
   * This does nothing unless isSelecting is true, and it forces a layout through onPreDraw when
   * none exists yet. The start point is the x of selectionStart at the bottom of its line's text
   * (baseline plus descent). The end point is the x of selectionEnd at the top of its line. Both
   * handles get the same four values, and each picks its own pair inside updatePosition.
   */
  fun updateHandles() {
    if (!isSelecting) return
    if (textView.layout == null) {
      textView.onPreDraw()
    }
    val layout = textView.layout
    val startLine = layout.getLineForOffset(selectionStart)
    val startX = layout.getPrimaryHorizontal(selectionStart)
    val startPaint = layout.paint
    val textBottom = layout.getLineBaseline(startLine) + startPaint.fontMetrics.descent
    val startPoint = PointF(startX, textBottom)

    val endLine = layout.getLineForOffset(selectionEnd)
    val rightX = layout.getPrimaryHorizontal(selectionEnd)
    val top = layout.getLineTop(endLine).toFloat()
    val endPoint = PointF(rightX, top)
    startHandle.updatePosition(startPoint.x, endPoint.y, endPoint.x, startPoint.y)
    startHandle.setCursorOffsets(selectionStart, selectionEnd)

    endHandle.updatePosition(startPoint.x, endPoint.y, endPoint.x, startPoint.y)
    endHandle.setCursorOffsets(selectionStart, selectionEnd)
  }

  /**
   * Only a set, non-empty selection is committed: both offsets must be 0 or more and unequal, so
   * 4..4 or -1..-1 is ignored.
   */
  fun finishSelection() {
    if (selectionStart >= 0 && selectionEnd >= 0 && selectionStart != selectionEnd) {
      selectionRange = selectionStart..selectionEnd
      updateHandles()
      listener?.onSelectionUpdated(selectionStart, selectionEnd)
    }
  }

  /**
   * This returns the bounds of the layout's selection path between the two offsets, shifted by the
   * point textView.screenLocation() returns.
   */
  fun getSelectionRect(start: Int, end: Int): RectF {
    val selectionPath = Path()
    if (textView.layout == null) {
      textView.onPreDraw()
    }
    textView.layout.getSelectionPath(start, end, selectionPath)
    val rect = RectF()
    selectionPath.computeBounds(rect, true)

    val point = textView.screenLocation()

    rect.offset(point.x.toFloat(), point.y.toFloat())
    return rect
  }

  fun findSpanAt(spannable: Spannable, x: Float, y: Float): IntRange {
    // The touch position becomes a character offset, and the same inclusive span lookup as a
    // handle drag then applies; the result is EMPTY when no span holds it.
    val textX = textView.getOffsetForPosition(x, y)
    val spans = spannable.getSpans(0, spannable.length, HighlightSpan::class.java)
    spans.find {
      textX in it.start..it.end
    }?.let {
      return it.start..it.end
    }
    return IntRange.EMPTY
  }

  /**
   * Only popups that are showing are dismissed, and the listener is notified even when nothing was
   * selected.
   */
  fun clearSelection() {
    isSelecting = false
    if (startHandle.popupWindow.isShowing) {
      startHandle.popupWindow.dismiss()
    }
    if (endHandle.popupWindow.isShowing) {
      endHandle.popupWindow.dismiss()
    }
    selectionStart = -1
    selectionEnd = -1
    selectionRange = -1..-1
    textView.invalidate()
    listener?.onSelectionCleared()
  }

  fun startSelectionAt(x: Float, y: Float) {
    // Clearing first sets both offsets to -1, so the check below passes whenever a span is found,
    // because coerced values are never negative.
    clearSelection()
    val spannable = textView.text as Spannable
    val range = findSpanAt(spannable, x, y)
    if (range.isEmpty()) {
      return
    }
    // Coercing to spannable.indices caps both ends at length-1. For a 20-character text, a span
    // 15..20 becomes 15..19.
    val start = range.first.coerceIn(spannable.indices)
    val end = range.last.coerceIn(spannable.indices)
      if (start != selectionStart || end != selectionEnd) {
        isSelecting = true
        // This sets the offsets but does not place the handles; they appear only once
        // updateHandles runs while isSelecting is true.
        this.setSelection(start, end)
      }
  }

  /**
   * The view is redrawn only while isSelecting is true, but onSelectionStarted is reported on
   * every call.
   */
  fun setSelection(start: Int, end: Int) {
    this.selectionStart = start
    this.selectionEnd = end
      selectionRange = selectionStart..selectionEnd
      if (isSelecting) {
        textView.invalidate()
      }
    listener?.onSelectionStarted()
  }
}
