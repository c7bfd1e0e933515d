/*
 * Default behaviour shared by sticker views, built on the view and its StickerUIModel.
 * placeSticker turns the model's fractional rectangle into pixel size and translation relative to
 * the parent, applies z-index, opacity and rotation, then calls the onStickerPlaced hook. bind
 * keeps translationZ in step with the model's z-index events, holding the listener in a
 * SparseArray stored in a view tag and registering it only while the view is attached. drawSticker
 * mirrors the canvas for the model's flip before the sticker draws its content.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.graphics.Canvas
import android.graphics.Paint
import android.util.SparseArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.view.editor.EditorBorderView
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.timeline.view.StickerSeekTime

interface BaseSticker {

    val view: View
    val uiModel: StickerUIModel

    // The selection frame of the sticker: its stroke, its corner marks and their size.
    val rectPaint: Paint
    val cornerPaint: Paint
    var cornerSize: Float

    /**
     * Hook called as the last step of placeSticker; empty by default.
     */
    fun onStickerPlaced() {
    }

    fun seekTo(
        seekTime: StickerSeekTime,
        isPlaying: Boolean,
        bubblesToDisplay: List<String>
    ) {
    }

    fun bind() {
        val zIndexLiveData = uiModel.zIndexChanged

        zIndexLiveData.run zIndexChanged@{
            val view = view
            val viewEventBinder = R.id.viewEventBinder

            // All listeners bound on this view share one SparseArray stored under the tag; it is
            // created on first use.
            val listeners = view.getTag(viewEventBinder) as? SparseArray<Any> ?: SparseArray()

            // Listeners are keyed by the event, so a repeated bind replaces the previous one
            val listenerKey = hashCode()
            val listener = listeners[listenerKey] as? Event.Listener<Int>
            if (listener != null) {
                unregisterListener(listener)
                listeners.remove(listenerKey)
            }

            val newListener = object : Event.Listener<Int> {
                override fun onChanged(value: Int) {
                    // The integer z-index is used as translationZ.
                    view.translationZ = value.toFloat()
                }
            }

            // A detached view gets the listener registered later by the attach callback below.
            if (view.isAttachedToWindow) {
                registerListener(newListener)
            }

            listeners.put(listenerKey, newListener)
            view.setTag(viewEventBinder, listeners)
            // The listener is registered on every attach and unregistered on every detach, so
            // events only reach an attached view.
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    listeners.put(listenerKey, newListener)
                    registerListener(newListener)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    unregisterListener(newListener)
                    listeners.remove(listenerKey)
                }
            })
            // Makes the run block evaluate to Unit.
            Unit
        }
    }

    fun drawSticker(canvas: Canvas): Canvas {
        val flip = uiModel.flip
        val flipX = if (flip.horizontal) -1f else 1f
        val flipY = if (flip.vertical) -1f else 1f

        // Scaling by -1 around the canvas centre mirrors in place; a horizontal-only flip is
        // scale(-1, 1, w/2, h/2).
        canvas.scale(flipX, flipY, canvas.width.toFloat() / 2, canvas.height.toFloat() / 2)

        return canvas
    }

    fun placeSticker(widthParent: Int, heightParent: Int) {
        view.run {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams

            // The rectangle is in fractions of the parent: width 0.25 of a 1080 px parent gives
            // 270 px, and x 0.1 gives translationX 108.
            layoutParams.width = (widthParent * uiModel.animationRect.width).toInt()
            layoutParams.height = (heightParent * uiModel.animationRect.height).toInt()

            translationX = widthParent * uiModel.animationRect.x
            translationY = heightParent * uiModel.animationRect.y

            translationZ = uiModel.zindex.toFloat()
            // Scale is reset to 1, undoing any scale left on the view.
            scaleX = 1f
            scaleY = 1f

            // Opacity is treated as a percentage: 50 gives alpha 0.5.
            alpha = uiModel.opacity.toFloat() / 100f
            rotation = uiModel.rotate.toFloat()

            setLayoutParams(layoutParams)

            // An EditorBorderView also records the placed translation as its origin.
            if (this is EditorBorderView) {
                originTranslationX = translationX
                originTranslationY = translationY
            }
        }

        onStickerPlaced()
    }

    /**
     * Converts dp to pixels using screen density: 8 dp at density 2.75 gives 22 px.
     */
    fun getToPx(dp: Int): Float = (dp * view.resources.displayMetrics.density)

    /**
     * Converts seconds to milliseconds: 1.5 gives 1500.
     */
    fun Float.toMs(): Float = (this * 1000)

    /**
     * Both ends are inclusive: 2000 lies in 1000f..2000f.
     */
    fun inRange(timeToCheck: Long, startTime: Float, endTime: Float) =
        timeToCheck.toFloat() in startTime..endTime
}
