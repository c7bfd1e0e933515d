/*
 * Provides one selection handle: a drawable shown inside its own PopupWindow over a TextView. The
 * controller places it through updatePosition and setCursorOffsets. onTouchEvent feeds each event
 * to a TouchTracker and handles at most one move per 100 ms. It turns the finger's displacement
 * from the anchor into a text offset, with a half-line threshold before changing lines, and keeps
 * the offset from crossing the other handle. It then hands the offset and swipe direction to the
 * listener, and reports onFinish on release.
 */
package app.textselect

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import app.extractor.screenLocation

@SuppressLint("ViewConstructor")
class SelectionHandle(parent: TextView,
                      private val drawable: Drawable,
                      private val position: HandlePosition
) : View(parent.context) {
  /**
   * The popup is sized to the drawable, has no background so only the drawable shows, may extend
   * past the screen edges, and uses this view as content so its touches reach onTouchEvent.
   */
  val popupWindow = PopupWindow(context).apply {
    isSplitTouchEnabled = true
    isClippingEnabled = false
    windowLayoutType = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
    width = drawable.intrinsicWidth
    height = drawable.intrinsicHeight
    this.setBackgroundDrawable(null)
    this.contentView = this@SelectionHandle
  }
  private val touchTracker = TouchTracker()
  private val anchor = PointF()
  private val textView = parent
  /**
   * A value of -1 means no line is known yet, and the first handled move takes it from the touch
   * y; it is kept between drags.
   */
  private var lastLine = -1
  private var startOffset = -1
  private var endOffset = -1
  var listener: HandleListener? = null
  /**
   * Starting at 0 lets the first move pass the 100 ms check.
   */
  private var lastEventTime = 0L

  /**
   * This is the offset of the edge this handle controls, as given by the last setCursorOffsets
   * call.
   */
  private val currentCursorOffset: Int
    get() {
      return if (position == HandlePosition.LEFT)
        startOffset
      else
        endOffset
    }


  /**
   * Returns number of line closest to specified y with padding on top
   * and bottom of the line.
   */
  fun lineAtY(layout: Layout, y: Float): Int {
    // The top padding is removed from y, and the result is clamped between 0 and the view height
    // minus bottom padding minus 1 before lookup. A y above the text therefore maps to the first
    // line.
    val line = (y - textView.totalPaddingTop)
      .coerceIn(0f, (textView.height - textView.totalPaddingBottom - 1).toFloat()).toInt()
    return layout.getLineForVertical(line)
  }

  fun updatePosition(
    startHandleX: Float, startHandleTopY: Float, endHandleX: Float,
    endHandleBottomY: Float,
  ) {
    // The right handle uses the end x with the end line's top, and the left handle uses the start
    // x with the start text's bottom.
    val (handleX, handleY) = when (position) {
      HandlePosition.RIGHT -> endHandleX to startHandleTopY
      HandlePosition.LEFT -> startHandleX to endHandleBottomY
    }

    // This calls PointF.set, so the anchor takes the handle's x and the midpoint of the two y
    // values, and drag displacement is later added to it.
    anchor[handleX] = (endHandleBottomY + startHandleTopY) / 2
    val point = textView.screenLocation()
    // Adjust for the handle's size and position to align with the text
    // Move left by half the drawable width
    val x = (handleX - drawable.intrinsicWidth / 2).toInt() + point.x
    // Adjust y position based on which handle it is
    val y =
      (if (position == HandlePosition.LEFT) handleY - drawable.intrinsicHeight else handleY).toInt() + point.y
    // Passing -1 for width and height keeps the current size; the popup is shown only the first
    // time.
    if (popupWindow.isShowing) {
      popupWindow.update(x, y, -1, -1)
    } else {
      popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, x, y)
    }
  }


  enum class HandlePosition {RIGHT, LEFT
  }

  fun setCursorOffsets(startOffset: Int, endOffset: Int) {
    this.startOffset = startOffset
    this.endOffset = endOffset
    val o = currentCursorOffset
  }

  override fun onDraw(canvas: Canvas) {
    // The drawable is drawn at its intrinsic size from the origin, matching the popup size set
    // above.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    drawable.draw(canvas)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // The tracker sees every event, including the down event, so downX and downY give the touch
    // start in this view's coordinates.
    touchTracker.track(event)
    when (event.action) {
      MotionEvent.ACTION_MOVE -> {
        // Moves within 100 ms of the last handled one are dropped, which limits how often the
        // selection is re-evaluated.
        if (event.eventTime.minus(lastEventTime) > 100) {
          val dx = event.x - touchTracker.downX
          val dy = event.y - touchTracker.downY
          val dir = touchTracker.state
          var x = anchor.x + dx
          var y = anchor.y + dy
          if (textView.layout == null) {
            textView.onPreDraw()
          }
          val layout = textView.layout
          // This is the other handle's offset, which this handle must not pass.
          val currentSelectionOffset =
            if (position == HandlePosition.LEFT) endOffset else startOffset
          if (lastLine == -1) {
            lastLine = lineAtY(layout, y)
          }
          var line = lastLine
          var currentLine = lineAtY(layout, y)

          // This ignore any inconsistencies in touch position
          if (line <= layout.lineCount && layout.lineCount > 0 && line >= 0 && Math.abs(currentLine - line) < 2) {
            // The touch must move half a line height beyond the current line's bottom or top
            // before the line changes. With lineHeight 40, y must go 20 px past the edge. A jump
            // of two or more lines skips this check and uses the touched line directly.
            val expand = textView.lineHeight / 2
            if (currentLine > line && y >= layout.getLineBottom(line) + expand + textView.compoundPaddingTop) {
              // Line is below than current touch position (with threshold)
              line = currentLine
            } else if (currentLine < line && y <= layout.getLineTop(line) - expand + textView.compoundPaddingTop) {
              // Line is above than current touch position (with threshold)
              line = currentLine
            } else {
              // Line is same.
              currentLine = line
            }
          }
          line = currentLine
          // This is the offset nearest the anchored x on the chosen line.
          var currentOffset = layout.getOffsetForHorizontal(line, x)
          val movedPastOtherHandle = (position == HandlePosition.LEFT &&
            (currentOffset >= currentSelectionOffset)) ||
            (position != HandlePosition.LEFT &&
             (currentOffset <= currentSelectionOffset))
          // A handle that reaches or passes the other one is moved back to the other handle's line
          // and re-measured there.
          if (movedPastOtherHandle) {
            line = layout.getLineForOffset(currentSelectionOffset)
            currentOffset = layout.getOffsetForHorizontal(line, x)
          }
          lastLine = line
          // Clamped to valid cursor offsets, from 0 up to and including text.length().
          currentOffset = currentOffset.coerceIn(0, textView.length())
          // The controller decides whether this offset and direction actually move the selection.
          listener?.onHandleMoved(currentOffset, dir)
          lastEventTime = event.eventTime
        }
      }
      MotionEvent.ACTION_UP -> {
        // Release commits the selection through the controller's finishSelection.
        listener?.onFinish()
      }
    }
    // Consuming every event keeps the following moves and the up event coming to this view.
    return true
  }
}
