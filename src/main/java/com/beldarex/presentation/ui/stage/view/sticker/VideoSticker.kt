/*
 * Shows a video sticker on the editor stage as a thumbnail image plus a TextureView, and hands all
 * playback to a MediaPlayerController picked once at construction. initUIModel must run before any
 * touch, bind or crop callback, because uiModel is lateinit. It binds UI-model events, sets up
 * CropAndFitCalculator with the saved rects and scale limits, and loads a thumbnail whose success
 * restores the saved crop. Drag and scale gestures from the editor go into the calculator, and
 * saveData receives crop results back into the UI model.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.SurfaceTexture
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.data.ImageLoader
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setBackgroundColorSafe
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.state.bind
import com.beldarex.presentation.ui.base.view.CornerStrokeView
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.stage.view.editor.EditorChild
import com.beldarex.presentation.ui.stage.view.editor.EditorView
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel
import com.beldarex.presentation.ui.timeline.view.StickerSeekTime
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The constructor takes a sticker id and a mode flag, so this view has no standard XML constructor
 * and is only created in code.
 */
@SuppressLint("ViewConstructor")
class VideoSticker(stickerId: Int, context: Context, isWysiwygEnabled: Boolean) : ConstraintLayout(context), BaseSticker, EditorChild,
    CropAndFitInteraction, KoinComponent {

    override var cornerSize = 0f
    override val isDoubleClickEnabled = false
    override val isDraggable = false
    override val isRotationEnabled = false
    /**
     * Records whether the last gesture was a scale, so saveData reports SCALE rather than DRAG.
     * onScaled sets it and onScrolled clears it.
     */
    private var isScaled = false
    override lateinit var uiModel: VideoStickerUIModel

    val containerView: View = this

    /**
     * Lazy because this initializer is declared before the init block, so an eager findViewById
     * would run before the layout is inflated.
     */
    private val cropCalculator by lazy { CropAndFitCalculator(this, findViewById(R.id.video_thumb), findViewById(R.id.player_view)) }

    /**
     * This paint is shared with the CornerStrokeView in init, so changing it also changes the
     * corner outline.
     */
    override val rectPaint = Paint().apply {
        color = context.themeColor(R.attr.colorAccent)
        style = Paint.Style.STROKE
        strokeWidth = 5.toPx
    }
    override val cornerPaint = Paint().apply {
        color = context.themeColor(R.attr.colorAccent)
        strokeWidth = 10.toPx
    }

    /**
     * Assigned exactly once in init, depending on the mode flag; every playback call below
     * delegates to it.
     */
    private val playerController: MediaPlayerController

    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_sticker, this)

        // In WYSIWYG mode the player surface is drawn above the thumbnail instead of beneath it.
        if (isWysiwygEnabled) {
            findViewById<TextureView>(R.id.player_view).bringToFront()
        }
        findViewById<CornerStrokeView>(R.id.corner).setPaint(rectPaint)
        this.id = stickerId

        // ViewGroups skip their own draw pass by default; this re-enables it, so the invalidate
        // calls after selection changes lead to a redraw.
        setWillNotDraw(false)
        playerController = if (isWysiwygEnabled) {
            // Both constructor arguments are resolved from Koin through KoinComponent.get.
            WysiwygMediaPlayerController(get(), get())
        } else {
            LegacyMediaPlayerController(get(), findViewById(R.id.video_thumb), findViewById(R.id.player_view))
        }
    }

    /**
     * Takes effect only once prepareTextureView attaches it to the player view.
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // Setting a surface can throw after the player is released, so the error is logged
            // rather than allowed to crash the texture callback.
            try {
                playerController.setSurface(Surface(surface))
            } catch (fatException: Throwable) {
                AppLogger.error("Can't set surface when player is released")
            }
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            // On a surface resize, the calculator is re-seeded with the sticker's own size, not
            // the surface size, and the drawable is repositioned.
            cropCalculator.initViewValues(this@VideoSticker.width, this@VideoSticker.height)
            cropCalculator.positionDrawable()
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // The thumbnail is shown again so the sticker isn't blank while no surface exists.
            findViewById<AppCompatImageView>(R.id.video_thumb).visible()
            try {
                playerController.setSurface(null)
            } catch (fatException: Throwable) {
                AppLogger.error("Can't set surface when player is released")
            }
            // Returning true lets TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

        }
    }

    override val rotationDegrees: Float
        get() = super<EditorChild>.rotationDegrees

    override val view: VideoSticker
        get() = this

    override fun handleDownEvent(x: Float, y: Float): Boolean {
        return isClickedOnValidArea(x, y)
    }

    /**
     * Falls back to 1 when the parent isn't an EditorView; the hit ranges then stay in the rect's
     * fractional units.
     */
    private fun getParentHeight(): Int {
        return (parent as? EditorView)?.heightForSticker ?: 1
    }

    private fun getParentWidth(): Int {
        return (parent as? EditorView)?.widthForSticker ?: 1
    }

    /**
     * For example, with rect.x 0.2, width 0.5 and a parent width of 1000, xRange is 200..700, so a
     * touch at x 650 counts if y also falls inside its range.
     */
    private fun isClickedOnValidArea(x: Float, y: Float): Boolean {
        val xRange = uiModel.rect.x * getParentWidth()..(uiModel.rect.x + uiModel.rect.width) * getParentWidth()
        val yRange = uiModel.rect.y * getParentHeight()..(uiModel.rect.y + uiModel.rect.height) * getParentHeight()
        return x in xRange && y in yRange
    }

    override fun bind() {
        super<BaseSticker>.bind()
        uiModel.bgColorChanged.bind(this) {
            view.setBackgroundColorSafe(it)
        }
    }

    fun play(startTime: Long, eventVideoReady: Event<Boolean>, eventPlayProgress: Event<Int>, eventPlayFinished: Event<Unit>) {
        playerController.play(startTime, eventVideoReady, eventPlayProgress, eventPlayFinished)
    }

    fun prepareTextureView() {
        findViewById<TextureView>(R.id.player_view).surfaceTextureListener = surfaceTextureListener
    }

    fun stop(shouldUpdateTimeline: Boolean = false) {
        playerController.stop(shouldUpdateTimeline)
    }

    fun pause() {
        playerController.pause()
    }

    fun addPlayer() {
        playerController.addPlayer()
    }

    fun releasePlayer() {
        playerController.releasePlayer()
    }

    /**
     * Returns null when no cached thumbnail exists for this source hash and start time.
     */
    private fun getCachedThumbnailUrl(uiModel: VideoStickerUIModel): String? =
        ThumbnailProvider.instance.getThumbnailPathIfExist(uiModel.sourceHash, uiModel.startTime)

    fun initUIModel(
        model: VideoStickerUIModel,
        eventPlayReady: Event<Boolean>,
        eventPlayProgress: Event<Int>,
        eventPlayFinished: Event<Unit>,
        imageLoader: ImageLoader,
        storyboardParams: StoryboardParams
    ) {
        // Must be assigned before bind and the calculator setup, which both read uiModel.
        this.uiModel = model
        playerController.initUIModel(model, eventPlayReady, eventPlayProgress, eventPlayFinished)

        bind()
        // The calculator gets the saved rects and limits before the image load, so the onSuccess
        // callback can restore a complete layout.
        cropCalculator.setRectValues(uiModel.sourceFootageRect, uiModel.innerMediaRect)
        cropCalculator.setMaxZoom(storyboardParams.mediaMaxScale)
        cropCalculator.minScale = storyboardParams.mediaMinScale
        setBackgroundColorSafe(uiModel.bgColor)
        // MATRIX leaves the thumbnail's placement to the image matrix instead of a built-in fit
        // mode.
        findViewById<AppCompatImageView>(R.id.video_thumb).scaleType = ImageView.ScaleType.MATRIX
        // On a cache miss, thumbnail generation is queued and the model's own thumb URL is used
        // meanwhile.
        val thumbUrl = getCachedThumbnailUrl(model) ?: run {
            ThumbnailProvider.instance
                .storeThumbQueued(uiModel.sourceHash, uiModel.url, uiModel.startTime, context)
            model.thumb
        }
        // Once the image is loaded, its drawable's size is available, so the saved crop is
        // restored against it.
        imageLoader.load(
            into = findViewById(R.id.video_thumb),
            url = thumbUrl,
            onSuccess = {
                cropCalculator.initViewValues(width, height, it)
                cropCalculator.loadSavedLayout()
            }
        )

        // Keeps the model's selected flag and the view's selected state equal, then redraws.
        uiModel.selectedStateChanged.bind(this) {
            uiModel.selected = it
            isSelected = uiModel.selected
            invalidate()
        }

        // Mute state is applied and followed only when the source has audio.
        if (uiModel.hasAudio) {
            playerController.setMuted(uiModel.muted)
            uiModel.mutedChanged.bind(this) {
                playerController.setMuted(it)
            }
        }
    }

    /**
     * Reruns the full initialization, including every bind call, with the new model.
     */
    fun updateUIModel(
        model: VideoStickerUIModel,
        eventPlayReady: Event<Boolean>,
        eventPlayProgress: Event<Int>,
        eventPlayFinished: Event<Unit>,
        imageLoader: ImageLoader,
        storyboardParams: StoryboardParams
    ) {
        initUIModel(model, eventPlayReady, eventPlayProgress, eventPlayFinished, imageLoader, storyboardParams)
    }

    override fun placeSticker(width: Int, height: Int) {
        super<BaseSticker>.placeSticker(width, height)
    }

    override val isChildSelected: Boolean
        get() = isSelected

    override fun onScaled(scale: Float) {
        isScaled = true
        cropCalculator.alignImage(this)
    }

    override fun onScrolled() {
        uiModel.drag = false
        isScaled = false
        cropCalculator.alignImage(this)
    }

    override fun onScrolled(dX: Float) {
        super<EditorChild>.onScrolled(dX)
    }

    override fun onScrolling() {
        super<EditorChild>.onScrolling()
    }

    override fun onClicked() {
        // Taps are ignored while the model disallows touches; otherwise selection toggles and the
        // model is told about the click.
        if (!uiModel.onStickerTouchAllowed()) {
            return
        }
        uiModel.selected = !uiModel.selected
        isSelected = uiModel.selected
        uiModel.onStickerClick()
        invalidate()
    }

    override fun onClicked(x: Float, y: Float) {
        // Gestures are ignored until the calculator reports it is ready to drag.
        if (!cropCalculator.isReadyToDrag) return
        uiModel.drag = false
        onClicked()
    }

    override fun onDoubleClicked() {
        super<EditorChild>.onDoubleClicked()
    }

    override fun onScaling(percentageScaled: Float) {
        if (!cropCalculator.isReadyToDrag) return
        // A NaN percentage would corrupt the drawable position, so it is dropped.
        if (percentageScaled.isNaN()) return
        cropCalculator.positionDrawable(null, percentageScaled)
    }

    override fun onRotated(newDegrees: Float) {
        super<EditorChild>.onRotated(newDegrees)
    }

    override fun onRotating(rotatedAngleInDegrees: Float) {
        super<EditorChild>.onRotating(rotatedAngleInDegrees)
    }

    override fun onDragging(event: MotionEvent) {
        if (!cropCalculator.isReadyToDrag) return
        // The drag start is recorded only on the first move of a gesture; onTouchUp, onScrolled
        // and onClicked reset the flag.
        if (!uiModel.drag) {
            cropCalculator.setStartDrag(event.x, event.y)
        }
        uiModel.drag = true
        cropCalculator.positionDrawable(event)
    }

    override fun onStickerSizeChanged(xPlaceholder: Float, yPlaceholder: Float, widthPlaceholder: Float, heightPlaceholder: Float) {
        super<EditorChild>.onStickerSizeChanged(xPlaceholder, yPlaceholder, widthPlaceholder, heightPlaceholder)
    }

    override fun onStickerPlaced() {
        super<BaseSticker>.onStickerPlaced()
    }

    override fun onTouchUp() {
        uiModel.drag = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playerController.onDetachedFromWindow()
    }

    /**
     * While playing, seeks are skipped and the player keeps its own position.
     */
    override fun seekTo(seekTime: StickerSeekTime, isPlaying: Boolean, bubblesToDisplay: List<String>) {
        if (!isPlaying) {
            playerController.seekPlayerTo(seekTime.absoluteTime)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A size change re-seeds the calculator and reapplies the saved crop layout.
        cropCalculator.initViewValues(w, h)
        cropCalculator.loadSavedLayout()
    }

    override fun saveData(sfRect: Rect, imRect: Rect, scaleType: MediaScaleType, scalePercent: Int) {
        // Copies are stored, so later changes to the passed rects don't alter the model.
        uiModel.innerMediaRect = imRect.copy()
        uiModel.sourceFootageRect = sfRect.copy()
        uiModel.onVideoCropped(if (isScaled) AnalyticsCropType.SCALE else AnalyticsCropType.DRAG, scaleType, scalePercent)
    }

}
