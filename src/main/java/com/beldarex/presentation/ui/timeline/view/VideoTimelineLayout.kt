/*
 * Hosts the scene timeline: a scrollable thumbnail strip with timestamps, trim controls, sticker
 * bubbles and a play button, all kept in step with the scroll position. initialize picks a video,
 * image or text scene, sets startTime, endTime and videoDuration in seconds, and starts thumbnail
 * generation. The thumbs callbacks then build the timestamps, bubbles and trim controls. Scroll
 * callbacks turn the pixel offset into seek times for seekListener, and trim or bubble edits come
 * back through updateModel. Playback runs through stageListener, and progress events scroll the
 * strip while isScrollReady is set.
 */
package com.beldarex.presentation.ui.timeline.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.beldarex.data.fallback.loadUrlWithFallbackSafely
import com.beldarex.data.fallback.model.StickerFallbackUrlMeta
import com.beldarex.data.mapper.removeTags
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.dpToPixel
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.isVisible
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.SceneDurationRange
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel
import com.beldarex.presentation.util.toValueIfNaN
import com.beldarex.presentation.util.views.findById
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.pow
import kotlin.math.round

/**
 * Rounds to the given number of decimal places by scaling with 10^decimals; for example, 3.14159
 * with 2 becomes round(314.159) = 314, then 3.14.
 */
fun Float.roundDecimals(decimals: Int): Float {
    val factor = 10.0.pow(decimals).toFloat()
    return (round(this * factor)) / factor
}

/**
 * Drops the fraction by truncating toward zero, so 2.9 becomes 2.0 and -2.9 becomes -2.0.
 */
fun Float.roundFloat(): Float {
    return toInt().toFloat()
}

/**
 * Implements the scroll, touch and zoom callback interfaces itself and passes this to its children
 * on init, so they report scroll, trim, bubble and touch events back here.
 */
class VideoTimelineLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs),
    RecyclerScrollListener,
    TimelineTouchListener,
    ZoomLayout.ZoomListener {

    /**
     * While true, play progress events scroll the strip. Play sets it and scrollToTimelineStart
     * clears it, so late progress events cannot undo a reset scroll.
     */
    internal var isScrollReady = false

    /**
     * Ids of the bubbles whose range covers the current seek point. The list is rebuilt on every
     * seek report and passed to seekListener.
     */
    private val bubblesToDisplay = mutableListOf<String>()

    /**
     * Trim start and end in seconds within videoDuration, the full length the strip represents; a
     * strip fraction times videoDuration gives one of these.
     */
    private var endTime = 0f
    internal var startTime = 0f
    internal var videoDuration = 0f

    /**
     * Last trim values sent to onTrimValuesChanged, so each report carries both the previous range
     * and the new one.
     */
    private var savedStartTime = 0f
    private var savedEndTime = 0f

    private var isEditorBlocked: Boolean = false

    private var editorUIModel: EditorStageUIModel? = null
    private var stageListener: StageListener? = null
    private var stageAnalyticsListener: StageAnalyticsListener? = null
    private var seekListener: TimelineSeekListener? = null
    /**
     * Shortest sticker length in seconds, used to keep a trimmed bubble from shrinking below it.
     */
    private var minStickerDuration = 0f
    /**
     * Set while the trim controls drive the scroll. updatePlayerSeek skips seek reports until a
     * trim commits or the user scrolls by hand.
     */
    private var isTouchingControls = false
    /**
     * True for text scenes, where the first sticker also gets a bubble; video and image scenes
     * skip sticker index 0.
     */
    private var isOverlay = false
    private var isVideoScene = false
    /**
     * True from setLoadingState until updatePlayState(true). While it is set, the play button
     * stays disabled and touch on the zoom area is off.
     */
    private var isVideoScenePreparing = false
    private var isPlaying = false
    /**
     * Becomes true only after the posted control creation in onThumbsGenerated; resets clear it,
     * and it gates updateSceneDuration.
     */
    private var isTimelineReady = false
    /**
     * Wall-clock start of loading in milliseconds; onLoadingComplete uses it to report the loading
     * time in seconds.
     */
    private var loadTimeStart: Long = 0L

    /**
     * Each getter looks the child up again on every access instead of caching it.
     */
    private val autoDuration get() = findById<ImageButton>(R.id.auto_duration)
    private val playScene get() = findById<ImageButton>(R.id.play_scene)
    private val thumbsRecyclerView get() = findById<ThumbsRecyclerView>(R.id.thumbs_recycler_view)
    private val timestampRecyclerView get() = findById<TimeRecyclerView>(R.id.timestamp_recycler_view)
    private val bubbleContainerView get() = findById<BubbleContainerView>(R.id.bubble_container_view)
    private val videoTimelineControl get() = findById<VideoTimelineControlView>(R.id.timeline_control)
    private val timelineZoomArea get() = findById<ZoomLayout>(R.id.timeline_zoom_area)
    private val bubbleDurationText get() = findById<TextView>(R.id.bubble_duration_text)
    private val timeViewHolder get() = findById<LinearLayout>(R.id.time_view_holder)
    private val thumbsRecyclerViewDisabledOverlay get() = findById<View>(R.id.thumbs_recycler_view_disabled_overlay)
    private val timelineProgressBar get() = findById<ProgressBar>(R.id.timeline_progressbar)
    private val currentTimeTextView get() = findById<TextView>(R.id.current_time)
    private val totalTimeTextView get() = findById<TextView>(R.id.total_time)

    /**
     * Inflates the timeline children into this layout so the getters below can find them.
     */
    init {
        inflate(context, R.layout.view_timeline_layout, this)
    }

    /**
     * Reads isVideoScenePreparing as setLoadingState or updatePlayState left it, so a scene that
     * is still preparing keeps a disabled play button.
     */
    fun initialize(
        editorStageUIModel: EditorStageUIModel,
        vsid: String,
        ratio: Ratio,
        durationRange: SceneDurationRange,
        minStickerDuration: Float,
        color: String,
        themeSlideThumb: String?
    ) {
        loadTimeStart = System.currentTimeMillis()
        with(autoDuration) {
            updateAutoDuration(editorStageUIModel.isAutoDuration)
            setOnClickListener(SafeClickListener { stageListener?.autoDurationClicked() })
            // Auto duration applies only to image and text scenes, so the button is hidden for
            // video scenes.
            if (editorStageUIModel.isVideoScene) {
                gone()
            } else {
                visible()
            }
        }
        (if (isVideoScenePreparing) {
            // Clicks are ignored while the scene is being prepared
            playScene.setOnClickListener(SafeClickListener { })
            R.drawable.button_timeline_play_disabled
        } else {
            playScene.setOnClickListener(SafeClickListener { setIsPlaying(!isPlaying) })
            R.drawable.button_timeline_play
        }).run { playScene.setImageResource(this) }
        // Clears bubbles, controls and thumbnails from the previous scene before the new one is
        // laid out.
        resetViews()
        timelineZoomArea.init(this)
        editorUIModel = editorStageUIModel
        // Both flags start false, and the scene branch below sets them again.
        isOverlay = false
        isVideoScene = false
        this.minStickerDuration = minStickerDuration

        timeViewHolder.visible()
        thumbsRecyclerView.visible()
        timestampRecyclerView.visible()
        thumbsRecyclerViewDisabledOverlay.gone()
        timelineProgressBar.gone()

        val stickers = editorStageUIModel.stickers
        val videoComposition = stickers.filterIsInstance<VideoStickerUIModel>().firstOrNull()
        val imageComposition = stickers.filterIsInstance<ImageStickerUIModel>().firstOrNull()
        // A video sticker wins over an image sticker. With neither, the scene is treated as text
        // over a theme preview and marked as overlay.
        when {
            videoComposition != null -> {
                isVideoScene = true
                initVideoScene(videoComposition, vsid, ratio, durationRange)
            }
            imageComposition != null -> {
                initImageScene(imageComposition, editorStageUIModel, ratio, durationRange)
            }
            else -> {
                isOverlay = true
                initTextScene(editorStageUIModel, ratio, durationRange, themeSlideThumb, color)
            }
        }
    }

    /**
     * Brand logo watermarks never get a timeline bubble.
     */
    private fun isStickerLogo(sticker: StickerUIModel) = (sticker as? ImageStickerStickerUIModel)?.isBrandLogoWatermark() == true

    fun initListeners(
        seekListener: TimelineSeekListener,
        stageListener: StageListener,
        stageAnalyticsListener: StageAnalyticsListener
    ) {
        this.seekListener = seekListener
        this.stageListener = stageListener
        this.stageAnalyticsListener = stageAnalyticsListener
    }

    /**
     * Only a newer model of the same scene rebinds the progress listeners. An equal model or
     * another scene id is ignored, so switching scenes must go through initialize.
     */
    fun updateEditorStageUIModel(editorStageUIModel: EditorStageUIModel) {
        if (editorUIModel?.id == editorStageUIModel.id && editorUIModel != editorStageUIModel) {
            editorUIModel = editorStageUIModel
            bindPlayProgress()
        }
    }

    /**
     * Binds two listeners on the current model: play progress scrolls the strip, and play finished
     * resets the play button.
     */
    private fun bindPlayProgress() {
        editorUIModel?.let { editorStageUIModel ->
            val playProgressListener =
                if (isVideoScene) {
                    // Video scene progress is already absolute source time in ms. Image and text
                    // progress counts from the trim start, so startTime is added; progress 1500
                    // with startTime 2 scrolls to 3.5 s.
                    Event.Listener<Int> { progress -> if (isScrollReady) scrollToTime(progress / 1000f) }
                } else {
                    Event.Listener<Int> { progress -> if (isScrollReady) scrollToTime(startTime + progress / 1000f) }
                }

            // Bound listeners are kept in a view tag so that binding again replaces the previous listener
            val eventPlayProgress = editorStageUIModel.eventPlayProgress
            val progressBinders = getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
            // The key is the event's hash code, so rebinding to the same event object finds and
            // unregisters the listener the last call stored.
            val progressKey = eventPlayProgress.hashCode()
            (progressBinders.get(progressKey) as? Event.Listener<Int>)?.let { previousListener ->
                eventPlayProgress.unregisterListener(previousListener)
                progressBinders.remove(progressKey)
            }
            // Registers at once only while attached; otherwise the attach callback below registers
            // the listener later.
            if (isAttachedToWindow) {
                eventPlayProgress.registerListener(playProgressListener)
            }
            progressBinders.put(progressKey, playProgressListener)
            setTag(R.id.viewEventBinder, progressBinders)
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The identity check stops a listener that a newer bind has replaced from
                    // registering again on a later attach.
                    if (progressBinders.get(progressKey) === playProgressListener) {
                        eventPlayProgress.registerListener(playProgressListener)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    eventPlayProgress.unregisterListener(playProgressListener)
                }
            })

            val playFinishedListener = Event.Listener<Unit> { stopPlaying() }
            val eventPlayFinished = editorStageUIModel.eventPlayFinished
            // Reads back the tag array stored just above, so both events share one SparseArray
            // under R.id.viewEventBinder.
            val finishedBinders = getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
            val finishedKey = eventPlayFinished.hashCode()
            (finishedBinders.get(finishedKey) as? Event.Listener<Unit>)?.let { previousListener ->
                eventPlayFinished.unregisterListener(previousListener)
                finishedBinders.remove(finishedKey)
            }
            if (isAttachedToWindow) {
                eventPlayFinished.registerListener(playFinishedListener)
            }
            finishedBinders.put(finishedKey, playFinishedListener)
            setTag(R.id.viewEventBinder, finishedBinders)
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (finishedBinders.get(finishedKey) === playFinishedListener) {
                        eventPlayFinished.registerListener(playFinishedListener)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    eventPlayFinished.unregisterListener(playFinishedListener)
                }
            })
        }
    }

    /**
     * Pauses playback, stops progress events from scrolling, then resets the strip to its start.
     */
    fun scrollToTimelineStart() {
        if (isPlaying) setIsPlaying(false)
        isScrollReady = false
        thumbsRecyclerView.resetScroll()
    }

    /**
     * Asks the stage to reposition the timeline once the strip can scroll.
     */
    override fun onScrollReady() {
        stageListener?.updateTimelinePositionIfNeeded()
    }

    /**
     * Returns the seconds since trim start at the current scroll point. Example: videoDuration 20,
     * scrolledX 500 and maxWidth 2000 give 5 s; clamped to 2..8 and minus startTime 2 this gives
     * 3.
     */
    fun getSeekTime(): Float {
        val scrolledX = thumbsRecyclerView.scrolledX
        val maxWidth = thumbsRecyclerView.getMaxWidth()
        return (videoDuration * scrolledX / maxWidth)
            .coerceAtLeast(startTime)
            .coerceAtMost(endTime) - startTime
    }

    /**
     * Keeps only ids of stickers on the current stage and skips index 0 when not overlay, matching
     * how addBubbles creates bubbles, before reordering the bubble layers.
     */
    fun updateBubbleZIndex(sortedList: List<String>) {
        val filteredStickers = mutableListOf<String>()
        editorUIModel?.let { stage ->
            sortedList.forEachIndexed { index, stickerId ->
                if (index == 0 && !isOverlay) return@forEachIndexed
                stage.stickers.find { it.id == stickerId }?.let { filteredStickers.add(it.id) }
            }
        }
        bubbleContainerView.updateZIndex(filteredStickers)
    }

    /**
     * Hides the trim controls and duration label and clears the scene selection on the stage.
     */
    fun hideControls() {
        videoTimelineControl.setInvisible()
        videoTimelineControl.resetTouchTarget()
        bubbleDurationText.gone()
        stageListener?.setSceneSelected(null, false, false)
    }

    fun removeBubble(stickerId: String) {
        bubbleContainerView.removeBubbleById(stickerId)
    }

    /**
     * Playback is paused either way, but nothing else happens if no bubble has that id.
     */
    fun selectBubble(bubbleId: String) {
        if (isPlaying) setIsPlaying(false)
        bubbleContainerView.bubbleViews.find { it.bubbleId == bubbleId }?.let { bubbleLayout ->
            videoTimelineControl.setBubbleVisible(bubbleLayout)
            updateTextDurationColor(true)
            if (videoTimelineControl.shouldShowDuration()) bubbleDurationText.visible()
            bubbleContainerView.selectBubble(bubbleId)
        }
    }

    /**
     * Stores the flag for later updatePlayState calls and applies it now.
     */
    fun setEditorBlocked(value: Boolean) {
        isEditorBlocked = value
        updateEditorBlocked(value)
    }

    /**
     * Ignored entirely while the editor is blocked, leaving isPlaying unchanged. Without a
     * stageListener only the flag changes.
     */
    fun setIsPlaying(isPlaying: Boolean) {
        if (isEditorBlocked) return
        stageListener?.let { listener ->
            if (isPlaying) {
                playScene.setImageResource(R.drawable.button_timeline_pause)
                // Non-video playback time starts at the trim start, so startTime is subtracted;
                // video playback uses source time.
                val offset = if (isVideoScene) 0f else startTime
                val scrolledX = thumbsRecyclerView.scrolledX
                val maxWidth = thumbsRecyclerView.getMaxWidth()
                // Example: videoDuration 10, scrolledX 300 and maxWidth 1000 give 3 s. For an
                // image scene with startTime 2 the position is 1 s, clamped to 0..endTime.
                val position =
                    (videoDuration * scrolledX / maxWidth - offset)
                        .coerceAtLeast(0f)
                        .coerceAtMost(endTime)
                if (bubbleContainerView.getActiveBubble() != null) {
                    bubbleContainerView.deselectAllBubbles()
                }
                hideControls()
                isScrollReady = true
                var seekTime = position * 1000
                // Adds one to a fractional millisecond before toLong truncates, so 1234.5 becomes
                // 1235, while whole values such as 1000 stay unchanged.
                if (seekTime % 1 != 0f) seekTime += 1
                // Set before play so that callbacks triggered by play see the playing state.
                this.isPlaying = isPlaying
                editorUIModel?.let { listener.play(seekTime.toLong(), it) }
            } else {
                playScene.setImageResource(
                    if (isVideoScenePreparing) {
                        R.drawable.button_timeline_play_disabled
                    } else {
                        R.drawable.button_timeline_play
                    }
                )
                listener.pause()
            }
        }
        this.isPlaying = isPlaying
    }

    fun updateAutoDuration(isAutoDuration: Boolean) {
        autoDuration.setImageResource(
            if (isAutoDuration) {
                R.drawable.sel_auto_duration_on
            } else {
                R.drawable.sel_auto_duration_off
            }
        )
    }

    /**
     * Resets the button and flag without calling pause on the stage; it runs when the
     * play-finished event fires.
     */
    fun stopPlaying() {
        val drawable =
            if (isVideoScenePreparing) {
                R.drawable.button_timeline_play_disabled
            } else {
                R.drawable.button_timeline_play
            }
        playScene.setImageResource(drawable)
        isPlaying = false
    }

    fun updateBubbleText(newText: String) {
        bubbleContainerView.updateText(newText)
    }

    /**
     * Pauses, then smooth-scrolls so the playhead sits at the active bubble's start.
     */
    fun scrollToBubbleStart() {
        if (isPlaying) setIsPlaying(false)
        videoTimelineControl.resetTouchTarget()
        bubbleContainerView.getActiveBubble()?.let { bubble ->
            val scrollX =
                bubble.bubbleStartX * thumbsRecyclerView.getMaxWidth() - thumbsRecyclerView.scrolledX
            // A fractional positive distance is pushed up by one before truncation, so 12.3
            // becomes 13 and the playhead lands at or past the bubble start.
            scrollX.rem(1).let { if (it == 0f) scrollX else scrollX + 1 }
                .toInt().let { scrollTimeLineBy(it, smoothScroll = true) }
        }
    }

    /**
     * Unlike scrollToBubbleStart, this neither pauses nor rounds up; the distance is truncated.
     */
    fun scrollToBubbleEnd() {
        bubbleContainerView.getActiveBubble()?.let { bubble ->
            val scrollX = bubble.bubbleEndX * thumbsRecyclerView.getMaxWidth() - thumbsRecyclerView.scrolledX
            scrollTimeLineBy(scrollX.toInt(), smoothScroll = true)
        }
    }

    /**
     * Converts seconds to a pixel position on the strip and scrolls by the rounded difference,
     * without animation, so progress updates track playback directly.
     */
    fun scrollToTime(time: Float) {
        val timePosition = time / videoDuration * thumbsRecyclerView.getMaxWidth()
        val finalX = (thumbsRecyclerView.getXScrollOffset() + timePosition - thumbsRecyclerView.scrolledX).roundToInt()
        scrollTimeLineBy(finalX, smoothScroll = false)
    }

    /**
     * Shows a disabled placeholder strip on a 10 s timeline for a scene that is still loading. The
     * scene stays marked as preparing until updatePlayState(true).
     */
    fun setLoadingState(ratio: Ratio) {
        autoDuration.gone()
        with(playScene) {
            // Clicks are ignored while loading
            setOnClickListener(SafeClickListener { })
            setImageResource(R.drawable.button_timeline_play_disabled)
        }
        resetViews()
        timeViewHolder.gone()
        thumbsRecyclerView.gone()
        timestampRecyclerView.gone()
        thumbsRecyclerViewDisabledOverlay.visible()
        timelineProgressBar.visible()
        startTime = 0f
        endTime = 10f
        savedStartTime = 0f
        savedEndTime = 0f
        videoDuration = 10f
        timestampRecyclerView.init(videoDuration, 0f, 1f)
        thumbsRecyclerView.initPlaceHolders(ratio)
        isVideoScenePreparing = true
    }

    /**
     * Reports the seconds since initialize stamped loadTimeStart for the current scene; nothing is
     * reported without a model or a stageListener.
     */
    fun onLoadingComplete() {
        editorUIModel?.let { stage ->
            stageListener?.logLoadingTime(stage.id, (System.currentTimeMillis() - loadTimeStart).toFloat() / 1000)
        }
    }

    /**
     * Detaches all callbacks, here and in the children. It marks the timeline not ready, so
     * updateSceneDuration is ignored until thumbnails are generated again.
     */
    fun resetTimelineListeners() {
        isTimelineReady = false
        resetListeners()
        thumbsRecyclerView?.resetListeners()
        bubbleContainerView?.resetListeners()
        timelineZoomArea?.resetListener()
        videoTimelineControl?.resetView()
    }

    /**
     * Pauses playback and adopts the given model. It adds a bubble for the sticker unless the
     * sticker is missing, is a brand logo or already has a bubble.
     */
    fun addSticker(editorStageUIModel: EditorStageUIModel?, stickerId: String) {
        setIsPlaying(false)
        editorUIModel = editorStageUIModel
        val sticker = editorStageUIModel?.stickers?.find { it.id == stickerId } ?: return
        if (isStickerLogo(sticker)) {
            return
        }
        if (bubbleContainerView.bubbleViews.none { it.bubbleId == sticker.id }) {
            addBubble(sticker, true)
        }
    }

    /**
     * Switches between the loading look and the ready look. isVideoScenePreparing is updated
     * before updateEditorBlocked runs, because that call reads it.
     */
    fun updatePlayState(isReady: Boolean, shouldLogTime: Boolean = true) {
        if (isReady) {
            playScene?.setOnClickListener(SafeClickListener { setIsPlaying(!isPlaying) })
            playScene?.setImageResource(R.drawable.button_timeline_play)
            timelineProgressBar?.gone()
            thumbsRecyclerViewDisabledOverlay?.gone()
            timeViewHolder?.visible()
            bubbleContainerView?.visible()
            thumbsRecyclerView?.visible()
            videoTimelineControl?.visible()
            timestampRecyclerView?.visible()
            if (shouldLogTime) {
                onLoadingComplete()
            }
        } else {
            // Clicks are ignored until the scene is ready
            playScene?.setOnClickListener(SafeClickListener { })
            playScene?.setImageResource(R.drawable.button_timeline_play_disabled)
            timeViewHolder?.gone()
            bubbleContainerView?.invisible()
            thumbsRecyclerView?.invisible()
            videoTimelineControl?.invisible()
            bubbleDurationText?.invisible()
            timestampRecyclerView?.invisible()
            timelineProgressBar?.visible()
            thumbsRecyclerViewDisabledOverlay?.visible()
            isPlaying = false
        }
        timelineZoomArea.setTouchEnabled(isReady)
        isVideoScenePreparing = !isReady
        // Applies the blocked state last so a blocked editor keeps a disabled button even after
        // the scene becomes ready.
        updateEditorBlocked(isEditorBlocked)
    }

    /**
     * Zoom-area touch and the play button work only when the editor is neither blocked nor
     * preparing; auto duration depends on blocked alone.
     */
    private fun updateEditorBlocked(blocked: Boolean) {
        timelineZoomArea.setTouchEnabled(!blocked && !isVideoScenePreparing)
        autoDuration.isEnabled = !blocked
        if (blocked || isVideoScenePreparing) {
            // Clicks are ignored while the editor is blocked or the scene is preparing
            playScene?.setOnClickListener(SafeClickListener { })
            playScene?.setImageResource(R.drawable.button_timeline_play_disabled)
        } else {
            playScene?.setOnClickListener(SafeClickListener { setIsPlaying(isPlaying.not()) })
            playScene?.setImageResource(R.drawable.button_timeline_play)
        }
    }

    /**
     * Centers the clamped scene duration on a timeline of sceneDurationRange.to seconds. Example:
     * range 3..15 and duration 5 give startTime 5, endTime 10 and fractions 0.333 to 0.667.
     */
    private fun initTextScene(
        stage: EditorStageUIModel,
        assetRatio: Ratio,
        sceneDurationRange: SceneDurationRange,
        themePreviewUrl: String?,
        overlayTextStyleName: String
    ) {
        val duration = stage.duration.coerceAtLeast(sceneDurationRange.from).coerceAtMost(sceneDurationRange.to)
        startTime = (sceneDurationRange.to - duration) / 2f
        endTime = startTime + duration
        savedStartTime = startTime
        savedEndTime = endTime
        val startValue = startTime / sceneDurationRange.to
        val endValue = endTime / sceneDurationRange.to
        videoDuration = sceneDurationRange.to
        timestampRecyclerView.init(videoDuration, startValue, endValue)
        initTrimControls(startValue, endValue, sceneDurationRange)
        thumbsRecyclerView.initTextThumbs(startValue, endValue, assetRatio, sceneDurationRange, this, themePreviewUrl, overlayTextStyleName)
        bindPlayProgress()
    }

    /**
     * Lays out the trim range as a text scene does, centered on a timeline as long as the range
     * maximum, then builds image thumbnails.
     */
    private fun initImageScene(
        stickerUIModel: ImageStickerUIModel,
        editorStageUIModel: EditorStageUIModel,
        ratio: Ratio,
        sceneDurationRange: SceneDurationRange
    ) {
        val sceneDuration =
            editorStageUIModel.duration.coerceAtLeast(sceneDurationRange.from).coerceAtMost(sceneDurationRange.to)
        startTime = (sceneDurationRange.to - sceneDuration) / 2f
        endTime = startTime + sceneDuration
        savedStartTime = startTime
        savedEndTime = endTime
        val startValue = startTime / sceneDurationRange.to
        val endValue = endTime / sceneDurationRange.to
        videoDuration = sceneDurationRange.to
        timestampRecyclerView.init(videoDuration, startValue, endValue)
        initTrimControls(startValue, endValue, sceneDurationRange)
        thumbsRecyclerView.initImageThumbs(startValue, endValue, stickerUIModel, ratio, sceneDurationRange, this)
        bindPlayProgress()
    }

    /**
     * Uses the video sticker's own trim times. The fractions are relative to the full source
     * length, so the strip covers the whole source video.
     */
    private fun initVideoScene(
        composition: VideoStickerUIModel,
        vsid: String,
        ratio: Ratio,
        sceneDurationRange: SceneDurationRange
    ) {
        startTime = composition.startTime
        endTime = composition.endTime
        val startValue = composition.startTime / composition.sourceDuration
        val endValue = composition.endTime / composition.sourceDuration
        videoDuration = composition.sourceDuration
        savedStartTime = composition.startTime
        savedEndTime = composition.endTime
        bindPlayProgress()
        // Thumbnails are stored per scene id and source hash under the app files directory.
        val path = "${context.filesDir}/timeline/$vsid/thumbnails/${composition.sourceHash}"
        timestampRecyclerView.init(videoDuration, startValue, endValue)
        initTrimControls(startValue, endValue, sceneDurationRange)
        thumbsRecyclerView.initVideoThumbs(startValue, endValue, composition, path, ratio, this)
    }

    /**
     * Converts the allowed duration range and the minimum sticker length to fractions of
     * videoDuration. Example: videoDuration 30 and range 3..15 give 0.1 and 0.5; a range maximum
     * above videoDuration is capped at 1.
     */
    private fun initTrimControls(
        removeFromStartPercent: Float,
        removeFromEndPercent: Float,
        sceneDurationRange: SceneDurationRange
    ) {
        val range = sceneDurationRange.from / videoDuration
        val maxValue = (sceneDurationRange.to / videoDuration).coerceAtMost(1f)
        val minStickerDuration = minStickerDuration / videoDuration
        videoTimelineControl.init(
            removeFromStartPercent,
            removeFromEndPercent,
            range,
            maxValue,
            minStickerDuration,
            this
        )
    }

    private fun formatDuration(duration: Float, shouldDisplayDecimals: Boolean = false, isTotalTime: Boolean = false) =
        timestampRecyclerView.formatDuration(duration, isTotalTime, shouldDisplayDecimals)

    /**
     * Places a bubble at the sticker's composition timing, converted to fractions and shifted by
     * the strip's start offset. Sticker types other than text and image get no bubble.
     */
    private fun addBubble(sticker: StickerUIModel, displayImmediately: Boolean = false) {
        val startValue = thumbsRecyclerView.getXScrollOffset()
        when (sticker) {
            is TextStyleStickerUIModel -> {
                val leftRangeBubble = (startValue + sticker.compositionTiming.start / videoDuration).toValueIfNaN(
                    startValue
                )
                val rightRangeBubble = (startValue + sticker.compositionTiming.end / videoDuration).toValueIfNaN(startValue)
                    .coerceAtMost(videoDuration - startTime)

                bubbleContainerView.addTextBubble(
                    sticker.id,
                    leftRangeBubble,
                    rightRangeBubble,
                    sticker.text.current.removeTags(),
                    getAddingBubbleCounter(leftRangeBubble),
                    displayImmediately
                )
            }
            is ImageStickerStickerUIModel -> {
                if (isStickerLogo(sticker)) return
                val leftRangeBubble = (startValue + sticker.compositionTiming.start / videoDuration).toValueIfNaN(
                    startValue
                )
                val rightRangeBubble = (startValue + sticker.compositionTiming.end / videoDuration).toValueIfNaN(startValue)
                val imageBubbleView = bubbleContainerView.addImageBubble(
                    sticker.id,
                    leftRangeBubble,
                    rightRangeBubble,
                    getAddingBubbleCounter(leftRangeBubble),
                    displayImmediately
                )
                // Loads the sticker image into its bubble with Glide and passes the source hash
                // for the fallback URL.
                Glide.with(imageBubbleView)
                    .loadUrlWithFallbackSafely(sticker.url, StickerFallbackUrlMeta(sticker.sourceHash))
                    .into(imageBubbleView)
            }
            else -> Unit
        }
    }

    /**
     * Rebuilds bubbles for every stage sticker, skipping index 0 unless the scene is overlay, then
     * shows the initial set.
     */
    private fun addBubbles() {
        editorUIModel?.let { stage ->
            stage.stickers.forEachIndexed { index, sticker ->
                if (index == 0 && !isOverlay) return@forEachIndexed
                addBubble(sticker)
            }
            bubbleContainerView.displayInitialBubbles()
        }
    }

    /**
     * Counts the existing bubbles with exactly the same start and hides each one. It returns that
     * count plus one, or 0 when none match; two bubbles at 0.2 give 3 for a new bubble at 0.2, and
     * one gives 2.
     */
    private fun getAddingBubbleCounter(newBubbleStartX: Float): Int =
        bubbleContainerView.bubbleViews.fold(0) { count, bubbleLayout ->
            if (bubbleLayout.bubbleStartX == newBubbleStartX) {
                bubbleLayout.hideInMultiBubble()
                count + 1
            } else {
                count
            }
        }.takeIf { it > 0 }?.plus(1) ?: 0

    /**
     * While a trim handle moves, fits each bubble into the new range as a temporary range. Bubbles
     * that start before the left handle move to it, with their width capped at the handle
     * distance. Bubbles that end past the right handle end at it, with their start pulled in to
     * leave at least minStickerDuration.
     */
    override fun checkBubblesTrimLimits(
        rangeLeftFraction: Float,
        rangeRightFraction: Float,
        isTrimmingLeft: Boolean
    ) {
        val trimControlsDistance = rangeRightFraction - rangeLeftFraction

        bubbleContainerView.bubbleViews.forEach { bubble ->
            if (isTrimmingLeft &&
                bubble.bubbleStartX < rangeLeftFraction
            ) {
                val leftToLimit = rangeLeftFraction
                val rightToLimit =
                    bubble.bubbleWidth.coerceAtMost(trimControlsDistance) + rangeLeftFraction
                val touchXPosition = getNewBubblePosition(leftToLimit)

                bubble.setTempBubbleRange(leftToLimit, rightToLimit, touchXPosition)
            } else if (!isTrimmingLeft &&
                bubble.bubbleEndX > rangeRightFraction
            ) {
                // Example: right handle 0.8, minStickerDuration 1 s and videoDuration 10 s give a
                // limit of 0.7, so a bubble starting at 0.75 now starts at 0.7.
                val limit = rangeRightFraction - (minStickerDuration / videoDuration)
                val leftToLimit = bubble.bubbleStartX.coerceAtMost(limit)
                val rightToLimit = rangeRightFraction
                val touchXPosition = getNewBubblePosition(leftToLimit)

                bubble.setTempBubbleRange(leftToLimit, rightToLimit, touchXPosition)
            } else {
                // Bubbles inside the range keep their range but get a fresh screen position for
                // the current scroll.
                bubble.setTempBubbleRange(bubble.bubbleStartX, bubble.bubbleEndX, getNewBubblePosition(bubble.bubbleStartX))
            }
        }
        bubbleContainerView.handleMultiBubblesOnTrim()
    }

    /**
     * Converts a strip fraction to an on-screen x: its pixel position on the strip, plus half the
     * screen width, minus the current scroll.
     */
    private fun getNewBubblePosition(newBubbleStartX: Float): Float {
        return newBubbleStartX * thumbsRecyclerView.getMaxWidth() +
            thumbsRecyclerView.screenWidth / 2 - thumbsRecyclerView.scrolledX
    }

    private fun resetListeners() {
        seekListener = null
        stageListener = null
        stageAnalyticsListener = null
    }

    /**
     * Clears the duration label, controls, bubbles, thumbnails and pending display ids, and marks
     * the timeline not ready.
     */
    private fun resetViews() {
        isTimelineReady = false
        if (bubbleDurationText.isVisible()) bubbleDurationText.gone()
        videoTimelineControl.setInvisible()
        bubblesToDisplay.clear()
        thumbsRecyclerView.resetRecycler()
        videoTimelineControl.resetControlView()
        bubbleContainerView.resetBubbles()
    }

    /**
     * Shows the current time from trim start, clamped to 0..trim length, together with the trim
     * length as the total.
     */
    private fun updateTime(scrolledX: Int, recyclerWidth: Int) {
        val currentTime = (
            (scrolledX / recyclerWidth.toFloat() + scrolledX) * videoDuration / recyclerWidth.toFloat() -
                startTime
            )
            .coerceAtLeast(0f)
            .coerceAtMost(endTime - startTime)
        val seekTimeString = timestampRecyclerView.formatLeftLabelDuration(currentTime) + " / "
        val totalTimeString = formatDuration((endTime - startTime), isTotalTime = true)
        currentTimeTextView.text = seekTimeString
        totalTimeTextView.text = totalTimeString
    }

    /**
     * Each scroll step updates the labels, timestamps, bubble positions and the seek report, in
     * that order.
     */
    private fun updateUI(scrolledX: Int, recyclerWidth: Int) {
        updateTime(scrolledX, recyclerWidth)
        timestampRecyclerView.updateItems(scrolledX, recyclerWidth)
        bubbleContainerView.scrollX(scrolledX, recyclerWidth)
        updatePlayerSeek(scrolledX, recyclerWidth)
    }

    /**
     * Placeholders need only timestamps; bubbles and controls wait for real thumbnails.
     */
    override fun onPlaceholdersGenerated(scrolledX: Int, recyclerWidth: Int, itemWidth: Int) {
        timestampRecyclerView.createTimeStamps(itemWidth)
    }

    /**
     * Runs once real thumbnails exist. It builds timestamps and bubbles at once and posts control
     * creation to the UI queue, and isTimelineReady turns true only after that.
     */
    override fun onThumbsGenerated(scrolledX: Int, recyclerWidth: Int, itemWidth: Int) {
        timestampRecyclerView.createTimeStamps(itemWidth)
        bubbleContainerView.init(this, scrolledX, recyclerWidth)
        bubbleContainerView.resetBubbles()
        // The start offset fraction times videoDuration gives the saved start time in seconds.
        savedStartTime = thumbsRecyclerView.getXScrollOffset() * videoDuration
        addBubbles()
        post {
            videoTimelineControl.createControls(scrolledX, recyclerWidth)
            updateUI(scrolledX, recyclerWidth)
            isTimelineReady = true
        }
    }

    /**
     * Skipped while the trim controls drive the scroll. It clamps the scroll time to the trim
     * range; videoDuration 10, scrolledX 450, width 1000 and trim 2..8 give 4.5 s, seekTime 2500
     * and totalDuration 4500.
     */
    private fun updatePlayerSeek(scrolledX: Int, recyclerWidth: Int) {
        if (isTouchingControls) return
        val position = (videoDuration * scrolledX / recyclerWidth.toFloat())
            .coerceAtLeast(startTime)
            .coerceAtMost(endTime)
        val result = position - startTime
        val seekTime = (result * 1000).toLong()
        val totalDuration = (position * 1000).toLong()
        bubblesToDisplay.clear()
        // A bubble is listed when the scroll fraction lies inside its temporary range, ends
        // included.
        bubbleContainerView.bubbleViews.forEach {
            val isPointRelativeX = scrolledX / recyclerWidth.toFloat()
            if ((isPointRelativeX >= it.tempBubbleStartX) && (isPointRelativeX <= it.tempBubbleEndX)) {
                bubblesToDisplay.add(it.bubbleId)
            }
        }
        seekListener?.onSeekChanged(
            StickerSeekTime(seekTime, totalDuration),
            isPlaying,
            bubblesToDisplay,
            (endTime - startTime)
        )
    }

    /**
     * Sends the same report for a position given as a strip fraction, but without clamping to the
     * trim range or checking isTouchingControls. The last argument converts durationRange from a
     * fraction to seconds.
     */
    override fun updatePlayerSeek(seekPosition: Float, durationRange: Float) {
        bubblesToDisplay.clear()
        bubbleContainerView.bubbleViews.forEach {
            if (seekPosition >= it.tempBubbleStartX && seekPosition <= it.tempBubbleEndX) {
                bubblesToDisplay.add(it.bubbleId)
            }
        }
        val seekTime = ((videoDuration * seekPosition - startTime) * 1000).toLong()
        val totalDuration = (videoDuration * seekPosition * 1000).toLong()
        seekListener?.onSeekChanged(
            StickerSeekTime(seekTime, totalDuration),
            isPlaying,
            bubblesToDisplay,
            videoDuration * durationRange
        )
    }

    /**
     * Overlay bubbles and video trim use different backgrounds for the duration label.
     */
    private fun updateTextDurationColor(isOverlay: Boolean) {
        val resource =
            if (isOverlay) R.drawable.bubble_duration_text_rounded else R.drawable.media_duration_text_rounded
        val newBackground = ContextCompat.getDrawable(context, resource)
        if (bubbleDurationText.background != newBackground) bubbleDurationText.background = newBackground
    }

    override fun isTouchingBubble(x: Float): Boolean = bubbleContainerView.isTouchingBubble(x)

    override fun isBubbleActive(): Boolean = bubbleContainerView.getActiveBubble() != null

    override fun beginBubbleTouch(event: MotionEvent) {
        bubbleContainerView.beginBubbleTouch(event, true)
    }

    /**
     * Shows or hides the label as the control view says, sets it to the range in seconds clamped
     * to the trim length, and puts its right edge 2 dp left of newX. A range of 0.25 on 20 s shows
     * 5 s.
     */
    override fun onDurationTextMoved(newX: Float, durationRange: Float?) {
        if (videoTimelineControl.shouldShowDuration()) {
            if (bubbleDurationText.visibility != View.VISIBLE) {
                bubbleDurationText.visible()
            }
        } else {
            if (bubbleDurationText.visibility != View.GONE) {
                bubbleDurationText.gone()
            }
        }

        durationRange?.let { range ->
            val timelineDuration = videoDuration
            val duration = (range * timelineDuration).coerceAtLeast(0f).coerceAtMost(endTime - startTime)
            bubbleDurationText.text = formatDuration(duration, shouldDisplayDecimals = true)
        }

        with(bubbleDurationText) {
            measure(WRAP_CONTENT, WRAP_CONTENT)
            x = newX - measuredWidth - 2.dpToPixel()
        }
    }

    /**
     * Pauses, then either selects a new bubble, telling the stage and showing its controls, or
     * continues the touch on the bubble that is already active.
     */
    override fun onBubbleSelected(bubbleView: BaseBubbleLayout, event: MotionEvent, isBubbleActive: Boolean, isLongTouch: Boolean) {
        if (isPlaying) setIsPlaying(false)
        if (isBubbleActive.not()) {
            stageListener?.setSceneSelected(bubbleView.bubbleId, true, shouldSelectCurrentBubble(bubbleView))
            videoTimelineControl.setBubbleVisible(bubbleView)
            updateTextDurationColor(true)
            if (videoTimelineControl.shouldShowDuration()) bubbleDurationText.visible()
            videoTimelineControl.beginBubbleTouch(event.x, isLongTouch)
        } else {
            videoTimelineControl.beginBubbleTouch(event.x, isBubbleActive)
        }
    }

    /**
     * Moves the active bubble to the new range. With the right control or no target, inactive
     * bubbles stacked at the active bubble's old start take the new start and keep their own end.
     */
    override fun setActiveBubbleRange(
        bubbleStartX: Float,
        bubbleEndX: Float,
        newX: Float?,
        touchTarget: Target
    ) {
        val firstActiveBubble = bubbleContainerView.bubbleViews.find { it.isActive }
        firstActiveBubble?.let { activeBubbleView ->
            if (touchTarget == Target.CONTROL_RIGHT || touchTarget == Target.NONE) {
                bubbleContainerView.bubbleViews
                    .filter { it.bubbleStartX == activeBubbleView.bubbleStartX && !it.isActive }
                    .forEach {
                        it.setBubbleRange(bubbleStartX, it.bubbleEndX, newX)
                    }
            }
            activeBubbleView.setBubbleRange(bubbleStartX, bubbleEndX, newX)
            // Inactive bubbles that now share the new start are hidden and counted; a nonzero
            // count marks the active bubble as a multi-bubble.
            bubbleContainerView.bubbleViews.filter { !it.isActive }.run {
                var bubblesAtSamePosition = 0
                forEach {
                    if (it.bubbleStartX == bubbleStartX) {
                        ++bubblesAtSamePosition

                        // Hide inactive bubbles that start at the same position as the active one
                        it.shouldShowBubble = false
                        it.invisible()
                    } else {
                        bubbleContainerView.onBubbleMoved(activeBubbleView)
                    }
                }
                activeBubbleView.setMultibubble(bubblesAtSamePosition > 0)
            }
        }
    }

    /**
     * Drops any bubble touch and lets the controls scroll the strip.
     */
    override fun setControlsScroll(event: MotionEvent) {
        bubbleContainerView.resetTouch()
        videoTimelineControl.startScroll(event)
    }

    override fun onBubbleMoved(movedX: MotionEvent) {
        videoTimelineControl.processBubbleTouch(movedX)
    }

    /**
     * Ends the zoom in the controls and the strip, turns the bitmap cache off and lays the bubbles
     * out again for the new strip width.
     */
    override fun finishZooming() {
        with(videoTimelineControl) {
            finishZoom()
        }
        with(thumbsRecyclerView) {
            toggleBitmapCash(false)
            onZoomed()
        }
        bubbleContainerView.recalculateBubbles(thumbsRecyclerView.getMaxWidth())
    }

    override fun passTouchToControls(event: MotionEvent) {
        videoTimelineControl.dispatchTouchEvent(event)
    }

    override fun passTouchToBubbleContainer(event: MotionEvent) {
        bubbleContainerView.dispatchTouchEvent(event)
    }

    override fun passTouchToTimeline(scrollX: MotionEvent) {
        thumbsRecyclerView.dispatchTouchEvent(scrollX)
    }

    override fun onSceneControlFinishedTouch() {
        stageAnalyticsListener?.logClickToDragTrimmerHandle()
    }

    override fun onBubbleFinishedTouch() {
        stageAnalyticsListener?.logClickToDragOverlay()
    }

    /**
     * A plain tap pauses, clears the bubble selection when the controls ask for it, and may select
     * the whole scene on the stage.
     */
    override fun onClicked() {
        if (isPlaying) setIsPlaying(false)

        if (videoTimelineControl.shouldDeselectBubbles) {
            bubbleContainerView.deselectAllBubbles()
            hideControls()
        }
        if (videoTimelineControl.shouldSelectOnClick) stageListener?.setSceneSelected(null, true, false)
    }

    /**
     * Starts the zoom in the controls and the strip; enableCash is passed to the strip's bitmap
     * cache toggle.
     */
    override fun startZooming(enableCash: Boolean) {
        with(videoTimelineControl) {
            startZooming()
        }
        with(thumbsRecyclerView) {
            toggleBitmapCash(enableCash)
            startZooming()
        }
    }

    override fun toggleBitmapCash(enableCash: Boolean) {
        thumbsRecyclerView.toggleBitmapCash(enableCash)
    }

    override fun zoomTimeline(event: MotionEvent, zoomDistance: Float) {
        thumbsRecyclerView.zoomThumbsRecycler(event, zoomDistance)
    }

    /**
     * Records whether the scroll comes from the trim controls; while that flag is set,
     * updatePlayerSeek skips its seek reports.
     */
    override fun scrollTimeLineBy(scrollX: Int, isTouchingControls: Boolean, smoothScroll: Boolean) {
        this.isTouchingControls = isTouchingControls
        if (smoothScroll) {
            thumbsRecyclerView.smoothScrollBy(scrollX, 0)
        } else {
            thumbsRecyclerView.scrollBy(scrollX, 0)
        }
    }

    /**
     * Commits an edit. A trim converts fractions to seconds, reports the old and new ranges, then
     * saves the new one. A bubble edit reports the sticker's times and scrolls to the moved edge.
     */
    override fun updateModel(
        start: Float,
        end: Float,
        isTrimming: Boolean,
        shouldSeekToStart: Boolean
    ) {
        bubblesToDisplay.clear()
        if (isTrimming) {
            bubbleContainerView.updateBubbles()
            startTime = start * videoDuration
            endTime = end * videoDuration
            // Cleared before the seek update so the report is not skipped.
            isTouchingControls = false
            updatePlayerSeek(thumbsRecyclerView.scrolledX, thumbsRecyclerView.getMaxWidth())
            // Must run before the saved values are overwritten, because it receives the previous
            // range.
            seekListener?.onTrimValuesChanged(startTime, endTime, savedStartTime, savedEndTime)
            savedStartTime = startTime
            savedEndTime = endTime
        } else {
            bubbleContainerView.getActiveBubble()?.let { bubble ->
                val leftRangeFraction = start - thumbsRecyclerView.getXScrollOffset()
                val rightRangeFraction = end - thumbsRecyclerView.getXScrollOffset()

                val startTime = (leftRangeFraction * videoDuration).coerceAtLeast(0f)
                val endTime = (rightRangeFraction * videoDuration).coerceAtMost(this.endTime - this.startTime)
                seekListener?.onStickerTrimmed(bubble.bubbleId, startTime, endTime)

                if (shouldSeekToStart) {
                    scrollToBubbleStart()
                } else {
                    scrollToBubbleEnd()
                }
            }
        }
    }

    override fun onZoomFinished() {
        thumbsRecyclerView.onZoomed()
    }

    /**
     * Updates the strip and timestamp limits and the trim times live while a handle moves, without
     * reporting to seekListener.
     */
    override fun updateRecyclerLimits(minX: Float, maxX: Float, scrolledX: Int, width: Int) {
        thumbsRecyclerView.updateLimits(minX, maxX)
        timestampRecyclerView.updateLimits(minX, maxX, scrolledX)
        startTime = minX * videoDuration
        endTime = maxX * videoDuration
        updateTime(scrolledX, width)
    }

    /**
     * Ignored until thumbnails and controls are built, and for any other scene. It keeps startTime
     * and moves the end, then rebuilds the bubbles and reselects the previously active bubble by
     * id.
     */
    fun updateSceneDuration(sceneId: String, duration: Float) {
        if (!isTimelineReady || !thumbsRecyclerView.isAdapterReady()) return
        editorUIModel?.let { if (it.id != sceneId) return }
        endTime = duration + startTime
        savedEndTime = endTime
        // Snaps the start to a whole pixel: startTime 2, videoDuration 10 and max width 1003 give
        // 200.6, which rounds to 201, so the start is 201/1003.
        val startValue =
            (startTime / videoDuration * thumbsRecyclerView.getMaxWidth()).roundToInt().toFloat() / thumbsRecyclerView.getMaxWidth()
        val endValue = endTime / videoDuration
        videoTimelineControl.updateDuration(startValue, endValue)
        thumbsRecyclerView.resetScroll()
        timestampRecyclerView.updateItems(thumbsRecyclerView.scrolledX, thumbsRecyclerView.getMaxWidth())
        val activeBubble = bubbleContainerView.getActiveBubble()
        bubbleContainerView.resetBubbles()
        addBubbles()
        activeBubble?.let { selectBubble(it.bubbleId) }
    }

    /**
     * Also refreshes the stage border of the active bubble, which is selected only while the
     * playhead is inside it.
     */
    override fun onScrolled(scrolledX: Int, width: Int) {
        updateUI(scrolledX, width)
        videoTimelineControl.scrollX(scrolledX, width)
        val bubbleLayout = bubbleContainerView.getActiveBubble() ?: return
        stageListener?.setBorderSelected(bubbleLayout.bubbleId, shouldSelectCurrentBubble(bubbleLayout))
    }

    /**
     * A drag by the user pauses playback and turns seek reports back on.
     */
    override fun onScrolledManually() {
        if (isPlaying) setIsPlaying(false)
        isTouchingControls = false
    }

    /**
     * Both ends are inclusive, so a playhead exactly on a bubble edge counts as inside.
     */
    private fun shouldSelectCurrentBubble(bubble: BaseBubbleLayout): Boolean {
        val bubbleStartX = bubble.bubbleStartX
        val bubbleEndX = bubble.bubbleEndX
        val currentRelativeX = thumbsRecyclerView.scrolledX.toFloat() / thumbsRecyclerView.getMaxWidth()
        return bubbleStartX <= currentRelativeX && currentRelativeX <= bubbleEndX
    }

    /**
     * Returns the start fraction of the inactive bubble nearest to x, or null when there is no
     * inactive bubble. Ties keep the earlier bubble.
     */
    override fun getClosestBubble(x: Float): Float? {
        val activeBubble = bubbleContainerView.getActiveBubble()
        val bubbles = bubbleContainerView.bubbleViews
        val minBubblePosition = bubbles.filter { !it.isActive }.firstOrNull()?.bubbleStartX ?: return null
        return bubbles.fold(minBubblePosition) { minDistance, bubble ->
            if (activeBubble == bubble) return@fold minDistance
            if (abs(x - bubble.bubbleStartX) < abs(x - minDistance)) bubble.bubbleStartX else minDistance
        }
    }

    /**
     * Shows video trim with the media label background; the label appears only if the controls
     * allow it.
     */
    fun setVideoTrimVisible() {
        updateTextDurationColor(false)
        videoTimelineControl.setVideoTrimVisible()
        if (videoTimelineControl.shouldShowDuration()) bubbleDurationText.visible()
    }

    /**
     * Hides the video trim controls and the duration label and clears the control touch target.
     */
    fun setVideoTrimInvisible() {
        videoTimelineControl.setInvisible()
        videoTimelineControl.resetTouchTarget()
        bubbleDurationText.gone()
    }

    /**
     * Marks the timeline not ready before stopping thumbnail work.
     */
    fun cancelCoroutines() {
        isTimelineReady = false
        thumbsRecyclerView.cancelCoroutines()
    }
}
