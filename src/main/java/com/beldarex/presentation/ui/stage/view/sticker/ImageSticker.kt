/*
 * An image sticker view for the stage editor. It loads its picture, with background effects,
 * through BackgroundEffectsManager, and lets the user pan and zoom that picture inside a fixed
 * frame via CropAndFitCalculator. initUIModel must run first because uiModel is lateinit: it binds
 * model signals, switches to matrix scaling, seeds the calculator with the saved rects and zoom
 * limits, then loads the image and restores the saved layout. Drag and scale gestures move the
 * drawable, and gesture ends call alignImage. saveData writes the resulting rects back into the
 * model and reports whether the last gesture was a drag or a scale.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.RequestManager
import com.beldarex.data.ImageLoader
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setBackgroundColorSafe
import com.beldarex.presentation.ui.base.state.bind
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.image.BackgroundEffectsManager
import com.beldarex.presentation.ui.stage.view.editor.EditorChild
import com.beldarex.presentation.ui.stage.view.editor.EditorView
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.SupportsBackgroundEffects
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@SuppressLint("ViewConstructor")
class ImageSticker(stickerId: Int, context: Context, requestManager: RequestManager) : AppCompatImageView(context),
    BaseSticker, EditorChild, CropAndFitInteraction, KoinComponent {

    override val view: ImageSticker get() = this

    private val mediaCacheProvider: MediaCacheProvider by inject()

    private val backgroundEffectsManager: BackgroundEffectsManager

    init {
        // The manager is given a function reference, so the source path is resolved again on every
        // load rather than fixed here.
        backgroundEffectsManager = BackgroundEffectsManager(
            requestManager,
            this,
            ::getImageSourcePath,
        )
        setId(stickerId)
        // FIT_XY applies only until initUIModel switches the view to MATRIX.
        scaleType = ImageView.ScaleType.FIT_XY
    }

    override lateinit var uiModel: ImageStickerUIModel

    // Prefers the validated cached file and falls back to the model's url.
    internal fun getImageSourcePath(model: SupportsBackgroundEffects): String =
        model.sourceHash?.let { mediaCacheProvider.validatedFilePathOrNullOf(it) } ?: model.url

    override var cornerSize: Float = 0f
    override val isDraggable: Boolean = false
    override val isRotationEnabled: Boolean = false
    override val isDoubleClickEnabled: Boolean = false

    override val isChildSelected: Boolean
        get() = isSelected

    /**
     * Converts the model's fractional rect into parent pixels. For example, with x 0.25, width 0.5
     * and a parent width of 800, the horizontal hit range is 200..600, and both edges count as
     * inside.
     */
    private fun isClickedOnValidArea(x: Float, y: Float): Boolean {
        val leftX = uiModel.rect.x * getParentWidth()
        val rightX = (uiModel.rect.x + uiModel.rect.width) * getParentWidth()
        val topY = uiModel.rect.y * getParentHeight()
        val bottomY = (uiModel.rect.y + uiModel.rect.height) * getParentHeight()
        return x in leftX..rightX && y in topY..bottomY
    }

    private fun getParentHeight(): Int {
        val parent = parent as? EditorView
        // Without an EditorView parent the size is 1, so the fractions are compared directly
        // against touch pixels.
        return parent?.heightForSticker ?: 1
    }

    private fun getParentWidth(): Int {
        val parent = parent as? EditorView
        return parent?.widthForSticker ?: 1
    }

    override val rectPaint = Paint().let {
        it.color = context.themeColor(R.attr.colorAccent)
        it.style = Paint.Style.STROKE
        it.strokeWidth = 5.toPx
        return@let it
    }
    override val cornerPaint = Paint().let {
        it.color = context.themeColor(R.attr.colorAccent)
        it.strokeWidth = 10.toPx
        return@let it
    }

    /**
     * Set by onScaled and cleared by onScrolled; saveData uses it to choose SCALE or DRAG.
     */
    private var isScaled = false

    private var cropCalculator =
        CropAndFitCalculator(
            this,
            this,
        )

    override fun handleDownEvent(x: Float, y: Float): Boolean {
        return isClickedOnValidArea(x, y)
    }

    override fun bind() {
        super.bind()
        uiModel.bgColorChanged.bind(this) { color ->
            setBackgroundColorSafe(color)
        }
        // After a layer change the image is reloaded and repositioned from the calculator's
        // current state, not from the saved layout.
        uiModel.onCompositionLayersChanged.bind(this) {
            backgroundEffectsManager.load(uiModel) {
                cropCalculator.initViewValues(
                    width, height, it
                )
                cropCalculator.positionDrawable()
            }
        }
    }

    fun updateUIModel(model: ImageStickerUIModel, imageLoader: ImageLoader, storyboardParams: StoryboardParams) {
        initUIModel(model, imageLoader, storyboardParams)
    }

    fun initUIModel(model: ImageStickerUIModel, imageLoader: ImageLoader, storyboardParams: StoryboardParams) {
        uiModel = model
        bind()
        // MATRIX lets the calculator's image matrix control placement and zoom.
        scaleType = ImageView.ScaleType.MATRIX

        // The rects must be set before the load callback, because loadSavedLayout rebuilds the
        // position from them.
        cropCalculator.setRectValues(
            uiModel.sourceFootageRect, uiModel.innerMediaRect
        )
        cropCalculator.setMaxZoom(storyboardParams.mediaMaxScale)
        cropCalculator.minScale = storyboardParams.mediaMinScale

        setBackgroundColorSafe(uiModel.bgColor)

        backgroundEffectsManager.load(uiModel) {
            cropCalculator.initViewValues(
                width, height, it
            )
            cropCalculator.loadSavedLayout()
        }

        // Mirrors external selection changes onto the view and redraws so the selection frame
        // paints.
        uiModel.selectedStateChanged.bind(this) {
            uiModel.selected = it
            isSelected = uiModel.selected
            invalidate()
        }
    }

    override fun onClicked() {
        // Clicks are ignored until the calculator has its view values. It also stops when the
        // model currently forbids touches.
        if (!cropCalculator.isReadyToDrag) return
        if (!uiModel.onStickerTouchAllowed.invoke()) return
        uiModel.selected = !uiModel.selected
        isSelected = uiModel.selected
        uiModel.onStickerClick.invoke()
    }

    override fun onTouchUp() {
        uiModel.drag = false
    }

    override fun onDragging(event: MotionEvent) {
        if (!cropCalculator.isReadyToDrag) return
        // Only the first move of a gesture records the start point; the drag flag, cleared in
        // onTouchUp and onScrolled, keeps later moves from resetting it.
        if (!uiModel.drag) {
            cropCalculator.setStartDrag(event.x, event.y)
        }
        uiModel.drag = true

        cropCalculator.positionDrawable(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reads uiModel, so initUIModel must have run before the first layout pass; the saved
        // layout is re-fitted to the new size.
        cropCalculator.setRectValues(uiModel.sourceFootageRect, uiModel.innerMediaRect)
        cropCalculator.initViewValues(w, h)
        cropCalculator.loadSavedLayout()
    }

    override fun onScaling(scale: Float) {
        if (!cropCalculator.isReadyToDrag) return
        // A NaN scale factor is dropped rather than passed into the matrix.
        if (!scale.isNaN()) {
            cropCalculator.positionDrawable(null, scale)
        }
    }

    override fun onScrolled() {
        uiModel.drag = false
        isScaled = false
        cropCalculator.alignImage(this)
    }

    override fun onScaled(scale: Float) {
        isScaled = true
        cropCalculator.alignImage(this)
    }

    override fun saveData(
        sfRect: Rect, imRect: Rect, scaleType: MediaScaleType, scalePercent: Int
    ) {
        // Copies are stored so later changes to the calculator's rects do not alter the model's
        // saved values.
        uiModel.innerMediaRect = imRect.copy()
        uiModel.sourceFootageRect = sfRect.copy()
        uiModel.onImageCropped(if (isScaled) AnalyticsCropType.SCALE else AnalyticsCropType.DRAG, scaleType, scalePercent)
    }

}
