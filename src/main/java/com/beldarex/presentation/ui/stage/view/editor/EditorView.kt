package com.beldarex.presentation.ui.stage.view.editor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.beldarex.data.ImageLoader
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.view.ParentTouchInteraction
import com.beldarex.presentation.ui.stage.view.TouchEventOwner
import com.beldarex.presentation.ui.stage.view.editor.grid.EditorGridItemsCalculatorImpl
import com.beldarex.presentation.ui.stage.view.editor.grid.EditorGridManager
import com.beldarex.presentation.ui.stage.view.sceneId
import com.beldarex.presentation.ui.stage.view.sticker.BaseSticker
import com.beldarex.presentation.ui.stage.view.sticker.BrandLogoPlaceholder
import com.beldarex.presentation.ui.stage.view.sticker.ImageSticker
import com.beldarex.presentation.ui.stage.view.sticker.ImageStickerSticker
import com.beldarex.presentation.ui.stage.view.sticker.TextStyleSticker
import com.beldarex.presentation.ui.stage.view.sticker.VideoSticker
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel
import com.beldarex.presentation.ui.timeline.view.StickerSeekTime

/**
 * The stage of one scene: holds the sticker views, places them in fractions of its own size, passes
 * touches to the EditorTouchListener, draws the borders of selected stickers and the snap grid, and
 * plays the scene (the video sticker, or a timer when the scene has none).
 */
class EditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    internal val grid = EditorGridManager(this)
    private val gridItemsCalculator = EditorGridItemsCalculatorImpl(this)

    private var touchListener: EditorTouchListener? = null
    private var parentTouchInteraction: ParentTouchInteraction? = null
    private var storyboardParams: StoryboardParams? = null
    private var isTouchEnabled = true
    private var aspectRatio: AspectRatio? = null
    private var autoDesignerRect: Rect = DEFAULT_AUTODESIGNER_RECT
    private val scenePlaySimulator = ScenePlaySimulator()

    var autoDesigner: AutoDesigner? = null
        private set

    var onStageClickListener: (String) -> Unit = {}
        private set
    private var onBrandLogoPlaceholderClickListener: (String) -> Unit = {}
    private var onClickOutsideOfElements: () -> Unit = {}
    private var onSizeChangedListener: (Int) -> Unit = {}

    private var brandLogoPlaceholder: BrandLogoPlaceholder? = null
    private var isBrandLogoViewAdded = false

    /**
     * Off while a sticker is selected or pinched, so the pager does not take the gesture; the parent
     * is told each change, which holds or frees its touch lock.
     */
    var swipesEnabled: Boolean = true
        set(value) {
            field = value
            parentTouchInteraction?.onTouchUp(object : TouchEventOwner {
                override val containerView = this@EditorView
                override val isTouchLocked = !value
            })
        }

    val widthForSticker: Int
        get() = width

    val heightForSticker: Int
        get() = height

    val borderInteraction: EditorBorderInteraction = object : EditorBorderInteraction {
        override fun invalidateBorder() {
            invalidate()
        }
    }

    val autoDesignerInteraction: AutoDesignerInteraction = object : AutoDesignerInteraction {
        override fun invalidateStickers(forceClean: Boolean) {
            autoDesigner?.invalidate(textStickers(), autoDesignerRect, forceClean)
        }

        override fun invalidateCleanState(): Boolean? =
            autoDesigner?.calculateIsClean(textStickers(), autoDesignerRect)

        override fun isSceneClean(): Boolean = autoDesigner?.isClean ?: false
    }

    init {
        // Borders and the grid are drawn over the children.
        setWillNotDraw(false)
    }

    private fun stickers(): List<BaseSticker> = children.filterIsInstance<BaseSticker>().toList()

    private fun textStickers(): List<TextStyleSticker> = children.filterIsInstance<TextStyleSticker>().toList()

    private fun videoStickers(): List<VideoSticker> = children.filterIsInstance<VideoSticker>().toList()

    private fun findSticker(stickerId: String): BaseSticker? = stickers().firstOrNull { it.uiModel.id == stickerId }

    //region setup
    fun setParentTouchInteraction(interaction: ParentTouchInteraction) {
        parentTouchInteraction = interaction
    }

    fun setOnSizeChanged(listener: (Int) -> Unit) {
        onSizeChangedListener = listener
    }

    fun setOnStageClickListener(listener: (String) -> Unit) {
        onStageClickListener = listener
    }

    fun setOnBrandLogoPlaceholderClickListener(listener: (String) -> Unit) {
        onBrandLogoPlaceholderClickListener = listener
    }

    fun setOnClickOutsideOfElements(listener: () -> Unit) {
        onClickOutsideOfElements = listener
    }

    fun setStickerPositionMin(stickerPositionMin: Float) {
        touchListener = EditorTouchListener(stickerPositionMin, this, grid)
    }

    fun setStoryboardParams(params: StoryboardParams) {
        if (storyboardParams == params) return
        storyboardParams = params
        autoDesigner = AutoDesignerImpl(params)
    }

    fun setTouchEnabled(isEnabled: Boolean) {
        isTouchEnabled = isEnabled
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
    }

    fun setAutoDesignerRect(rect: Rect?) {
        autoDesignerRect = rect ?: DEFAULT_AUTODESIGNER_RECT
    }

    fun forceLayoutChange() {
        requestLayout()
        post { placeStickersDeferred(this) }
    }
    //endregion

    //region stickers
    fun addImageSticker(sticker: ImageSticker) = addSticker(sticker)

    internal fun addImageStickerSticker(sticker: ImageStickerSticker) = addSticker(sticker)

    fun addTextStyleSticker(sticker: TextStyleSticker) = addSticker(sticker)

    fun addVideoSticker(sticker: VideoSticker) = addSticker(sticker)

    private fun addSticker(sticker: BaseSticker) {
        addView(sticker.view, LayoutParams(0, 0))
        sticker.bind()
        // Before the first layout the size is 0; the stickers are placed once it is known.
        if (width > 0 && height > 0) {
            sticker.placeSticker(widthForSticker, heightForSticker)
        }
    }

    fun removeSticker(stickerId: String) {
        findSticker(stickerId)?.let { removeView(it.view) }
    }

    fun updateImageSticker(model: ImageStickerUIModel, imageLoader: ImageLoader, storyboardParams: StoryboardParams) {
        (findSticker(model.id) as? ImageSticker)?.apply {
            updateUIModel(model, imageLoader, storyboardParams)
            placeSticker(widthForSticker, heightForSticker)
        }
    }

    internal fun updateImageStickerSticker(model: ImageStickerStickerUIModel, imageLoader: ImageLoader, storyboardParams: StoryboardParams) {
        (findSticker(model.id) as? ImageStickerSticker)?.apply {
            updateUIModel(model, imageLoader, storyboardParams)
            placeSticker(widthForSticker, heightForSticker)
        }
    }

    fun updateTextStyleSticker(model: TextStyleStickerUIModel) {
        (findSticker(model.id) as? TextStyleSticker)?.updateUIModel(model)
    }

    fun updateVideoSticker(
        model: VideoStickerUIModel,
        eventPlayReady: Event<Boolean>,
        eventPlayProgress: Event<Int>,
        eventPlayFinished: Event<Unit>,
        imageLoader: ImageLoader,
        storyboardParams: StoryboardParams
    ) {
        (findSticker(model.id) as? VideoSticker)?.apply {
            updateUIModel(model, eventPlayReady, eventPlayProgress, eventPlayFinished, imageLoader, storyboardParams)
            placeSticker(widthForSticker, heightForSticker)
        }
    }

    private fun placeStickers() {
        if (width == 0 || height == 0) return
        stickers().forEach { it.placeSticker(widthForSticker, heightForSticker) }
        autoDesignerInteraction.invalidateStickers(false)
    }
    //endregion

    //region brand logo
    fun setBrandLogoViewAdded(isAdded: Boolean) {
        isBrandLogoViewAdded = isAdded
        if (!isAdded) brandLogoPlaceholder = null
    }

    fun setShowBrandLogoPlaceholder(show: Boolean) {
        if (show && !isBrandLogoViewAdded) {
            val placeholder = BrandLogoPlaceholder(context) { onBrandLogoPlaceholderClickListener(sceneId) }
            addView(placeholder, LayoutParams(placeholder.layoutParams).apply {
                topToTop = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topMargin = placeholder.margins
                marginEnd = placeholder.margins
            })
            brandLogoPlaceholder = placeholder
            isBrandLogoViewAdded = true
        } else if (!show && isBrandLogoViewAdded) {
            brandLogoPlaceholder?.let { removeView(it) }
            brandLogoPlaceholder = null
            isBrandLogoViewAdded = false
        }
    }
    //endregion

    //region playback
    fun prepareTexture() {
        videoStickers().forEach { it.prepareTextureView() }
    }

    fun initPlayer() {
        videoStickers().forEach { it.addPlayer() }
    }

    fun releasePlayer() {
        videoStickers().forEach { it.releasePlayer() }
    }

    fun stopAllVideos() {
        videoStickers().forEach { it.stop() }
        scenePlaySimulator.reset()
    }

    fun seekAllViewsTo(seekTime: StickerSeekTime, isPlaying: Boolean, bubblesToDisplay: List<String>) {
        stickers().forEach { it.seekTo(seekTime, isPlaying, bubblesToDisplay) }
    }

    /**
     * A scene with a video plays the video, which sends the events itself; a scene without one
     * is timed by the simulator over its duration.
     */
    fun playScene(
        shouldPlay: Boolean,
        playProgressEvent: Event<Int>?,
        playFinishedEvent: Event<Unit>?,
        playReadyEvent: Event<Boolean>?,
        duration: Float?,
        startTime: Long?
    ) {
        val video = videoStickers().firstOrNull()
        if (!shouldPlay) {
            video?.pause()
            scenePlaySimulator.pause()
            return
        }
        if (video != null && playReadyEvent != null && playProgressEvent != null && playFinishedEvent != null) {
            video.play(startTime ?: 0L, playReadyEvent, playProgressEvent, playFinishedEvent)
        } else if (playProgressEvent != null) {
            playReadyEvent?.value = true
            scenePlaySimulator.play(playProgressEvent, playFinishedEvent, duration ?: 0f, startTime ?: 0L)
        }
    }
    //endregion

    //region touch and drawing
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = touchListener
        val isAllowed = isTouchEnabled && (parentTouchInteraction?.isInteractionAllowed(sceneId) ?: true)
        if (!isAllowed || listener == null) {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                onClickOutsideOfElements()
            }
            return true
        }
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            grid.updateItems(gridItemsCalculator.calculate(storyboardParams?.stageNudge ?: 0f, stickers()))
        }
        return listener.onTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onSizeChangedListener(w)
        // Placing changes the children's layout params, which may not be done inside a layout pass.
        post { placeStickersDeferred(this) }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        children.forEach { child ->
            if (child is EditorBorderView && child.isBorderVisible() && child is BaseSticker) {
                if (!child.hasFakeBorderPosition) child.invalidateBorderPosition()
                val border = child.borderPosition
                canvas.save()
                canvas.rotate(border.rotate, (border.left + border.right) / 2, (border.top + border.bottom) / 2)
                canvas.drawRect(border.left, border.top, border.right, border.bottom, child.rectPaint)
                canvas.restore()
            }
        }
        grid.draw(canvas)
    }
    //endregion

    companion object {
        /**
         * Run from a posted runnable, once the view has its size.
         */
        @JvmStatic
        fun placeStickersDeferred(editorView: EditorView) {
            editorView.placeStickers()
        }
    }
}
