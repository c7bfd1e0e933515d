/*
 * Shows a text sticker in a WebView and drives the page script, turning editor touches, pinches
 * and timeline seeks into updates on a TextStyleStickerUIModel. Script work is expressed as
 * JSAction values. Init loads the sticker page, the page-finished callback sends Globals with the
 * assets JSON, and queued actions are then drained one per evaluateJavascript callback. Geometry
 * is kept as fractions of the parent EditorView's sticker area and turned into pixels for hit
 * tests and pivots. initUIModel must run first, because it sets the lateinit model and storyboard
 * parameters.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.webkit.WebView
import android.webkit.WebViewClient
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.repository.assets.FileDownloaderRepository
import com.beldarex.presentation.extensions.bind
import com.beldarex.presentation.ui.base.state.bind
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.isVisible
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.stage.view.editor.AutoDesignerInteraction
import com.beldarex.presentation.ui.stage.view.editor.EditorBorderInteraction
import com.beldarex.presentation.ui.stage.view.editor.EditorBorderView
import com.beldarex.presentation.ui.stage.view.editor.EditorChild
import com.beldarex.presentation.ui.stage.view.editor.EditorChildBorderPosition
import com.beldarex.presentation.ui.stage.view.editor.EditorView
import com.beldarex.presentation.ui.stage.view.editor.update
import com.beldarex.presentation.ui.stage.view.sticker.js.JavaScriptInterface
import com.beldarex.presentation.ui.stage.view.sticker.js.TextStickerApi
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.global.StickerResourcesDelegate
import com.beldarex.presentation.ui.timeline.view.StickerSeekTime
import java.util.LinkedList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Inclusive at both ends: with limits 0.5 and 3, a scale of 3.0 passes and 3.01 fails.
 */
internal fun StoryboardParams.isScaleInRange(newScale: Double): Boolean {
    val min = stickerScaleMin
    val max = stickerScaleMax
    return newScale in min.toDouble()..max.toDouble()
}

class TextStyleSticker constructor(
    stickerId: Int,
    context: Context,
    private val interaction: EditorBorderInteraction,
    private val autoDesignerInteraction: AutoDesignerInteraction
) : WebView(context), BaseSticker, EditorBorderView,
    EditorChild, KoinComponent, JavaScriptInterface.Interaction {

    /**
     * Each case is a singleton object, so the one-shot set and the queue compare actions by
     * identity.
     */
    sealed class JSAction {
        object Init : JSAction()
        object Globals : JSAction()
        object ChangeAnimationRect : JSAction()
        object Play : JSAction()
        object CalculateRect : JSAction()
        object UpdateRect : JSAction()
        object Render : JSAction()
        object ChangeText : JSAction()
        object ChangeStyle : JSAction()

        object ChangeFont : JSAction()
        object ChangeScale : JSAction()
        object ChangeDropShadow : JSAction()
    }

    /**
     * This flag, prevRelativeTime and seekMovedToStickerEnd carry state from one seekTo call to
     * the next.
     */
    private var animationInProgress: Boolean = false
    private var prevRelativeTime = 0L
    private var seekMovedToStickerEnd = false
    /**
     * Filled from the text sticker resources before Init is queued, then sent to the page by
     * Globals.
     */
    private var assetsJson: String = ""
    private lateinit var storyboardParams: StoryboardParams
    override lateinit var uiModel: TextStyleStickerUIModel

    private val javascriptInterface = JavaScriptInterface(this)

    private val textStickerApi = TextStickerApi()

    override val borderPosition = EditorChildBorderPosition()

    /**
     * Captured from the view's translation at construction time.
     */
    override var originTranslationX: Float = translationX
    override var originTranslationY: Float = translationY

    override var cornerSize: Float = 0f
    override var hasFakeBorderPosition: Boolean = false
    override val isDraggable: Boolean = true
    override val isRotationEnabled: Boolean = false

    override val rectPaint = Paint()
    override val cornerPaint = Paint()

    private val fileDownloaderRepository: FileDownloaderRepository by inject()

    /**
     * Actions waiting either for Init and Globals or for the actions ahead of them, oldest first.
     */
    private val jsActions = LinkedList<JSAction>()
    /**
     * Records which of Init and Globals have been issued; once it holds both, actions can run
     * directly.
     */
    private val jsOneShotActions = LinkedHashSet<JSAction>()

    /**
     * Set by onAutoDesigner and onPlaceSticker; nothing in this class sets it back to false.
     */
    var isReady = false

    init {
        id = stickerId
        setBackgroundColor(Color.TRANSPARENT)
        webViewClient = object : WebViewClient() {
            // Globals can only follow a loaded page, and repeated page-finished callbacks are
            // ignored because Globals is one-shot.
            override fun onPageFinished(view: WebView, weburl: String) {
                runJSAction(JSAction.Globals)
            }
        }
        isHapticFeedbackEnabled = true
        settings.run {
            javaScriptEnabled = true
            useWideViewPort = false
            loadWithOverviewMode = true
            // Script is enabled so that evaluateJavascript calls and the JSInterface bridge work.
            allowFileAccess = true
        }
        // Exposes javascriptInterface to page script as JSInterface, so its uiModel must be kept
        // in step with this view's.
        addJavascriptInterface(javascriptInterface, "JSInterface")
    }

    /**
     * Converts a pixel coordinate to a fraction of the parent width: 270 px in a 1080 px area
     * gives 0.25.
     */
    private fun calculateNewX(x: Float): Float = x.div(getParentWidth())

    private fun calculateNewY(y: Float): Float = y.div(getParentHeight())

    /**
     * Puts the pivot at the center of userRect, measured inside animationRect, then scales it to
     * pixels. With animationRect x 0.1 and width 0.5, userRect x 0.2 and width 0.2, and a 500 px
     * view: (0.2 - 0.1 + 0.1) / 0.5 × 500 = 200.
     */
    private fun calculatePivot() {
        pivotX = uiModel.run {
            (userRect.x - animationRect.x + (userRect.width / 2)) / (animationRect.width) * measuredWidth
        }
        pivotY = uiModel.run {
            (userRect.y - animationRect.y + (userRect.height / 2)) / (animationRect.height) * measuredHeight
        }
    }

    /**
     * Falls back to 1 outside an EditorView, so fractions then equal pixel values.
     */
    private fun getParentHeight(): Int = (parent as? EditorView)?.heightForSticker ?: 1

    private fun getParentWidth(): Int = (parent as? EditorView)?.widthForSticker ?: 1

    internal fun invalidateBorder() {
        interaction.invalidateBorder()
    }

    private fun performAction(action: JSAction) {
        // Every action except Init becomes a script string built from the model and the parent
        // size.
        val call = when (action) {
            JSAction.Init -> {
                // Returns without evaluateJavascript, so nothing is dequeued here; the queue
                // starts moving once Globals completes.
                loadUrl(fileDownloaderRepository.getStickerRoot())
                return
            }
            JSAction.Globals -> textStickerApi.globals(assetsJson)
            JSAction.Play -> textStickerApi.runSticker()
            JSAction.ChangeAnimationRect -> {
                textStickerApi.changeAnimationRect(uiModel, getParentWidth(), getParentHeight())
            }
            JSAction.CalculateRect -> {
                textStickerApi.calculateRect(uiModel, getParentWidth(), getParentHeight())
            }
            JSAction.UpdateRect -> textStickerApi.updateRect(uiModel, getParentWidth(), getParentHeight())
            JSAction.Render -> textStickerApi.render(uiModel, getParentWidth(), getParentHeight())
            JSAction.ChangeText -> {
                textStickerApi.changeText(uiModel, getParentWidth(), getParentHeight())
            }
            JSAction.ChangeStyle -> textStickerApi.changeStyle(uiModel, getParentWidth(), getParentHeight())

            JSAction.ChangeFont -> textStickerApi.changeFont(uiModel, getParentWidth(), getParentHeight())
            JSAction.ChangeScale -> textStickerApi.changeScale(uiModel, getParentWidth(), getParentHeight())
            JSAction.ChangeDropShadow -> textStickerApi.changeDropShadow(uiModel, getParentWidth(), getParentHeight())
        }
        // The completion callback starts the next queued action, so queued actions run one after
        // another in order.
        evaluateJavascript(call) { runNextJSAction() }
    }

    override fun bind() {
        super.bind()
        // Refreshes from the model reuse update, so they pass through the same JS queue.
        uiModel.refreshSticker.bind(this) { saveOption ->
            update(saveOption)
        }
        uiModel.changeCleanState.bind(this) {
            updateCleanState()
        }
        // Passes notifyProgress false, so a scale driven by progress is not written back to
        // scaleChangingByPinch.
        uiModel.scaleChangingByProgress.bind(this) { value ->
            onScaling(value.toFloat(), false)
        }
        uiModel.selectedStateChanged.bind(this) { value ->
            uiModel.selected = value
            invalidateBorder()
        }
    }

    override val view: TextStyleSticker
        get() = this

    /**
     * Claims the touch only when the view is visible and the point lies within userRect.
     */
    override fun handleDownEvent(x: Float, y: Float): Boolean =
        isVisible() && isClickedOnValidArea(x, y)

    fun initUIModel(
        model: TextStyleStickerUIModel,
        resourceDelegate: StickerResourcesDelegate,
        storyboardParams: StoryboardParams,
        selected: Boolean
    ) {
        // The model and storyboard parameters are assigned before any binding, because the
        // callbacks read these lateinit fields.
        this.uiModel = model
        this.storyboardParams = storyboardParams
        // When the resources arrive, Init loads the page at once. CalculateRect is queued because
        // only one one-shot has run, and it executes after Globals completes.
        bind(resourceDelegate.getTextStickerResources()) { data ->
            assetsJson = data
            runJSAction(JSAction.Init)
            runJSAction(JSAction.CalculateRect)
        }
        javascriptInterface.uiModel = model
        bind()
        if (selected) {
            // post defers the selection toggle to a later main-thread message, or until the view
            // is attached if it is not attached yet.
            post {
                onClicked()
                invalidateBorder()
            }
        }
    }

    override fun invalidateBorderPosition() {
        borderPosition.update(
            getParentWidth(),
            getParentHeight(),
            this,
            uiModel
        )
    }

    override fun isBorderVisible(): Boolean = uiModel.selected || uiModel.drag

    override val isChildSelected: Boolean
        get() = uiModel.selected || uiModel.drag

    override val isDoubleClickEnabled: Boolean
        get() = uiModel.selected

    override fun isSceneClean(): Boolean = autoDesignerInteraction.isSceneClean()

    private fun isClickedOnValidArea(x: Float, y: Float): Boolean = uiModel.userRect.let {
        // userRect is fractional, so a 1000 px width with x 0.1 and width 0.3 gives a hit range of
        // 100 to 400 px, both ends included.
        val left = getParentWidth() * it.x
        val right = getParentWidth() * (it.x + it.width)
        val top = getParentHeight() * it.y
        val bottom = getParentHeight() * (it.y + it.height)
        x in left..right && y in top..bottom
    }

    override fun onAutoDesigner() {
        isReady = true
        autoDesignerInteraction.invalidateStickers(false)
    }

    override fun onClicked() {
        // The model may refuse the touch; otherwise selection toggles and the animation is played
        // again.
        if (!uiModel.onStickerTouchAllowed()) return
        uiModel.drag = false
        uiModel.selected = !uiModel.selected
        uiModel.onStickerClick()
        runJSAction(JSAction.Play)
        invalidateBorder()
    }

    override fun onClicked(x: Float, y: Float) {
        uiModel.drag = false
        // The border is redrawn even on a miss, because drag has just been reset.
        if (isClickedOnValidArea(x, y)) {
            onClicked()
        }
        invalidateBorder()
    }

    override fun onDoubleClicked() {
        uiModel.drag = false
        uiModel.onStickerDoubleClick()
    }

    /**
     * Render is optional, but placement, clean-state refresh and redraws happen on every call.
     */
    override fun onPlaceSticker(render: Boolean) {
        isReady = true
        if (render) {
            runJSAction(JSAction.Render)
        }
        placeSticker(getParentWidth(), getParentHeight())
        updateCleanState()
        invalidateBorder()
        invalidate()
    }

    override fun onScaled(scale: Float) {
        uiModel.drag = false
        // Keeps the pivot point fixed while resizing: x 100, pivotX 50 and scale 2 give a left
        // edge at 100 + 50 - 100 = 50 px, which is then divided by the parent width.
        val newX = (x + pivotX - pivotX * scale) / getParentWidth()
        val newY = (y + pivotY - pivotY * scale) / getParentHeight()
        // The old rect is saved before the new one replaces it, and animationRect follows the new
        // current value.
        uiModel.animationRectState.previous = uiModel.animationRectState.current.copy()
        uiModel.animationRectState.current = Rect(newX, newY, (width * scale) / getParentWidth(), (height * scale) / getParentHeight())
        uiModel.animationRect = uiModel.animationRectState.current
        runJSAction(JSAction.ChangeAnimationRect)
    }

    override fun onScaling(scale: Float) {
        // A gesture scale marks drag and reports the new scale; the private overload does the
        // work.
        uiModel.drag = true
        onScaling(scale, true)
    }

    private fun onMoved(x: Float, y: Float) {
        val newX = calculateNewX(x)
        val newY = calculateNewY(y)
        // Nothing happens unless the position changed, so a drag that ends in place sends no
        // script call.
        if (uiModel.animationRect.x != newX || uiModel.animationRect.y != newY) {
            // animationRect and rect shift by the same delta so they stay aligned; userRect is
            // left unchanged here.
            val deltaX = newX - uiModel.animationRect.x
            val deltaY = newY - uiModel.animationRect.y
            uiModel.animationRect = uiModel.animationRect.copy(
                x = uiModel.animationRect.x + deltaX,
                y = uiModel.animationRect.y + deltaY
            )
            uiModel.rect = uiModel.rect.copy(x = uiModel.rect.x + deltaX, y = uiModel.rect.y + deltaY)
            uiModel.onStickerMoved()
            runJSAction(JSAction.UpdateRect)
        }
    }

    override fun onScrolled() {
        uiModel.drag = false
        // Commits the drag using the view's current pixel position.
        onMoved(x, y)
        invalidateBorder()
    }

    override fun onScrolling() {
        uiModel.drag = true
        invalidateBorder()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new measured size changes the pixel pivot and the border, so both are recomputed.
        onStickerPlaced()
    }

    override fun onStickerPlaced() {
        calculatePivot()
        borderPosition.update(
            getParentWidth(),
            getParentHeight(),
            this,
            uiModel
        )
    }

    override fun onTouchUp() {
        uiModel.drag = false
        invalidateBorder()
    }

    private fun onScaling(scale: Float, notifyProgress: Boolean) {
        // The range check uses the combined scale, while the view is scaled by the gesture factor
        // alone: model scale 1.5 and pinch 1.2 test 1.8 but set 1.2. A factor out of range leaves
        // the view at its last accepted scale.
        val newScale = uiModel.scale * scale
        if (storyboardParams.isScaleInRange(newScale)) {
            scaleX = scale
            scaleY = scale
            invalidateBorder()
            if (notifyProgress) {
                uiModel.scaleChangingByPinch.value = newScale
            }
        }
    }

    // Init and Globals run only once; other actions are queued until both have run and earlier ones are done
    private fun runJSAction(action: JSAction) {
        // Trace: before the page loads, Init fills one slot, so CalculateRect is queued. Globals
        // fills the second slot and runs even with a non-empty queue, and its callback then
        // dequeues CalculateRect.
        val isInit = action == JSAction.Init || action == JSAction.Globals
        if (isInit && !jsOneShotActions.add(action)) return
        if (!isInit && (jsOneShotActions.size != 2 || jsActions.isNotEmpty())) {
            jsActions.add(action)
            return
        }
        performAction(action)
    }

    private fun runNextJSAction() {
        // An empty queue yields null, which ends the chain.
        jsActions.poll()?.let { action -> performAction(action) }
    }

    internal fun update(saveOption: TextStickerSaveOption) {
        // NEW, UPDATE_RECT, CLEAN_STATE and DIRTY_STATE have no script action and are ignored.
        when (saveOption) {
            TextStickerSaveOption.AUTO_DESIGNER -> runJSAction(JSAction.UpdateRect)
            TextStickerSaveOption.TEXT -> runJSAction(JSAction.ChangeText)
            TextStickerSaveOption.STYLE -> runJSAction(JSAction.ChangeStyle)
            TextStickerSaveOption.FONT -> runJSAction(JSAction.ChangeFont)
            TextStickerSaveOption.SCALE -> runJSAction(JSAction.ChangeScale)
            TextStickerSaveOption.DROP_SHADOW -> runJSAction(JSAction.ChangeDropShadow)
            else -> { }
        }
    }

    internal fun updateCleanState() {
        // A null answer means there is nothing to report; otherwise true maps to CLEAN_STATE and
        // false to DIRTY_STATE.
        autoDesignerInteraction.invalidateCleanState()?.let { fromAutoDesigner ->
            val option = if (fromAutoDesigner) {
                TextStickerSaveOption.CLEAN_STATE
            } else {
                TextStickerSaveOption.DIRTY_STATE
            }
            uiModel.onStickerChanged(option)
        }
    }

    override fun seekTo(
        seekTime: StickerSeekTime,
        isPlaying: Boolean,
        bubblesToDisplay: List<String>
    ) {
        // The start window runs from the composition start to 100 ms after it, and the end window
        // spans 50 ms on either side of the end. With a start of 2000 ms, a time of 2050 counts as
        // the start.
        val atStart = inRange(
            seekTime.relativeTime,
            uiModel.compositionTiming.start.toMs(),
            uiModel.compositionTiming.start.toMs() + 100L
        )
        val atEnd = inRange(
            seekTime.relativeTime,
            uiModel.compositionTiming.end.toMs() - 50f,
            uiModel.compositionTiming.end.toMs() + 50f
        )
        val activeSticker = bubblesToDisplay.contains(uiModel.id)
        // Leaving the start window lets the in-animation play again on the next visit.
        if (!atStart) {
            animationInProgress = false
        }
        // Stays set until the sticker is next active at its start.
        if (atEnd) {
            seekMovedToStickerEnd = true
        }
        // The direction of travel is tracked, so only forward motion into the start window plays
        // the animation again.
        val timeIncreased = seekTime.relativeTime > prevRelativeTime
        prevRelativeTime = seekTime.relativeTime
        // The in-animation plays only when the composition lasts at least animationMinTime.
        val stickerAnimationDurationEnough =
            uiModel.animationMinTime <= (uiModel.compositionTiming.end - uiModel.compositionTiming.start)
        // Requires an active sticker, running playback and enough duration, plus either a hidden
        // view or a forward arrival at the start.
        val shouldPlayInAnimation = activeSticker &&
                isPlaying &&
                stickerAnimationDurationEnough &&
                (!isVisible() || atStart && timeIncreased)
        if (activeSticker) {
            // After a seek near the end, the next arrival at the start shows the sticker without
            // playing the in-animation.
            if (seekMovedToStickerEnd && atStart) {
                seekMovedToStickerEnd = false
                visible()
                return
            }
            if (shouldPlayInAnimation && !animationInProgress) {
                animationInProgress = true
                runJSAction(JSAction.Play)
            }
            visible()
        } else {
            // Stickers not listed in bubblesToDisplay are hidden with gone().
            gone()
        }
    }

    fun updateUIModel(model: TextStyleStickerUIModel) {
        // Swapping models rebinds and recalculates the rect; Init and Globals do not run again
        // because they are one-shot.
        this.uiModel = model
        javascriptInterface.uiModel = model
        bind()
        runJSAction(JSAction.CalculateRect)
    }
}
