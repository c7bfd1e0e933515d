/*
 * Shows one image sticker on the editor stage and keeps the view's on-screen transform and its UI
 * model in step in both directions. initUIModel must run before anything else: it sets the
 * lateinit model and the scale limits, starts loading the image and then calls bind, which
 * subscribes the view to the model's scale, rotation, opacity, flip, animation, selection and
 * layer events. Touch gestures go the other way. They write scale, rotation and a rect, measured
 * as fractions of the parent's sticker area, back into the model and call placeSticker. seekTo
 * uses the model's composition timing to decide whether the sticker is shown and whether its entry
 * animation plays.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.beldarex.data.ImageLoader
import com.beldarex.data.fallback.model.StickerFallbackUrlMeta
import com.beldarex.data.utils.ImageDownloadManager
import com.beldarex.data.utils.ViewCoroutineScope
import com.beldarex.domain.model.storyboard.Flip
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.isVisible
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.image.BackgroundEffectsManager
import com.beldarex.presentation.ui.stage.view.editor.EditorBorderInteraction
import com.beldarex.presentation.ui.stage.view.editor.EditorBorderView
import com.beldarex.presentation.ui.stage.view.editor.EditorChild
import com.beldarex.presentation.ui.stage.view.editor.EditorChildBorderPosition
import com.beldarex.presentation.ui.stage.view.editor.EditorView
import com.beldarex.presentation.ui.stage.view.editor.update
import com.beldarex.presentation.ui.stage.viewmodel.CompositionLayersUI
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.timeline.view.StickerSeekTime
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A stage sticker backed by an image. It takes part in the editor's border, gesture and
 * sticker-animation contracts, and gets its download manager through Koin.
 */
@SuppressLint("ViewConstructor")
internal class ImageStickerSticker(
    stickerId: Int,
    context: Context,
    requestManager: RequestManager,
    private val interaction: EditorBorderInteraction,
) : MovieView(context), BaseSticker, EditorBorderView, EditorChild, AnimatedSticker, KoinComponent {

    /**
     * Resolved lazily through Koin, so the first lookup happens inside loadGifImage.
     */
    private val imageDownloadManager: ImageDownloadManager by inject()
    /**
     * Both origin values take whatever translation the view has while the instance is being built.
     */
    override var originTranslationX: Float = translationX
    override var originTranslationY: Float = translationY
    /**
     * Refreshed by invalidateBorderPosition from the parent's sticker area, this view and uiModel.
     */
    override val borderPosition: EditorChildBorderPosition = EditorChildBorderPosition()

    override var cornerSize: Float = 0F
    override val rectPaint = Paint()
    override val cornerPaint = Paint()
    override var hasFakeBorderPosition: Boolean = false
    override val isDoubleClickEnabled: Boolean = false
    override val isRotationEnabled: Boolean = true
    override val view: View
        get() = this

    /**
     * Both limits are fractions of the parent width, compared in onScaling against rect.width
     * times the gesture scale. A storyboard maximum of 150 gives 1.5 here.
     */
    private var maxScale = 1F
    private var minScale = 0F
    override lateinit var uiModel: ImageStickerStickerUIModel

    /**
     * The next three fields are seekTo's memory between calls: the last seek time, whether the
     * entry animation has already started inside the current entry window, and whether the
     * playhead has reached the end window.
     */
    private var previousRelativeTime = 0L
    private var animationInProgress = false
    private var seekMovedToStickerEnd = false

    /**
     * Registered as an attach-state listener in init, so coroutines launched here are bound to
     * this view's attachment.
     */
    private val viewScope = ViewCoroutineScope()
    private val backgroundEffectsManager = BackgroundEffectsManager(requestManager, this)

    /**
     * The download runs in viewScope and uses the model's sourceHash as fallback metadata. If the
     * manager returns null, no file is set and the view keeps its current content.
     */
    private fun loadGifImage(model: ImageStickerStickerUIModel, imageLoader: ImageLoader) {
        viewScope.launch {
            imageDownloadManager.downloadImage(model.url, StickerFallbackUrlMeta(model.sourceHash))?.let {
                setFile(it, imageLoader.getImageConfig(it))
            }
        }
    }

    /**
     * The id makes the sticker findable by its sticker id. FIT_XY stretches the image to the
     * bounds that placeSticker gives the view. setWillNotDraw(false) keeps draw, and with it
     * drawSticker, from being skipped.
     */
    init {
        id = stickerId
        scaleType = ImageView.ScaleType.FIT_XY
        setWillNotDraw(false)
        addOnAttachStateChangeListener(viewScope)
    }

    /**
     * updateUIModel calls this too, so every step must be safe to repeat on an already initialised
     * view. When selected is true, the click is posted so that it runs after the current pass.
     * onClicked flips uiModel.selected, so it selects only a model that is not selected yet. It
     * does nothing when touch is not allowed, and for a brand logo watermark it changes nothing
     * but still reports the click.
     */
    fun initUIModel(
        model: ImageStickerStickerUIModel,
        imageLoader: ImageLoader,
        storyboardParams: StoryboardParams,
        selected: Boolean = false
    ) {
        uiModel = model
        minScale = storyboardParams.stickerScaleMin / 100F
        maxScale = storyboardParams.stickerScaleMax / 100F
        // Only URLs whose text ends exactly in lowercase ".gif" take the download path. Every
        // other URL, including one with a query string after the extension, is loaded through
        // BackgroundEffectsManager.
        if (model.url.endsWith(".gif")) {
            loadGifImage(model, imageLoader)
        } else {
            backgroundEffectsManager.load(model)
        }
        // bind reads the model's event objects, so it must come after uiModel is assigned. Called
        // earlier, the lateinit property would throw.
        bind()
        if (selected) {
            post {
                onClicked()
                invalidateBorder()
            }
        }
    }

    /**
     * The fallback of 1 keeps the divisions in the gesture handlers from hitting zero when the
     * parent is not an EditorView. In that case the stored rect values are raw pixels, not
     * fractions.
     */
    private val parentWidth: Int
        get() = (parent as? EditorView)?.widthForSticker ?: 1

    private val parentHeight: Int
        get() = (parent as? EditorView)?.heightForSticker ?: 1

    private fun invalidateBorder() {
        interaction.invalidateBorder()
    }

    override val rotationDegrees: Float
        get() = rotation

    override fun invalidateBorderPosition() {
        borderPosition.update(parentWidth, parentHeight, this, uiModel)
    }

    /**
     * Hidden stickers decline the touch, so the editor can pass it to other children.
     */
    override fun handleDownEvent(x: Float, y: Float): Boolean = isVisible()

    override val isDraggable: Boolean
        get() = !uiModel.isBrandLogoWatermark()

    /**
     * The border is hidden during an animation even while the sticker is selected or dragged.
     */
    override fun isBorderVisible(): Boolean = !isStickerAnimating() && (uiModel.selected || uiModel.drag)

    override val isAnimationDisabled: Boolean
        get() = uiModel.isBrandLogoWatermark()

    override val isChildSelected: Boolean
        get() = uiModel.selected || uiModel.drag

    /**
     * Centring the pivot makes scale and rotation act around the middle of the view. The position
     * maths in onStickerSizeChanged depends on this.
     */
    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        pivotX = width / 2F
        pivotY = height / 2F
        invalidateBorder()
    }

    /**
     * The image is drawn onto the canvas that drawSticker returns, not directly onto the one
     * passed in.
     */
    override fun draw(canvas: Canvas) {
        super.draw(drawSticker(canvas))
    }

    override fun onStickerAnimated() {
        invalidateBorder()
    }

    /**
     * drag is cleared first, so a tap that ends a drag leaves the sticker in a plain selected or
     * unselected state. A brand logo watermark can never become selected, but onStickerClick is
     * still reported for it.
     */
    override fun onClicked() {
        if (!uiModel.onStickerTouchAllowed()) {
            return
        }
        uiModel.drag = false
        if (!uiModel.isBrandLogoWatermark()) {
            uiModel.selected = !uiModel.selected
        }
        uiModel.onStickerClick()
    }

    override fun onRotating(degrees: Float) {
        onRotating(degrees, true)
    }

    /**
     * notify is true for user gestures, which push the angle to rotateProgressChanging. It is
     * false when the change came from the model's rotateChanging event, so the value is not echoed
     * back to the model.
     */
    private fun onRotating(degrees: Float, notify: Boolean) {
        rotation = degrees
        invalidateBorder()
        if (notify) {
            uiModel.rotateProgressChanging.value = degrees.toInt()
        }
    }

    override fun onScaling(scale: Float) {
        uiModel.drag = true
        onScaling(scale, true)
    }

    /**
     * The candidate size is the committed relative width times the live gesture scale. With
     * rect.width 0.3 and scale 2, newScale is 0.6, which is applied only if it lies within
     * [minScale, maxScale]. Outside that range the call is ignored and the view keeps its last
     * scale.
     */
    private fun onScaling(scale: Float, notify: Boolean) {
        val newScale = uiModel.rect.width.toDouble() * scale
        if (newScale <= maxScale && minScale <= newScale) {
            scaleX = scale
            scaleY = scale
            invalidateBorder()
            if (notify) {
                uiModel.scaleProgressChanging.value = newScale
            }
        }
    }

    /**
     * drag feeds both isBorderVisible and isChildSelected, so every drag change is followed by a
     * border redraw.
     */
    override fun onTouchUp() {
        uiModel.drag = false
        invalidateBorder()
    }

    override fun onScrolling() {
        uiModel.drag = true
        invalidateBorder()
    }

    /**
     * x and y include the drag translation and are turned into fractions of the parent. An x of
     * 270 px in a 1080 px parent gives 0.25. Both rects keep their width and height, and only
     * their first two values are replaced. The gesture's final angle is stored as a whole number
     * of degrees before placeSticker lays the view out again.
     */
    override fun onScrolled(degrees: Float) {
        uiModel.drag = false
        val x = this.x / parentWidth
        val y = this.y / parentHeight
        val rect = uiModel.animationRect.copy(x, y)
        uiModel.animationRect = rect
        uiModel.rect = uiModel.rect.copy(x, y)
        uiModel.rotate = degrees.toInt()
        uiModel.onStickerMoved()
        placeSticker(parentWidth, parentHeight)
    }

    /**
     * Commits the outcome of a finished gesture. The property-changed callbacks fire only for a
     * value that actually changed, and they take false here. The model-driven scaleChanged and
     * rotateChanged listeners pass true.
     */
    override fun onStickerSizeChanged(scaleOld: Float, scaleNew: Float, degreesOld: Float, degreesNew: Float) {
        onStickerSizeChanged(scaleNew, degreesNew)
        if (scaleOld != scaleNew) {
            uiModel.onScalePropertyChanged(false)
        }
        if (degreesOld != degreesNew) {
            uiModel.onRotatePropertyChanged(false)
        }
    }

    /**
     * Scaling around the centre pivot moves the visible top-left corner by pivot times (1 -
     * scale). With x 100, width 200 (pivot 100), scale 1.5 and a 1000 px parent: dx is (100 + 100
     * - 150) / 1000 = 0.05 and the width is 300 / 1000 = 0.3. The scale is thus folded into the
     * stored rect, with both rects set to the same value.
     */
    private fun onStickerSizeChanged(scale: Float, degrees: Float) {
        uiModel.drag = false
        val dx = (this.x + this.pivotX - this.pivotX * scale) / parentWidth
        val dy = (this.y + this.pivotY - this.pivotY * scale) / parentHeight
        val widthScale = this@ImageStickerSticker.width * scale / parentWidth
        val heightScale = this@ImageStickerSticker.height * scale / parentHeight
        uiModel.animationRect = Rect(dx, dy, widthScale, heightScale)
        uiModel.rect = Rect(dx, dy, widthScale, heightScale)
        uiModel.rotate = degrees.toInt()
        uiModel.onStickerMoved()
        placeSticker(parentWidth, parentHeight)
    }

    // The attach callbacks of the last bind. A new bind first runs their detach step and takes them off, so the
    // listeners of an earlier bind (and of an earlier model) are never registered again.
    private val attachListeners = mutableListOf<View.OnAttachStateChangeListener>()

    // Every listener is kept in the view tag keyed by its event, so binding again replaces the old listener;
    // listeners are registered only while the view is attached to the window.
    @Suppress("UNCHECKED_CAST")
    override fun bind() {
        attachListeners.forEach {
            it.onViewDetachedFromWindow(this)
            removeOnAttachStateChangeListener(it)
        }
        attachListeners.clear()
        // The qualifier picks BaseSticker's bind from among the supertypes that provide one.
        super<BaseSticker>.bind()

        val flipChanged = uiModel.flipChanged
        // Every block below reads the same SparseArray under R.id.viewEventBinder, which is
        // created here on the first bind. Entries for all events therefore share one map, keyed by
        // the hashCode of each event object.
        val flipListeners = getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
        val flipKey = flipChanged.hashCode()
        (flipListeners.get(flipKey) as? Event.Listener<Flip>)?.let {
            flipChanged.unregisterListener(it)
            flipListeners.remove(flipKey)
        }
        val flipListener = object : Event.Listener<Flip> {
            override fun onChanged(value: Flip) {
                invalidate()
            }
        }
        // When the view is already attached, the listener is registered at once. Otherwise the
        // attach callback below registers it, so the event never calls into a detached view.
        if (isAttachedToWindow) {
            flipChanged.registerListener(flipListener)
        }
        flipListeners.put(flipKey, flipListener)
        setTag(R.id.viewEventBinder, flipListeners)
        // The callbacks pair registration with attachment, and attachListeners holds on to them so
        // the next bind can undo them.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                flipListeners.put(flipKey, flipListener)
                flipChanged.registerListener(flipListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                flipChanged.unregisterListener(flipListener)
                flipListeners.remove(flipKey)
            }
        }.also { attachListeners.add(it) })

        val scaleChanging = uiModel.scaleChanging
        val scaleChangingListeners = getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
        val scaleChangingKey = scaleChanging.hashCode()
        (scaleChangingListeners.get(scaleChangingKey) as? Event.Listener<Double>)?.let {
            scaleChanging.unregisterListener(it)
            scaleChangingListeners.remove(scaleChangingKey)
        }
        val scaleChangingListener = object : Event.Listener<Double> {
            override fun onChanged(value: Double) {
                // notify is false because the change already comes from the model and needs no
                // echo.
                onScaling(value.toFloat(), false)
            }
        }
        if (isAttachedToWindow) {
            scaleChanging.registerListener(scaleChangingListener)
        }
        scaleChangingListeners.put(scaleChangingKey, scaleChangingListener)
        setTag(R.id.viewEventBinder, scaleChangingListeners)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                scaleChangingListeners.put(scaleChangingKey, scaleChangingListener)
                scaleChanging.registerListener(scaleChangingListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                scaleChanging.unregisterListener(scaleChangingListener)
                scaleChangingListeners.remove(scaleChangingKey)
            }
        }.also { attachListeners.add(it) })

        val scaleChanged = uiModel.scaleChanged
        val scaleChangedListeners = getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
        val scaleChangedKey = scaleChanged.hashCode()
        (scaleChangedListeners.get(scaleChangedKey) as? Event.Listener<Double>)?.let {
            scaleChanged.unregisterListener(it)
            scaleChangedListeners.remove(scaleChangedKey)
        }
        val scaleChangedListener = object : Event.Listener<Double> {
            override fun onChanged(value: Double) {
                // A committed scale is turned into a new rect with the current rotation, and the
                // model is told that the change came from the property side.
                onStickerSizeChanged(value.toFloat(), rotation)
                uiModel.onScalePropertyChanged(true)
            }
        }
        if (isAttachedToWindow) {
            scaleChanged.registerListener(scaleChangedListener)
        }
        scaleChangedListeners.put(scaleChangedKey, scaleChangedListener)
        setTag(R.id.viewEventBinder, scaleChangedListeners)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                scaleChangedListeners.put(scaleChangedKey, scaleChangedListener)
                scaleChanged.registerListener(scaleChangedListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                scaleChanged.unregisterListener(scaleChangedListener)
                scaleChangedListeners.remove(scaleChangedKey)
            }
        }.also { attachListeners.add(it) })

        val rotateChanging = uiModel.rotateChanging
        val rotateChangingListeners = getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
        val rotateChangingKey = rotateChanging.hashCode()
        (rotateChangingListeners.get(rotateChangingKey) as? Event.Listener<Int>)?.let {
            rotateChanging.unregisterListener(it)
            rotateChangingListeners.remove(rotateChangingKey)
        }
        val rotateChangingListener = object : Event.Listener<Int> {
            override fun onChanged(value: Int) {
                onRotating(value.toFloat(), false)
            }
        }
        if (isAttachedToWindow) {
            rotateChanging.registerListener(rotateChangingListener)
        }
        rotateChangingListeners.put(rotateChangingKey, rotateChangingListener)
        setTag(R.id.viewEventBinder, rotateChangingListeners)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                rotateChangingListeners.put(rotateChangingKey, rotateChangingListener)
                rotateChanging.registerListener(rotateChangingListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                rotateChanging.unregisterListener(rotateChangingListener)
                rotateChangingListeners.remove(rotateChangingKey)
            }
        }.also { attachListeners.add(it) })

        val rotateChanged = uiModel.rotateChanged
        val rotateChangedListeners = getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
        val rotateChangedKey = rotateChanged.hashCode()
        (rotateChangedListeners.get(rotateChangedKey) as? Event.Listener<Int>)?.let {
            rotateChanged.unregisterListener(it)
            rotateChangedListeners.remove(rotateChangedKey)
        }
        val rotateChangedListener = object : Event.Listener<Int> {
            override fun onChanged(value: Int) {
                // scaleX serves as the current scale, so the rect is rebuilt with the new angle
                // and the size unchanged.
                onStickerSizeChanged(scaleX, value.toFloat())
                uiModel.onRotatePropertyChanged(true)
            }
        }
        if (isAttachedToWindow) {
            rotateChanged.registerListener(rotateChangedListener)
        }
        rotateChangedListeners.put(rotateChangedKey, rotateChangedListener)
        setTag(R.id.viewEventBinder, rotateChangedListeners)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                rotateChangedListeners.put(rotateChangedKey, rotateChangedListener)
                rotateChanged.registerListener(rotateChangedListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                rotateChanged.unregisterListener(rotateChangedListener)
                rotateChangedListeners.remove(rotateChangedKey)
            }
        }.also { attachListeners.add(it) })

        val opacityChanging = uiModel.opacityChanging
        val opacityChangingListeners = getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
        val opacityChangingKey = opacityChanging.hashCode()
        (opacityChangingListeners.get(opacityChangingKey) as? Event.Listener<Int>)?.let {
            opacityChanging.unregisterListener(it)
            opacityChangingListeners.remove(opacityChangingKey)
        }
        val opacityChangingListener = object : Event.Listener<Int> {
            override fun onChanged(value: Int) {
                // Opacity arrives as a percentage: 50 becomes an alpha of 0.5. The changed event
                // below maps it the same way.
                alpha = value / 100F
            }
        }
        if (isAttachedToWindow) {
            opacityChanging.registerListener(opacityChangingListener)
        }
        opacityChangingListeners.put(opacityChangingKey, opacityChangingListener)
        setTag(R.id.viewEventBinder, opacityChangingListeners)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                opacityChangingListeners.put(opacityChangingKey, opacityChangingListener)
                opacityChanging.registerListener(opacityChangingListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                opacityChanging.unregisterListener(opacityChangingListener)
                opacityChangingListeners.remove(opacityChangingKey)
            }
        }.also { attachListeners.add(it) })

        val opacityChanged = uiModel.opacityChanged
        val opacityChangedListeners = getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
        val opacityChangedKey = opacityChanged.hashCode()
        (opacityChangedListeners.get(opacityChangedKey) as? Event.Listener<Int>)?.let {
            opacityChanged.unregisterListener(it)
            opacityChangedListeners.remove(opacityChangedKey)
        }
        val opacityChangedListener = object : Event.Listener<Int> {
            override fun onChanged(value: Int) {
                alpha = value / 100F
            }
        }
        if (isAttachedToWindow) {
            opacityChanged.registerListener(opacityChangedListener)
        }
        opacityChangedListeners.put(opacityChangedKey, opacityChangedListener)
        setTag(R.id.viewEventBinder, opacityChangedListeners)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                opacityChangedListeners.put(opacityChangedKey, opacityChangedListener)
                opacityChanged.registerListener(opacityChangedListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                opacityChanged.unregisterListener(opacityChangedListener)
                opacityChangedListeners.remove(opacityChangedKey)
            }
        }.also { attachListeners.add(it) })

        val animationChanged = uiModel.animationChanged
        val animationListeners = getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
        val animationKey = animationChanged.hashCode()
        (animationListeners.get(animationKey) as? Event.Listener<StickerAnimation>)?.let {
            animationChanged.unregisterListener(it)
            animationListeners.remove(animationKey)
        }
        val animationListener = object : Event.Listener<StickerAnimation> {
            override fun onChanged(value: StickerAnimation) {
                // The animation is stored on the model before it plays, so a later entry in seekTo
                // replays this new animation.
                uiModel.animation = value
                playAnimation(value)
            }
        }
        if (isAttachedToWindow) {
            animationChanged.registerListener(animationListener)
        }
        animationListeners.put(animationKey, animationListener)
        setTag(R.id.viewEventBinder, animationListeners)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                animationListeners.put(animationKey, animationListener)
                animationChanged.registerListener(animationListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                animationChanged.unregisterListener(animationListener)
                animationListeners.remove(animationKey)
            }
        }.also { attachListeners.add(it) })

        val selectedStateChanged = uiModel.selectedStateChanged
        val selectedListeners = getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
        val selectedKey = selectedStateChanged.hashCode()
        (selectedListeners.get(selectedKey) as? Event.Listener<Boolean>)?.let {
            selectedStateChanged.unregisterListener(it)
            selectedListeners.remove(selectedKey)
        }
        val selectedListener = object : Event.Listener<Boolean> {
            override fun onChanged(value: Boolean) {
                // Selection set from outside writes straight to the model, not through onClicked,
                // so nothing is toggled or reported back.
                uiModel.selected = value
                invalidateBorder()
            }
        }
        if (isAttachedToWindow) {
            selectedStateChanged.registerListener(selectedListener)
        }
        selectedListeners.put(selectedKey, selectedListener)
        setTag(R.id.viewEventBinder, selectedListeners)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                selectedListeners.put(selectedKey, selectedListener)
                selectedStateChanged.registerListener(selectedListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                selectedStateChanged.unregisterListener(selectedListener)
                selectedListeners.remove(selectedKey)
            }
        }.also { attachListeners.add(it) })

        val compositionLayersChanged = uiModel.onCompositionLayersChanged
        val compositionListeners = getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
        val compositionKey = compositionLayersChanged.hashCode()
        (compositionListeners.get(compositionKey) as? Event.Listener<CompositionLayersUI>)?.let {
            compositionLayersChanged.unregisterListener(it)
            compositionListeners.remove(compositionKey)
        }
        val compositionListener = object : Event.Listener<CompositionLayersUI> {
            override fun onChanged(value: CompositionLayersUI) {
                // A layer change always reloads through BackgroundEffectsManager, even for a
                // sticker whose image came from the .gif download path.
                backgroundEffectsManager.load(uiModel)
            }
        }
        if (isAttachedToWindow) {
            compositionLayersChanged.registerListener(compositionListener)
        }
        compositionListeners.put(compositionKey, compositionListener)
        setTag(R.id.viewEventBinder, compositionListeners)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                compositionListeners.put(compositionKey, compositionListener)
                compositionLayersChanged.registerListener(compositionListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                compositionLayersChanged.unregisterListener(compositionListener)
                compositionListeners.remove(compositionKey)
            }
        }.also { attachListeners.add(it) })
    }

    /**
     * This re-runs the whole setup with selected left false, so no click is posted. bind swaps
     * every listener over to the new model's events.
     */
    fun updateUIModel(
        model: ImageStickerStickerUIModel,
        imageLoader: ImageLoader,
        storyboardParams: StoryboardParams
    ) {
        initUIModel(model, imageLoader, storyboardParams)
    }

    /**
     * Media time is the seek time minus the sticker's start, clamped at 0. With a start of 2.5 s
     * and relativeTime 3000, setTime gets 500. Any time before the start gets 0.
     */
    override fun seekTo(seekTime: StickerSeekTime, isPlaying: Boolean, bubblesToDisplay: List<String>) {
        setTime((seekTime.relativeTime.toInt() - (uiModel.compositionTiming.start * 1000).toInt()).let {
            if (it < 0) 0 else it
        })
        // The entry window is the first 100 ms after the start. For a start of 2.5 s, that is from
        // 2500 to 2600.
        val isStickerIn = inRange(
            seekTime.relativeTime,
            uiModel.compositionTiming.start.toMs(),
            uiModel.compositionTiming.start.toMs() + 100L
        )
        // The end window reaches 50 ms on either side of the sticker's end time.
        val isStickerOut = inRange(
            seekTime.relativeTime,
            uiModel.compositionTiming.end.toMs() - 50,
            uiModel.compositionTiming.end.toMs() + 50
        )
        val canAnimateIn = bubblesToDisplay.contains(uiModel.id)
        // Leaving the entry window resets the guard, so the next entry can play the animation
        // again.
        if (!isStickerIn) {
            animationInProgress = false
        }
        // Reaching the end arms a one-time skip. The next seek that lands in the entry window
        // shows the sticker without animating and clears the flag.
        if (isStickerOut) {
            seekMovedToStickerEnd = true
        }
        // Only a strictly later time counts as forward movement. Seeking back or repeating the
        // same time does not.
        val timeMoved = seekTime.relativeTime > previousRelativeTime
        previousRelativeTime = seekTime.relativeTime

        // && binds tighter than ||. The sticker animates when it is listed, playback is running,
        // and it is either hidden now or inside the entry window while time moves forward.
        val animate = canAnimateIn && isPlaying && (!isVisible() || isStickerIn && timeMoved)
        // Brand logo watermarks, and stickers missing from bubblesToDisplay, are hidden at once
        // without any animation check.
        if (!uiModel.isBrandLogoWatermark() && (canAnimateIn)) {
            if (seekMovedToStickerEnd && isStickerIn) {
                seekMovedToStickerEnd = false
                visible()
                return
            }
            // animationInProgress keeps repeated seeks within one entry window from restarting the
            // animation.
            if (animate && !animationInProgress) {
                animationInProgress = true
                playAnimation(uiModel.animation)
            }
            visible()
        } else {
            gone()
        }
    }
}
