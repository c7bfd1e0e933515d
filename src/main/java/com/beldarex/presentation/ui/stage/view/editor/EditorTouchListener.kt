/*
 * Turns raw touch events on an editor's child views into selection, drag, pinch-scale, rotate,
 * click and double-click callbacks. onTouchEvent dispatches each action: onDown hit-tests the
 * topmost child and records its starting scale, rotation and finger offset; onPointerDown and
 * onPointerUp enter and leave two-finger mode; onMove either translates the touched child within
 * bounds or scales and rotates it; onUp chooses between tap handling and ending a drag. All
 * handlers share the weakly held touchedChild, the pinch baselines, the down coordinates and the
 * tap timestamps. editor.swipesEnabled is turned off while a child is selected or being
 * manipulated.
 */
package com.beldarex.presentation.ui.stage.view.editor

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import com.beldarex.presentation.ui.base.view.dimenToPx
import com.beldarex.presentation.ui.base.view.getParentView
import com.beldarex.presentation.ui.stage.view.sceneId
import com.beldarex.presentation.ui.stage.view.editor.grid.EditorGridOwner
import com.beldarex.presentation.ui.stage.view.sticker.ImageSticker
import com.beldarex.presentation.ui.stage.view.sticker.ImageStickerSticker
import com.beldarex.presentation.ui.stage.view.sticker.TextStyleSticker
import com.beldarex.presentation.ui.stage.view.sticker.VideoSticker
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.sin

class EditorTouchListener(
    stickerPositionMin: Float,
    private val editor: EditorView,
    private val gridOwner: EditorGridOwner
) {

    /**
     * The larger of parent width and height times stickerPositionMin, used as the drag margin. It
     * is lazy, so the parent size is read at the first drag rather than at construction. Example:
     * parent 1000x2000 with 0.1 gives 200.
     */
    private val minDelta by lazy {
        max(
            editor.getParentView().width * stickerPositionMin,
            editor.getParentView().height * stickerPositionMin
        )
    }
    /**
     * Finger travel below this on both axes between down and up counts as a tap in onUp.
     */
    private val touchSlop = editor.resources.dimenToPx(4)

    private var isInPinchMode = false
    private var isInRotateMode = false
    /**
     * -1 marks a baseline as unset; the calculate helpers also return -1 when fewer than two
     * pointers are down.
     */
    private var pinchZoomDistance = -1f
    private var rotationDegrees = -1f
    private var rotationDegreesChild = -1f
    private var touchedChild: WeakReference<EditorChild>? = null
    private var touchedChildScaleInit: Float? = null
    private var touchedChildRotateInit: Float? = null
    /**
     * Set on every down; a tap on an unselected child counts as a click only if up comes within
     * 300 ms.
     */
    private var clickTime = Long.MIN_VALUE
    /**
     * True when some child was selected at down; pinching clears it. A drag that ends with no
     * touched child then sends onClicked to the selected child.
     */
    private var isReadyToDeselectMode = false
    private var handleDoubleClick = false
    private var doubleClickTimePrevious: Long = Long.MIN_VALUE
    private var doubleClickTimeCurrent: Long? = null
    /**
     * Raw down point, compared with the up point against touchSlop.
     */
    private var rawDownX = Float.MIN_VALUE
    private var rawDownY = Float.MIN_VALUE
    /**
     * Finger position minus the child's translation, so onMove can set translation = event - down
     * and keep the grab offset. Example: finger at 300 with translationX 100 gives 200, and moving
     * to 350 sets translationX to 150.
     */
    private var downX = Float.MIN_VALUE
    private var downY = Float.MIN_VALUE

    @SuppressLint("ClickableViewAccessibility")
    fun onTouchEvent(event: MotionEvent): Boolean {
        // Masking keeps only the low action bits, so POINTER_DOWN and POINTER_UP match whichever
        // pointer index fired them.
        when (event.action and event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onDown(event)
            MotionEvent.ACTION_POINTER_DOWN -> onPointerDown(event)
            MotionEvent.ACTION_POINTER_UP -> onPointerUp(event)
            MotionEvent.ACTION_MOVE -> onMove(event)
            MotionEvent.ACTION_UP -> onUp(event)
            MotionEvent.ACTION_CANCEL -> onCancel(event)
        }

        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true
    }

    private fun onCancel(event: MotionEvent) {
        // Cancel only restores swiping; touchedChild and the modes stay as they were.
        editor.swipesEnabled = !editor.isSelected()
    }

    private fun onDown(event: MotionEvent) {
        isInPinchMode = false
        // Children are tried topmost first, and the sequence stops at the first one whose
        // handleDownEvent returns true.
        val ch = findChildren(event.x, event.y)
            .filter { it.handleDownEvent(event.x, event.y) }
            .firstOrNull()
        // Only an already selected child can be dragged; unselected ones are handled as taps in
        // onUp.
        if (ch != null && ch.isChildSelected) {
            editor.swipesEnabled = false

            touchedChild = WeakReference(ch)
            touchedChildScaleInit = ch.view.scaleX
            touchedChildRotateInit = ch.view.rotation

            downX = event.x - ch.view.translationX
            downY = event.y - ch.view.translationY

            handleDoubleClick = ch.isDoubleClickEnabled
        } else {
            touchedChild = null
            touchedChildScaleInit = null
            touchedChildRotateInit = null
            downX = event.x
            downY = event.y
            handleDoubleClick = false
        }
        // Any selected child disables swiping, even when the finger is not on it.
        val hasSelected = findChildren { it.isChildSelected }.any().also {
            if (it) {
                editor.swipesEnabled = false
            }
        }

        isReadyToDeselectMode = hasSelected
        rawDownX = event.x
        rawDownY = event.y
        clickTime = System.currentTimeMillis()
    }

    private fun onMove(event: MotionEvent) {
        val ch = touchedChild?.get() ?: return
        // Background media get their own scale and drag callbacks before the shared draggable path
        // below.
        if (ch is VideoSticker || ch is ImageSticker) {
            if (isInPinchMode) {
                val distance = calculatePinchZoomDistance(event)
                if (distance == -1.0f) {
                    return
                }
                // Scale factor is current over initial finger distance: 100 px at pointer-down and
                // 150 px now gives 1.5.
                ch.onScaling(distance / pinchZoomDistance)
            } else {
                ch.onDragging(event)
            }
        }
        if (!ch.isDraggable) return
        val childView = ch.view
        if (isInPinchMode) {
            gridOwner.onMoved()
            val distance = calculatePinchZoomDistance(event)
            if (distance == -1.0f) {
                return
            }
            ch.onScaling(distance / pinchZoomDistance)
            if (isInRotateMode && ch.isRotationEnabled) {
                // New angle = finger angle now - finger angle at pointer-down + child angle at
                // pointer-down, normalized. Example: 50 - 30 + 10 = 30 degrees.
                ch.onRotating(adaptRotationDegrees(calculateRotationDegrees(event) - rotationDegrees + rotationDegreesChild))
            }
        } else {
            val parent = (childView.parent as? View) ?: return
            gridOwner.onPreMove(childView)

            val xx = event.x - downX
            val yy = event.y - downY

            // Each axis is updated only while inside its range and otherwise keeps its last value.
            // Example: child width 200, parent 1000, minDelta 100 allows xx from -100 to 900.
            if (-childView.width + minDelta <= xx && xx <= parent.width - minDelta) {
                childView.translationX = xx
            }

            if (-childView.height + minDelta <= yy && yy <= parent.height - minDelta) {
                childView.translationY = yy
            }

            ch.onScrolling()
            gridOwner.onMoving(childView)
        }
    }

    private fun onPointerDown(event: MotionEvent) {
        // Exactly two pointers enter pinch mode; any other count releases the touched child.
        isInPinchMode = event.pointerCount == 2
        editor.swipesEnabled = !isInPinchMode

        if (!isInPinchMode) {
            touchedChild?.get()?.onTouchUp()
            touchedChild = null
            return
        }

        isReadyToDeselectMode = false
        pinchZoomDistance = calculatePinchZoomDistance(event)
        rotationDegrees = calculateRotationDegrees(event)
        // Pinch and rotate stay on only if their baselines could be computed.
        isInPinchMode = pinchZoomDistance != -1f
        isInRotateMode = rotationDegrees != -1f

        // A child grabbed at down keeps its role and only records its rotation baseline; otherwise
        // the topmost selected child is adopted, so pinching works with fingers outside it.
        if (touchedChild?.get() != null) {
            rotationDegreesChild = touchedChild?.get()?.rotationDegrees ?: -1f
            return
        }

        touchedChild =
            findChildren { it.isChildSelected }.firstOrNull()?.let { touchedChild ->
                rotationDegreesChild = touchedChild.rotationDegrees
                WeakReference(touchedChild)
            }
    }

    private fun onPointerUp(event: MotionEvent) {
        // pointerCount still includes the lifting pointer, so count - 1 is what remains down.
        var isInRotateMode = event.pointerCount - 1 == 2
        this.isInPinchMode = isInRotateMode
        this.isInRotateMode = isInRotateMode
        editor.swipesEnabled = !isInPinchMode

        // Leaving pinch reports the scale and rotation before and after the gesture, then drops
        // the child so the remaining finger does not drag it.
        if (!isInPinchMode) {
            touchedChild?.get()?.apply {
                onTouchUp()
                onStickerSizeChanged(
                    touchedChildScaleInit ?: view.scaleX,
                    view.scaleX,
                    touchedChildRotateInit ?: view.rotation,
                    view.rotation
                )
            }
            touchedChild = null
        }
    }

    private fun onUp(event: MotionEvent) {
        // Tap path: the finger stayed within touchSlop on both axes.
        if (abs(rawDownX - event.x) < touchSlop && abs(rawDownY - event.y) < touchSlop) {
            val ch = findChildren(event.x, event.y)
                .filter { it.handleDownEvent(event.x, event.y) }
                .firstOrNull()

            if (ch != null) {
                // Enabled at down only for a selected child that allows double click. The first
                // such tap compares against 0, so it falls to onScrolled.
                if (handleDoubleClick) {
                    if (isDoubleClickTimeValid()) {
                        handleDoubleClick(ch)
                    } else {
                        onScrolled(ch)
                    }
                } else if ((System.currentTimeMillis() - clickTime <= 300L) && (!ch.isChildSelected)) {
                    ch.onClicked(event.x, event.y)
                } else {
                    onScrolled(ch)
                }
            } else {
                // Tap on empty space: look for background media.
                val bgMedia = findChildren { it is ImageSticker || it is VideoSticker }.firstOrNull()
                // With no background media, or with it selected, a selected text or image sticker
                // gets onClicked; with no media at all, the stage listener also receives the scene
                // id.
                if (bgMedia == null || bgMedia.isChildSelected) {
                    findChildren {
                        (it is TextStyleSticker || it is ImageStickerSticker) && it.isChildSelected
                    }.firstOrNull()?.onClicked()

                    if (bgMedia == null) {
                        editor.onStageClickListener.invoke(editor.sceneId)
                    }
                } else {
                    bgMedia.onClicked()
                }
            }
        } else {
            touchedChild?.get()?.apply {
                // Media only report the scroll. Other children first snap to the grid's validated
                // position, if one is returned.
                if (view is ImageSticker || view is VideoSticker) {
                    onScrolled()
                } else {
                    gridOwner.validatePosition(view)?.let { validated ->
                        view.translationX = validated.x
                        view.translationY = validated.y
                    }

                    onScrolled(calculateRotationDegrees(this))
                }
            }

            // Drag that began away from every child while something was selected.
            if (touchedChild == null && isReadyToDeselectMode) {
                findChildren { it.isChildSelected }
                    .firstOrNull()
                    ?.onClicked()
            }
        }

        // Swiping returns only when no child is selected and the editor itself is not selected.
        editor.swipesEnabled = findChildren { it.isChildSelected }.none() && !editor.isSelected()
        gridOwner.onMoved()
    }

    private fun adaptRotationDegrees(rotationDegrees: Float): Float {
        // Kotlin % keeps the sign, so -30 becomes 330 and 370 becomes 10.
        val dg = rotationDegrees % 360
        return if (dg < 0) 360 - abs(dg) else dg
    }

    private fun calculatePinchZoomDistance(event: MotionEvent): Float {
        if (event.pointerCount < 2) {
            return -1.0f
        }

        // y / sin(atan(y/x)) equals the straight-line distance. Example: x 30 and y 40 give sin
        // 0.8 and 40 / 0.8 = 50. The y == 0 case returns x directly.
        val y = abs(event.getY(1) - event.getY(0))
        val x = abs(event.getX(1) - event.getX(0))
        val angle = atan((y / x).toDouble()).toFloat()

        return if (y == 0f) x else y / sin(angle)
    }

    private fun calculateRotationDegrees(event: MotionEvent): Float {
        // Angle of the vector from pointer 1 to pointer 0, in degrees from -180 to 180.
        return if (event.pointerCount >= 2) Math.toDegrees(
            atan2(
                y = (event.getY(0) - event.getY(1)).toDouble(),
                x = (event.getX(0) - event.getX(1)).toDouble()
            )
        ).toFloat() else {
            -1.0f
        }
    }

    private fun calculateRotationDegrees(editorChild: EditorChild): Float =
        adaptRotationDegrees(editorChild.rotationDegrees)

    private fun findChildren(x: Float, y: Float): Sequence<EditorChild> =
        findChildren { isXHandled(it, x) && isYHandled(it, y) }

    /**
     * Views that are not EditorChild are skipped. The stable sort puts the highest translationZ
     * first and keeps layout order among ties.
     */
    private fun findChildren(predicate: (EditorChild) -> Boolean): Sequence<EditorChild> =
        editor.children
            .mapNotNull { it as? EditorChild }
            .sortedByDescending { it.view.translationZ }
            .filter(predicate)

    /**
     * Hit span starts at view.x and runs width * scaleX to the right.
     */
    private fun isXHandled(editorChild: EditorChild, x: Float): Boolean {
        val startX = editorChild.view.x
        (editorChild.view.width * editorChild.view.scaleX + startX).let {
            return (startX <= x && x <= it)
        }
    }

    private fun isYHandled(editorChild: EditorChild, y: Float): Boolean {
        val startY = editorChild.view.y
        (editorChild.view.height * editorChild.view.scaleY + startY).let {
            return (startY <= y && y <= it)
        }
    }

    /**
     * Each call moves the last time into previous, so the result measures the gap since the last
     * call and must be called once per tap.
     */
    private fun isDoubleClickTimeValid(): Boolean {
        doubleClickTimePrevious = doubleClickTimeCurrent ?: 0L
        doubleClickTimeCurrent = System.currentTimeMillis()

        return ((doubleClickTimeCurrent ?: 0L) - doubleClickTimePrevious) <= 300L
    }

    private fun handleDoubleClick(editorChild: EditorChild) {
        editorChild.onDoubleClicked()
    }

    private fun onScrolled(editorChild: EditorChild) {
        editorChild.onScrolled(calculateRotationDegrees(editorChild))
    }
}
