/*
 * Computes the pan and zoom placement of a drawable inside a fixed-size view for crop-and-fit
 * editing, copies it onto an optional TextureView, and reports the result as normalized
 * rectangles. initViewValues records the view and drawable sizes and picks the crop axis, while
 * setRectValues and loadSavedLayout restore a stored crop. positionDrawable is called for each
 * touch or zoom step and rebuilds the image matrix from the shared zoom and offset fields. At
 * gesture end, alignImage animates any out-of-range zoom or offset back into limits, then
 * savePosition commits the zoom, rereads the offsets from the matrix and hands rectangles and a
 * scale percentage to stickerInteraction. All fields are plain mutable state with no locking;
 * animation frames run through view.post and the vibration reset through a main-looper Handler.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import logging.AppLogger
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.ui.stage.view.editor.grid.EditorGridVibrationFeedback
import com.beldarex.presentation.ui.stage.view.editor.grid.buildVibrationFeedback
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Callers must run initViewValues before positioning, and setRectValues before loadSavedLayout or
 * any save, because sourceFootageRect is lateinit and the sizes start at zero; with zero sizes the
 * scale math divides by zero and yields NaN or infinity.
 */
class CropAndFitCalculator(
    private val stickerInteraction: CropAndFitInteraction,
    private val image_thumb: ImageView,
    val player_view: TextureView? = null,
    private val vibrationFeedback: EditorGridVibrationFeedback = image_thumb.buildVibrationFeedback()
) {

    /**
     * Intrinsic drawable size (d) and view size (v) in pixels; every scale, offset and zoom below
     * is derived from these four.
     */
    private var dWidth = 0
    private var dHeight = 0
    private var vWidth = 0
    private var vHeight = 0

    /**
     * Fraction of the fit zoom the user may shrink to; initViewValues multiplies it into minZoom,
     * so a change only takes effect on the next call there.
     */
    var minScale = 0.9f

    /**
     * Cleared after a snap vibration and set again one second later by handler, so snaps vibrate
     * at most once per second.
     */
    private var performVibrate = true

    /** Initializing private Floats **/
    private var imageXOffset = 0f
    /**
     * Together with imageXOffset, the offset captured at the last save, which positionDrawable
     * adds the finger delta or zoom shift to.
     */
    private var imageYOffset = 0f

    /**
     * Live offset of the drawable on top of dx/dy; the matrix translation is dx + imageDraggedX,
     * dy + imageDraggedY, and limitImageDrag clamps these.
     */
    private var imageDraggedX = 0f
    private var imageDraggedY = 0f

    /**
     * Centering offsets set by updateCropParams: for VERTICAL dx is 0 and dy centers the height,
     * otherwise dy is 0 and dx centers the width.
     */
    private var dx = 0f
    private var dy = 0f

    /**
     * Keeps alignImage from starting a second animation; savePosition clears it.
     */
    private var isAligning = false
    private var customImageMatrix = Matrix()
    private var customVideoMatrix = Matrix()

    /**
     * currentZoom is the zoom on screen, savedZoom the one committed at the last save and used as
     * the gesture baseline, savedScale the pixel scale from the zoom last passed to
     * updateCropParams, and returnToZoom the latest zoom that fell inside minZoom..maxZoom.
     */
    internal var currentZoom = 1f
    internal var savedZoom = 1f
    private var savedScale = 1f
    internal var returnToZoom = 1f
    /**
     * False while alignImage is animating; savePosition sets it back to true.
     */
    var isReadyToDrag = true
        private set

    /**
     * Touch point where the current drag began; positionDrawable measures the finger delta from
     * it.
     */
    private var start = PointF()
    /**
     * maxZoom starts at 1, and minZoom is replaced by initViewValues once a drawable is known.
     */
    private var maxZoom = 1f
    private var minZoom = 0.5f

    /**
     * Main-looper handler used only to re-enable the snap vibration.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Normalized crop rects; reading either before setRectValues has run throws.
     */
    lateinit var sourceFootageRect: Rect
    lateinit var innerMediaRect: Rect

    /**
     * Which axis the drawable fills at zoom 1; chosen in initViewValues.
     */
    private var cropType: CropType =
        CropType.HORIZONTAL

    /**
     * Checks on VERTICAL send SQUARE the HORIZONTAL way, while the fit-zoom formulas test for
     * HORIZONTAL and send SQUARE the other way; for a square ratio both formulas give 1 anyway.
     */
    enum class CropType {
        HORIZONTAL, VERTICAL, SQUARE
    }

    /**
     * Plain pair of floats, reused for offsets, scale factors and pivot points.
     */
    data class ViewParams(
        val dx: Float,
        val dy: Float
    )

    /**
     * Folds the inner media rect into the source footage rect: x shifts by -innerMediaRect.x /
     * innerMediaRect.width, and a side of exactly 1 is divided by the inner side. Example: source
     * x 0, width 1 with inner x -0.25, width 2 gives x 0.125 and width 0.5; sides other than
     * exactly 1 are kept.
     */
    fun setRectValues(
        sourceFootageRect: Rect,
        innerMediaRect: Rect
    ) {

        val newSourceFootageRectX =
            sourceFootageRect.x + (-innerMediaRect.x / innerMediaRect.width)

        val newSourceFootageRectY =
            sourceFootageRect.y + (-innerMediaRect.y / innerMediaRect.height)

        val newSourceFootageRectWidth =
            if (sourceFootageRect.width == 1f)
                sourceFootageRect.width / innerMediaRect.width
            else
                sourceFootageRect.width

        val newSourceFootageRectHeight =
            if (sourceFootageRect.height == 1f)
                sourceFootageRect.height / innerMediaRect.height
            else
                sourceFootageRect.height

        this.sourceFootageRect = Rect(
            x = newSourceFootageRectX,
            y = newSourceFootageRectY,
            width = newSourceFootageRectWidth,
            height = newSourceFootageRectHeight
        ).roundRectDecimals()

        this.innerMediaRect = innerMediaRect
    }

    /**
     * Must be called at touch-down before drag events reach positionDrawable.
     */
    fun setStartDrag(x: Float, y: Float) {
        start.set(x, y)
    }

    /**
     * A NaN maximum falls back to 1.
     */
    fun setMaxZoom(value: Float) {
        maxZoom = if (value.isNaN()) 1f else value
    }

    /**
     * Passing 2 - savedZoom makes positionDrawable's currentZoom = savedZoom + zoom - 1 come out
     * at exactly 1, where the drawable fills the view along its crop axis; it is then centered and
     * saved as FILL.
     */
    private fun fillMedia() {
        positionDrawable(
            zoom = (2 - savedZoom),
            shouldCenterDrawable = true
        )
        savePosition(MediaScaleType.FILL)
    }

    /**
     * The bracket is the fit zoom, where the drawable's other side just matches the view;
     * subtracting savedZoom and adding 1 cancels positionDrawable's offset so currentZoom equals
     * it. Example: view 1080x1920, drawable 1920x1080, HORIZONTAL: (1080/1920)/1920*1080 ≈ 0.316.
     */
    private fun fitMedia() {

        val newZoom =
            (if (cropType == CropType.HORIZONTAL) {
                ((vWidth.toFloat() / dWidth) / vHeight) * dHeight
            } else {
                ((vHeight.toFloat() / dHeight) / vWidth) * dWidth
            }) - savedZoom + 1f

        positionDrawable(
            zoom = newZoom,
            shouldCenterDrawable = true
        )
        savePosition(MediaScaleType.FIT)
    }

    /**
     * Returns null when the offsets are already within bounds; otherwise it scales the drag base
     * to returnToZoom, clamps it with that zoom's crop params, and returns clamped minus unclamped
     * as the correction alignImage eases in.
     */
    private fun getCoordinatesInBounds(): PointF? {
        if (isInBounds()) {
            AppLogger.debug("Crop&Fit getCoordinatesInBounds coords are in bounds:")
            return null
        }

        var boundValueX = 0f
        var boundValueY = 0f
        val tempZoom = returnToZoom
        val tempSavedZoom = savedZoom
        val zoomValue = tempZoom - tempSavedZoom + 1 - 1f

        // The non-zero centering offset picks the axis that zoom shifts to stay centered, as in
        // positionDrawable's zoom branch.
        if (dy != 0f) {
            boundValueX = -zoomValue * ((vWidth / 2) / tempSavedZoom)
        } else if (dx != 0f) {
            boundValueY = -zoomValue * ((vHeight / 2) / tempSavedZoom)
        }

        val x = ((imageXOffset * tempZoom) / tempSavedZoom) + boundValueX
        val y = ((imageYOffset * tempZoom) / tempSavedZoom) + boundValueY

        val editedDraggedX = imageDraggedX
        val editedDraggedY = imageDraggedY

        // updateCropParams rewrites savedScale, dx and dy, so limits are taken at the target zoom
        // and then restored for currentZoom before anything is drawn.
        updateCropParams(tempZoom)

        limitImageDrag()

        updateCropParams(currentZoom)

        if (imageDraggedX == x && imageDraggedY == y) return null

        val newCoordinates = PointF(
            imageDraggedX - x, imageDraggedY - y
        )
        // The drag offsets are put back so only the returned delta moves the image.
        imageDraggedX = editedDraggedX
        imageDraggedY = editedDraggedY
        return newCoordinates
    }

    /**
     * Returns the slack between view and scaled drawable on each axis, negative when the drawable
     * is larger, halved on the centered axis: the width for HORIZONTAL or SQUARE, the height for
     * VERTICAL. limitImageDrag uses these as its clamp limits.
     */
    private fun getDrawableParams(): ViewParams {
        val dxCalculate = (vWidth - (dWidth * savedScale)).let {
            if (cropType == CropType.VERTICAL) {
                it
            } else {
                it / 2
            }
        }
        val dyCalculate = (vHeight - (dHeight * savedScale)).let {
            if (cropType == CropType.VERTICAL) {
                it / 2
            } else {
                it
            }
        }
        return ViewParams(dxCalculate, dyCalculate)
    }

    /**
     * TextureView scale factors relative to the view: the crop axis uses currentZoom, the other
     * axis the scaled drawable size over the view size, e.g. HORIZONTAL at fit, savedScale 0.5625
     * times 1920/1080 gives 1.0.
     */
    private fun getVideoScale(): ViewParams {
        val widthScale = dWidth.toFloat() / vWidth
        val heightScale = dHeight.toFloat() / vHeight
        val videoScaleDx: Float
        val videoScaleDy: Float
        if (cropType == CropType.VERTICAL) {
            val vScale = 1f

            videoScaleDx = currentZoom * vScale
            videoScaleDy = savedScale * vScale * heightScale
        } else {
            val hScale = 1f

            videoScaleDx = savedScale * hScale * widthScale
            videoScaleDy = currentZoom * hScale
        }

        return ViewParams(videoScaleDx, videoScaleDy)
    }

    /**
     * Turns the image matrix translation, or the given values, into the pivot for the video scale:
     * the translation is divided by the getDrawableParams values, halved on one axis and
     * multiplied by the view size. A NaN ratio, such as 0/0 when slack is zero, becomes 0.
     */
    private fun imageToVideoMatrix(
        imageDrawableX: Float? = null,
        imageDrawableY: Float? = null
    ): ViewParams {
        val (drawableDx, drawableDy) = getDrawableParams()

        /**
         * Affine transformation matrix is of the form:
         *
         * ⎡a b c⎤
         * ⎢d e f⎥
         * ⎣g h i⎦
         *
         * where "c" and "f" are the respective x and y translation values. (The other
         * values apply to scale, rotation, and skew, and are irrelevant in this case.)
         * The values of a Matrix are laid out as:
         *
         * ⎡MSCALE_X  MSKEW_X   MTRANS_X⎤
         * ⎢MSKEW_Y   MSCALE_Y  MTRANS_Y⎥
         * ⎣?         ?         ?       ⎦
         *
         * so the MTRANS values are simply the values for "c" and "f".
         */
        val values = FloatArray(9)
        customImageMatrix.getValues(values)
        var translateX = imageDrawableX ?: values[2]
        var translateY = imageDrawableY ?: values[5]

        // calculate resized measurements for the drawable
        val sourceDrawableWidth = translateX / drawableDx
        val sourceDrawableHeight = translateY / drawableDy

        if (cropType == CropType.VERTICAL) {
            translateX = sourceDrawableWidth
            translateY = sourceDrawableHeight / 2f
        } else {
            translateX = sourceDrawableWidth / 2f
            translateY = sourceDrawableHeight
        }

        return ViewParams(
            dx = (vWidth *
                    (if (translateX.isNaN()) 0f else translateX)),

            dy = (vHeight *
                    (if (translateY.isNaN()) 0f else translateY))
        )
    }

    /** Utility Methods **/
    private fun isInBounds(): Boolean {
        // Runs limitImageDrag on the live offsets, keeps the clamped result, restores the
        // originals and reports whether clamping changed nothing.
        val editedDraggedX = imageDraggedX
        val editedDraggedY = imageDraggedY

        limitImageDrag()

        val limitedDraggedX = imageDraggedX
        val limitedDraggedY = imageDraggedY

        imageDraggedX = editedDraggedX
        imageDraggedY = editedDraggedY

        return editedDraggedX == limitedDraggedX && editedDraggedY == limitedDraggedY
    }

    private fun isInFillRange(
        rect: Rect
    ) = with(rect) {
        // True when the rect sits within 0.005 of the origin with both sides between 0.995 and 1,
        // meaning the whole source is in use.
        x in 0.0..0.005 &&
                y in 0.0..0.005 &&
                width in 0.995..1.0 &&
                height in 0.995..1.0
    }

    private fun isInFitRange(
        rect: Rect
    ) = with(rect) {
        x in 0.0..0.005 &&
                y in 0.0..0.005 &&
                width in 0.995..1.0 &&
                height in 0.995..1.0
    }

    /**
     * On the centered axis the offset may move ±|slack/2| around the center; on the other axis it
     * stays between 0 and the full slack, whichever sign that has. Example HORIZONTAL, view 1080
     * wide, drawable scaled to 3413: dx = -1166.5, imageDraggedX is held to ±1166.5, and the
     * translation stays within -2333..0, so the view stays covered.
     */
    private fun limitImageDrag() {
        val (drawableDx, drawableDy) = getDrawableParams()

        if (cropType == CropType.VERTICAL) {
            imageDraggedX = if (drawableDx > 0f) {
                imageDraggedX.coerceAtLeast(0f).coerceAtMost(drawableDx)
            } else {
                imageDraggedX.coerceAtLeast(drawableDx).coerceAtMost(0f)
            }

            imageDraggedY = imageDraggedY
                .coerceAtLeast(-abs(drawableDy)).coerceAtMost(abs(drawableDy))
        } else {
            imageDraggedX = imageDraggedX
                .coerceAtLeast(-abs(drawableDx)).coerceAtMost(abs(drawableDx))

            imageDraggedY = if (drawableDy > 0f) {
                imageDraggedY.coerceAtLeast(0f).coerceAtMost(drawableDy)
            } else {
                imageDraggedY.coerceAtLeast(drawableDy).coerceAtMost(0f)
            }
        }
    }

    /**
     * Clears zoom and centering state before a saved layout is reapplied; loadSavedLayout sets
     * savedZoom and the offsets afterwards.
     */
    private fun resetData() {
        dx = 0f
        dy = 0f
        returnToZoom = 1f
        currentZoom = 1f
    }

    /**
     * Converts the pixel translation into normalized rects: imageRect is the visible part of the
     * source, and imageToExportRect is the translation as a fraction of the view with inverse
     * sizes. Sides are normalized by the larger source side, e.g. source 0.5x0.25 with savedZoom 2
     * gives syncWidth 0.5 and syncHeight 0.25.
     */
    private fun saveCrop(
        dxCalculate: Float,
        dyCalculate: Float,
        mediaScaleType: MediaScaleType?
    ) {
        // Slack on each axis; dividing the translation by it gives a position fraction, and the
        // NaN from 0/0 is replaced by 0 below.
        val width = (vWidth - (dWidth * savedScale))
        val height = (vHeight - (dHeight * savedScale))

        val biggestSideOfSticker = if (sourceFootageRect.width < sourceFootageRect.height) {
            sourceFootageRect.height
        } else {
            sourceFootageRect.width
        }

        val scaleMultiplier = 1f / biggestSideOfSticker

        val scaleWidth = (1f / (sourceFootageRect.width * scaleMultiplier))
        val scaleHeight = (1f / (sourceFootageRect.height * scaleMultiplier))

        val syncWidth = (1f / savedZoom) / scaleWidth
        val syncHeight = (1f / savedZoom) / scaleHeight
        val syncX = ((1f - syncWidth) * (dxCalculate / width))
        val syncY = ((1f - syncHeight) * (dyCalculate / height))

        val validSyncX = if (syncX.isNaN()) 0.0f else syncX
        val validSyncY = if (syncY.isNaN()) 0.0f else syncY

        val imageRect = Rect(
            x = validSyncX,
            y = validSyncY,
            width = syncWidth,
            height = syncHeight
        ).validateRectBoundaries()

        val imageToExportRect = Rect(
            x = 1f * dxCalculate / vWidth,
            y = 1f * dyCalculate / vHeight,
            width = 1f / syncWidth,
            height = 1f / syncHeight
        ).validateRectBoundaries()

        // A NaN scale returns before anything is reported.
        if (savedScale.isNaN()) return

        // An explicit type from fillMedia or fitMedia wins; otherwise the rects themselves are
        // tested, FILL before FIT.
        val fillScaleType = if (
            mediaScaleType == MediaScaleType.FILL ||
            isInFillRange(imageToExportRect)
        ) MediaScaleType.FILL else if (
            mediaScaleType == MediaScaleType.FIT ||
            isInFitRange(imageRect)
        ) MediaScaleType.FIT else null

        // neither fill nor fit: the scale type is left to the interaction's default
        if (fillScaleType == null) {
            stickerInteraction.saveData(
                sfRect = imageRect,
                imRect = imageToExportRect,
                scalePercent = 100 + (100f * savedScale / maxZoom).roundToInt()
            )
            return
        }

        stickerInteraction.saveData(
            sfRect = imageRect,
            imRect = imageToExportRect,
            scaleType = fillScaleType,
            scalePercent = if (fillScaleType == MediaScaleType.FILL) {
                100 + (100f * savedScale / maxZoom).roundToInt()
            } else {
                // For FIT the percentage is savedScale over the fit zoom; a NaN fit zoom returns
                // without calling saveData.
                val newZoom =
                    if (cropType == CropType.HORIZONTAL) {
                        ((vWidth.toFloat() / dWidth) / vHeight) * dHeight
                    } else {
                        ((vHeight.toFloat() / dHeight) / vWidth) * dWidth
                    }

                if (newZoom.isNaN()) return

                (100f * savedScale / newZoom).roundToInt()
            }
        )
    }

    /**
     * Commits the gesture: returnToZoom becomes the saved and current zoom, and the crop params
     * are rebuilt for it. The matrix is then read as the last positionDrawable left it, and its
     * translation is split into offsets by updateImageParams, so the next drag starts where the
     * image is drawn, and is also passed to saveCrop.
     */
    private fun savePosition(
        mediaScaleType: MediaScaleType? = null
    ) {
        isReadyToDrag = true
        savedZoom = returnToZoom
        currentZoom = savedZoom

        updateCropParams(savedZoom)
        val values = FloatArray(9)
        customImageMatrix.getValues(values)
        val imageDrawableX = values[2]
        val imageDrawableY = values[5]

        updateImageParams(imageDrawableX, imageDrawableY)

        isAligning = false

        saveCrop(
            dxCalculate = imageDrawableX,
            dyCalculate = imageDrawableY,
            mediaScaleType = mediaScaleType
        )
    }

    /**
     * Scales the drawable so it fills the view's height for HORIZONTAL or SQUARE, or its width for
     * VERTICAL, times zoom, and centers it on the other axis. Example HORIZONTAL, view 1080x1920,
     * drawable 1920x1080, zoom 1: savedScale ≈ 1.778 and dx = 0.5 * (1080 - 3413) ≈ -1166.5.
     */
    private fun updateCropParams(zoom: Float) {
        if (cropType == CropType.VERTICAL) {
            savedScale = zoom * (vWidth.toFloat() / dWidth)
            dx = 0f
            dy = 0.5f * (vHeight - dHeight * savedScale)
        } else {
            savedScale = zoom * (vHeight.toFloat() / dHeight)
            dx = 0.5f * (vWidth - dWidth * savedScale)
            dy = 0f
        }
    }

    /**
     * Stores a matrix translation minus the centering offset as both the live offset and the drag
     * base; a NaN coordinate counts as zero translation.
     */
    private fun updateImageParams(x: Float, y: Float) {
        imageDraggedX =
            if (x.isNaN()) {
                -dx
            } else {
                x - dx
            }

        imageDraggedY =
            if (y.isNaN()) {
                -dy
            } else {
                y - dy
            }

        imageXOffset = imageDraggedX
        imageYOffset = imageDraggedY
    }

    /**
     * Called at gesture end. When zoom and offsets are already legal it saves at once; otherwise
     * it posts a 500 ms eased animation that saves on its last frame.
     */
    fun alignImage(view: View) {
        if (isAligning) {
            return
        }
        isAligning = true
        isReadyToDrag = false

        val newCoordinates = getCoordinatesInBounds()

        limitImageDrag()

        // has crossed boundary condition
        val shouldRescale =
            !(minZoom <= currentZoom && currentZoom <= maxZoom && returnToZoom == currentZoom)

        val interpolator: Interpolator = AccelerateDecelerateInterpolator()
        val startTime = System.currentTimeMillis()
        val duration = 500L

        if (!shouldRescale && newCoordinates == null) {
            // has remained within legal boundaries
            savePosition()
            return
        }

        val newRunnable: Runnable = object : Runnable {
            override fun run() {
                // t is the elapsed fraction of the duration, capped at 1 so the last frame lands
                // on the target.
                var t = (System.currentTimeMillis() - startTime) / duration.toFloat()
                t = if (t > 1.0f) 1.0f else t

                val interpT = interpolator.getInterpolation(t)

                if (shouldRescale || newCoordinates != null) {
                    // Both values are reread each frame from the moving currentZoom, so the new
                    // currentZoom is currentZoom + interpT * (returnToZoom - currentZoom): each
                    // frame closes that share of the remaining gap, and at t = 1 it reaches
                    // returnToZoom.
                    val deltaZoom = returnToZoom - currentZoom
                    val startZoom = currentZoom - savedZoom + 1

                    if (newCoordinates != null) {
                        // The correction is scaled by interpT, so the offset slides into bounds
                        // along with the zoom.
                        positionDrawable(
                            zoom = interpT * deltaZoom + startZoom,
                            alignPoint = PointF(
                                newCoordinates.x * interpT,
                                newCoordinates.y * interpT
                            )
                        )
                    } else {
                        positionDrawable(
                            zoom = interpT * deltaZoom + startZoom
                        )
                    }
                }

                if (t < 1.0f) {
                    // Re-posting queues the next frame on the view until t reaches 1.
                    view.post(this)
                } else {
                    // dragging has ended
                    savePosition()
                }
            }
        }
        view.post(newRunnable)
    }

    /**
     * Records the view size and, when a drawable is passed or present on image_thumb, its
     * intrinsic size; with no drawable, dWidth, dHeight, cropType and minZoom keep their earlier
     * values.
     */
    fun initViewValues(
        vWidth: Int,
        vHeight: Int,
        imageDrawable: Drawable? = null
    ) {
        this.vWidth = vWidth
        this.vHeight = vHeight

        val currDrawable = imageDrawable ?: image_thumb.drawable

        currDrawable?.let { drawable ->
            dWidth = drawable.intrinsicWidth
            dHeight = drawable.intrinsicHeight

            // Cross-multiplied aspect comparison avoids division: view 1080x1920 and drawable
            // 1920x1080 give 3,686,400 > 1,166,400, so HORIZONTAL.
            val dratio = dWidth * vHeight
            val vratio = vWidth * dHeight

            cropType = when {
                dratio < vratio -> CropType.VERTICAL
                dratio > vratio -> CropType.HORIZONTAL
                else -> CropType.SQUARE
            }

            // minZoom is minScale times the fit zoom, e.g. 0.9 * 0.316 ≈ 0.285 for the sizes
            // above.
            minZoom =
                if (cropType == CropType.HORIZONTAL) {
                    minScale * (((vWidth.toFloat() / dWidth) / vHeight) * dHeight)
                } else {
                    ((vHeight.toFloat() / dHeight) / vWidth) * dWidth * minScale
                }
        }
    }

    /**
     * Rebuilds zoom and offsets from sourceFootageRect: the zoom is 1 over its larger side, so a
     * side of 0.5 gives savedZoom 2.
     */
    fun loadSavedLayout() {
        // bundle layout into initial adjustment

        resetData()

        val biggestSideOfSticker = if (sourceFootageRect.width < sourceFootageRect.height) {
            sourceFootageRect.height
        } else {
            sourceFootageRect.width
        }

        val newZoom = 1f / biggestSideOfSticker

        savedZoom = newZoom

        updateCropParams(savedZoom)

        val initialXFactor = (vWidth - (dWidth * savedScale)) * sourceFootageRect.x
        // This inverts saveCrop's syncX = (1 - syncWidth) * (translation / slack); 0/0 gives NaN,
        // which updateImageParams treats as zero.
        val initialX = initialXFactor / (1 - sourceFootageRect.width)

        val initialYFactor = (vHeight - (dHeight * savedScale)) * sourceFootageRect.y
        val initialY = initialYFactor / (1 - sourceFootageRect.height)

        updateImageParams(initialX, initialY)

        // Default arguments redraw at savedZoom with the offsets just set.
        positionDrawable()
    }

    /**
     * zoom is added to savedZoom, not multiplied: savedZoom 2 and zoom 1.3 give currentZoom 2.3,
     * and zoom 1 with no alignPoint is a plain drag.
     */
    fun positionDrawable(
        event: MotionEvent? = null,
        zoom: Float = 1f,
        alignPoint: PointF? = null,
        shouldCenterDrawable: Boolean = false
    ) {
        val newX: Float
        val newY: Float

        if (event != null) {
            newX = event.x - start.x
            newY = event.y - start.y
        } else {
            newX = 0f
            newY = 0f
        }

        try {
            currentZoom = savedZoom + zoom - 1

            updateCropParams(currentZoom)

            // Centering sets half the slack on the non-centered axis and 0 on the other; SQUARE
            // gets 0 on both.
            if (shouldCenterDrawable) {
                val (drawableDx, drawableDy) = getDrawableParams()

                imageDraggedX = if (cropType == CropType.VERTICAL) {
                    drawableDx / 2
                } else {
                    0f
                }

                imageDraggedY = if (cropType == CropType.HORIZONTAL) {
                    drawableDy / 2
                } else {
                    0f
                }
            } else {
                if (zoom == 1f && alignPoint == null) {
                    // Drag: base offset plus finger delta, clamped at once so the image cannot
                    // leave the view.
                    imageDraggedX = imageXOffset + newX
                    imageDraggedY = imageYOffset + newY

                    limitImageDrag()
                } else {
                    var relativeZoomX = newX
                    var relativeZoomY = newY

                    // The zoom shift keeps the view's middle steady on the centered axis; the
                    // non-zero centering offset picks that axis, and with neither non-zero the
                    // finger delta is used.
                    if (dy != 0f) {
                        relativeZoomX = -(zoom - 1) * (vWidth / 2 / savedZoom)
                    } else if (dx != 0f) {
                        relativeZoomY = -(zoom - 1) * (vHeight / 2 / savedZoom)
                    }

                    imageDraggedX =
                        relativeZoomX + (currentZoom * imageXOffset / savedZoom) + (alignPoint?.x
                            ?: 0f)
                    imageDraggedY =
                        relativeZoomY + (currentZoom * imageYOffset / savedZoom) + (alignPoint?.y
                            ?: 0f)

                    // Within 0.975..1.075 the zoom snaps to fill; fillMedia re-enters
                    // positionDrawable with shouldCenterDrawable, which skips this branch, so the
                    // snap does not recurse.
                    if (currentZoom >= 0.975f && currentZoom <= 1.075f) {
                        if (performVibrate) {
                            vibrationFeedback.vibrate(25L)
                            performVibrate = false

                            handler.postDelayed(
                                { performVibrate = true },
                                1000L
                            )
                        }

                        fillMedia()
                        return
                    }

                    val fitZoom = if (cropType == CropType.HORIZONTAL) {
                        ((vWidth.toFloat() / dWidth) / vHeight) * dHeight
                    } else {
                        ((vHeight.toFloat() / dHeight) / vWidth) * dWidth
                    }

                    // Within ±0.025 of the fit zoom it snaps to fit in the same way.
                    if (currentZoom <= fitZoom + 0.025f && currentZoom >= fitZoom - 0.025f) {
                        if (performVibrate) {
                            vibrationFeedback.vibrate(25L)
                            performVibrate = false

                            handler.postDelayed(
                                { performVibrate = true },
                                1000L
                            )
                        }

                        fitMedia()
                        return
                    }
                }
            }

            // Scale first, then translate, so the translation is in view pixels.
            customImageMatrix.setScale(savedScale, savedScale)
            customImageMatrix.postTranslate(
                dx + imageDraggedX,
                dy + imageDraggedY
            )
            image_thumb.imageMatrix = customImageMatrix
            image_thumb.invalidate()

            // Only in-range zooms become returnToZoom, which alignImage later animates back to.
            if (minZoom <= currentZoom && currentZoom <= maxZoom) {
                returnToZoom = currentZoom
            }

            // The video follows the image's zoom and position through scale factors about a pivot
            // rather than a translation.
            player_view?.let {

                /** Transform Video */
                val (videoScaleDx, videoScaleDy) = getVideoScale()

                /** Translate Video */
                val (translateX, translateY) = imageToVideoMatrix()

                customVideoMatrix.setScale(
                    videoScaleDx,
                    videoScaleDy,
                    translateX,
                    translateY
                )

                player_view.setTransform(customVideoMatrix)
                player_view.invalidate()
            }
        } catch (e: Exception) {
            // Any exception, which the message ties to a drawable not yet loaded, is logged, and
            // that frame is skipped.
            AppLogger.e(e, "ImageView drawable was not loaded yet")
        }
    }
}
