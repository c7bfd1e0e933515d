/*
 * A timeline screen built from three parts: a scrolling strip of scene thumbnails, a layer of
 * sticker bubbles drawn over it, and a slider that resizes or moves the selected scene or bubble.
 * Thumbnail scrolling drives the seek position, which becomes a StickerSeekTime reported through
 * onSeekChanged. The stage returned by onCurrentSceneChange drives loading and playback through
 * observed events. Slider gestures go through an adapter object that updates scenes and bubbles on
 * each step and reports final bounds on commit. setScenes must run before most other calls, since
 * it assigns the lateinit fields and initialises the bubbles and slider on first use.
 */
package com.beldarex.presentation.ui.timeline.v2

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.ViewTimelineV2LayoutBinding
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.toValidColor
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel
import com.beldarex.presentation.ui.stage.viewmodel.SceneDurationRange
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubble
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubbleId
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubblesContainerView
import com.beldarex.presentation.ui.timeline.v2.bubbles.toBubbleModel
import com.beldarex.presentation.ui.timeline.v2.bubbles.toBubbleModels
import com.beldarex.presentation.ui.timeline.v2.common.EventListenerCancellable
import com.beldarex.presentation.ui.timeline.v2.common.TimelineBlankScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineImageScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineRelativeInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineRelativePos
import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.common.TimelineVideoScene
import com.beldarex.presentation.ui.timeline.v2.common.calcRelativeInstant
import com.beldarex.presentation.ui.timeline.v2.common.calcStartOffset
import com.beldarex.presentation.ui.timeline.v2.common.calcThumbnailWidth
import com.beldarex.presentation.ui.timeline.v2.common.cancel
import com.beldarex.presentation.ui.timeline.v2.common.endExclusive
import com.beldarex.presentation.ui.timeline.v2.common.format
import com.beldarex.presentation.ui.timeline.v2.common.formatLeftLabelDuration
import com.beldarex.presentation.ui.timeline.v2.common.observe
import com.beldarex.presentation.ui.timeline.v2.common.timelineSceneId
import com.beldarex.presentation.ui.timeline.v2.slider.TimelineChangeBoundsResult
import com.beldarex.presentation.ui.timeline.v2.slider.TimelineResizeAction
import com.beldarex.presentation.ui.timeline.v2.slider.TimelineSliderAnalyticsListener
import com.beldarex.presentation.ui.timeline.v2.slider.TimelineSliderTarget
import com.beldarex.presentation.ui.timeline.v2.slider.TimelineSliderView
import com.beldarex.presentation.ui.timeline.v2.slider.TimelineSliderViewAdapter
import com.beldarex.presentation.ui.timeline.v2.slider.resize
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnailsView
import com.beldarex.presentation.ui.timeline.v2.thumbnails.smoothScrollTo
import com.beldarex.presentation.ui.timeline.view.StickerSeekTime
import kotlin.math.abs
import kotlin.math.sqrt
import logging.AppLogger

/**
 * Hosts the thumbnails, bubbles and slider views from one inflated layout and keeps the shared
 * playback state (playing, preparing, blocked) that every click and gesture handler checks first.
 */
class TimelineView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * View.inflate with this as root attaches the layout's children to this ConstraintLayout, and
     * the binding is then made over the attached views.
     */
    private val binding = ViewTimelineV2LayoutBinding.bind(View.inflate(context, R.layout.view_timeline_v2_layout, this))

    private val bubblesView: TimelineBubblesContainerView get() = binding.bubbleContainerView

    /**
     * Stage start for image and blank scenes, keyed by scene id, which getStageStartInstant reads
     * because these scenes have no source range; setScenes replaces it and
     * updateEditorStageInitialBounds fills it, and reads use getValue, so a missing id throws
     * NoSuchElementException.
     */
    private lateinit var notVideoInitialStageStart: MutableMap<TimelineSceneId, TimelineInstant>
    /**
     * Assigned only in setScenes; scene resizing and initial stage bounds read it, so using either
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var durationRange: SceneDurationRange

    /**
     * Only setCurrentSceneLoading changes this; while it is true, togglePlayback, scene clicks and
     * bubble select or drag return without acting.
     */
    private var isCurrentScenePreparing: Boolean = false
    private var isEditorBlocked: Boolean = false
    internal var isCurrentScenePlaying: Boolean = false
    /**
     * Wall-clock millis taken at the start of setScenes, used by onLoadingComplete to report load
     * time.
     */
    private var loadTimeStart = 0L

    /**
     * Last scene-relative seek position, written only by updateSeekLineInstant and left unchanged
     * while the scene is preparing.
     */
    var seekLineInstant: TimelineRelativeInstant? = null
        private set
    /**
     * One reused list: it is cleared and refilled on each seek update and cleared on bubble
     * commit, and onSeekChanged receives this same list object rather than a copy.
     */
    private val bubblesToDisplay = mutableListOf<TimelineBubbleId>()
    /**
     * All listeners from one observePlayProgress call, cancelled together when the next call
     * starts so older stages stop driving playback.
     */
    private var playProgressListeners = mutableListOf<EventListenerCancellable>()

    /**
     * Asked for the stage of the new current scene; a null result hides auto duration and leaves
     * the play state with no observers.
     */
    private var onCurrentSceneChange: (TimelineSceneId?) -> EditorStageUIModel? = { null }
    private var onAutoDurationClicked: () -> Unit = {}
    private var onLoaded: (TimelineSceneId, timeInSeconds: Float) -> Unit = { _, _ -> }

    /**
     * Called when playback of the current scene finishes; returning true keeps the playing state,
     * returning false stops playback.
     */
    internal var onSceneEndReached: ((TimelineSceneId) -> Boolean) = { false }

    private var onSeekChanged: ((
        currentSceneId: TimelineSceneId,
        currentSeekWithinScene: StickerSeekTime,
        duration: TimelineDuration,
        shouldRefresh: Boolean,
        bubblesIdsToDisplay: List<TimelineBubbleId>
    ) -> Unit)? = null

    private var selectedListener: TimelineElementSelectedListener? = null
    private var boundsChangedListener: TimelineElementBoundsChangedListener? = null
    private var stageAnalyticsListener: TimelineAnalyticsListener? = null
    private var playStatusListener: TimelinePlayStatusListener? = null

    /**
     * Both scroll-state changes and scroll deltas refresh the time label and seek line, so the
     * final settle to idle also produces an update.
     */
    private val onThumbnailsViewScroll = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            onScrolled()
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            onScrolled()
        }

        private fun onScrolled() {
            updateCurrentTimeLabel()
            // With no current scene position only the time label changes.
            val scenePos = thumbnailsView.currentSceneRelativePos ?: return
            updateSeekLineInstant(scenePos)
        }
    }

    private val thumbnailWidth: Int get() = thumbnailsView.thumbnailWidth

    init {
        binding.autoDuration.setOnClickListener(SafeClickListener { onAutoDurationClicked.invoke() })
    }

    /**
     * Re-applies the blocked state to auto duration and the play button; togglePlayback still
     * returns early while the scene is preparing, even when the click listener is attached here.
     */
    private fun displayEditorBlockedStatus() {
        setAutoDurationEnabled(!isEditorBlocked)
        binding.buttonPlay.apply {
            if (isEditorBlocked()) {
                setOnClickListener(null)
            } else {
                setOnClickListener(SafeClickListener { togglePlayback() })
            }
        }
        updateButtonPlayImage()
    }

    /**
     * getValue throws NoSuchElementException when the position's scene is not in the adapter's
     * map.
     */
    private fun getScene(pos: TimelineRelativePos) = thumbnailsView.adapter.scenes.getValue(pos.sceneId)

    /**
     * Converts the pixel offset inside a scene into a scene-relative instant, using the current
     * thumbnail width as the scale.
     */
    private fun getSceneInstant(pos: TimelineRelativePos) =
        getScene(pos).calcRelativeInstant(pos.px, thumbnailWidth)

    private val sliderView: TimelineSliderView get() = binding.timelineSlider

    /**
     * Video scenes start at their source range start; image and blank scenes use the stored stage
     * offset.
     */
    internal fun getStageStartInstant(scene: TimelineScene): TimelineInstant = if (scene is TimelineVideoScene) {
        scene.sourceRange.start
    } else {
        // filled in by updateEditorStageInitialBounds for non-video stages
        notVideoInitialStageStart.getValue(scene.id)
    }

    /**
     * For non-video scenes the end is derived: a stored start of 2 s and a duration of 5 s give an
     * end of 7 s.
     */
    internal fun getStageEndInstant(scene: TimelineScene): TimelineInstant = if (scene is TimelineVideoScene) {
        scene.sourceRange.endExclusive
    } else {
        getStageStartInstant(scene) + scene.duration
    }

    /**
     * Builds the adapter the slider calls during gestures and hands it to the slider; setScenes
     * calls this only while the slider is not yet initialised.
     */
    private fun init(sliderViewTarget: TimelineSliderView) {
        // Scene bounds as they were when the current resize gesture started
        class ResizedSceneInfo(scene: TimelineScene) {
            val sceneId: TimelineSceneId = scene.id
            val initialStageStartInstant: TimelineInstant = getStageStartInstant(scene)
            val initialStageEndInstant: TimelineInstant = getStageEndInstant(scene)
            var isBubblesBoundsChanged: Boolean = false
        }

        val adapter = object : TimelineSliderViewAdapter {

            // Null between gestures; set by the first changeSceneBoundaries call and cleared in
            // commitSceneBoundaries.
            private var resizedSceneInfo: ResizedSceneInfo? = null

            override fun getBubble(bubbleId: TimelineBubbleId) = bubblesView.bubbles[bubbleId]

            // Picks, among the scene's bubbles that are not hidden for the slider, the one whose
            // on-screen x is nearest: near 300 with bubbles at 280 and 350 gives 280. Off-screen
            // bubbles rank as Int.MAX_VALUE, and a null scene list gives null.
            override fun findClosestBubblePos(sceneId: TimelineSceneId, nearPosition: Int): Int? {
                val sceneBubbles = bubblesView.sceneBubbles[sceneId]
                    ?: return null

                val closestBubble = sceneBubbles
                    .filterNot(bubblesView::isBubbleHiddenForSlider)
                    .minByOrNull { bubble ->
                        getPositionPx(bubble)?.let { abs(nearPosition - it) } ?: Int.MAX_VALUE
                    }

                return closestBubble?.let { getPositionPx(it) }
            }

            // Walks the visible thumbnail children to find the one that belongs to the bubble's
            // scene and contains the bubble start, then returns that child's left edge plus the
            // start's offset inside the thumbnail; null when no visible thumbnail holds the start.
            private fun getPositionPx(bubble: TimelineBubble): Int? {
                val thumbnailsView = thumbnailsView
                val layoutManager = thumbnailsView.layoutManager
                // If one end of the visible range is NO_POSITION the other is used for both, so a
                // single known position still gives a one-item range.
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                    .takeIf { it != RecyclerView.NO_POSITION }
                    ?: layoutManager.findLastVisibleItemPosition()
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                    .takeIf { it != RecyclerView.NO_POSITION }
                    ?: firstVisible

                if (firstVisible == RecyclerView.NO_POSITION ||
                    lastVisible == RecyclerView.NO_POSITION ||
                    firstVisible > lastVisible
                ) {
                    return null
                }

                for (i in firstVisible..lastVisible) {
                    val childView = layoutManager.findViewByPosition(i)
                        ?: continue
                    // The adapter position is read from the child itself and the child is skipped
                    // when it is NO_POSITION, so the thumbnails list is indexed only with a valid
                    // position.
                    val adapterPos = (childView.parent as RecyclerView)
                        .getChildAdapterPosition(childView)
                        .takeIf { it != RecyclerView.NO_POSITION }
                        ?: continue
                    val thumb = thumbnailsView.adapter.thumbnails[adapterPos]
                    if (thumb.scene.id != bubble.sceneId || !thumb.contains(bubble.start)) {
                        continue
                    }

                    val offset = thumb.calcStartOffset(bubble.start - thumb.start, thumbnailsView.thumbnailWidth)
                    return childView.left + offset
                }
                return null
            }

            private fun updatePlaybackPos() {
                thumbnailsView.currentSceneRelativePos?.let { updateSeekLineInstant(it) }
            }

            // Requires that the given bubble is the selected one, otherwise throws
            // IllegalArgumentException. When the pin hit its position limit the strip scrolls by
            // the resize offset, forward for ExpandRight and backward for ExpandLeft; a trim with
            // the pin at its limit throws IllegalStateException.
            override fun changeBubbleBoundaries(
                bubbleId: TimelineBubbleId,
                action: TimelineResizeAction,
                pinReachedPosLimit: Boolean
            ): TimelineChangeBoundsResult {
                require(bubblesView.selectedBubble?.id == bubbleId)

                val resizeResult = bubblesView.onSelectedBubbleResize(action)

                if (!pinReachedPosLimit) {
                    return resizeResult
                }

                val scrollBy = when (action) {
                    is TimelineResizeAction.ExpandRight -> action.offset
                    is TimelineResizeAction.ExpandLeft -> -action.offset
                    else -> error("pinReachedPosLimit == true isn't allowed when trimming a bubble")
                }

                thumbnailsView.scrollBy(scrollBy, 0)

                return resizeResult
            }

            // Right-edge actions scroll the strip only when the pin hit its limit, while left-edge
            // actions scroll only when it did not. ExpandLeft with offset 12 and a free pin
            // scrolls by +12, and TrimLeft scrolls by -12. Other combinations do not scroll.
            override fun changeSceneBoundaries(
                sceneId: TimelineSceneId,
                resizeAction: TimelineResizeAction,
                pinReachedPosLimit: Boolean
            ): TimelineChangeBoundsResult {

                when {
                    resizeAction is TimelineResizeAction.ExpandRight && pinReachedPosLimit -> {
                        thumbnailsView.scrollBy(resizeAction.offset, 0)
                    }

                    resizeAction is TimelineResizeAction.TrimRight && pinReachedPosLimit -> {
                        thumbnailsView.scrollBy(-resizeAction.offset, 0)
                    }

                    resizeAction is TimelineResizeAction.ExpandLeft && !pinReachedPosLimit -> {
                        thumbnailsView.scrollBy(resizeAction.offset, 0)
                    }

                    resizeAction is TimelineResizeAction.TrimLeft && !pinReachedPosLimit -> {
                        thumbnailsView.scrollBy(-resizeAction.offset, 0)
                    }
                }

                val thumbsAdapter = thumbnailsView.adapter
                val oldScene = thumbsAdapter.scenes.getValue(sceneId)
                // Captured before the resize and before the stage start is shifted below, so the
                // recorded initial bounds are those from before the gesture.
                if (resizedSceneInfo == null) {
                    resizedSceneInfo = ResizedSceneInfo(oldScene)
                }

                // resize gets the current thumbnail width and the duration range and returns both
                // the slider result and the new scene.
                val resizeResult = oldScene.resize(
                    action = resizeAction,
                    thumbnailWidth = thumbnailWidth,
                    durationRange = durationRange
                )

                val (changeBoundsResult, newScene) = resizeResult

                // Map plus with an existing key replaces that scene, so the adapter sees the
                // resized scene under the same id.
                thumbsAdapter.scenes = thumbsAdapter.scenes.plus((newScene.id to newScene))

                // Positive when the scene grew: 4 s to 5 s gives +1 s.
                val durationDiff = newScene.duration - oldScene.duration

                updateCurrentTimeLabel()
                bubblesView.run {
                    // The bubble map is compared by equality after onSceneResize to learn whether
                    // this step moved any bubble.
                    val bubblesBefore = bubbles
                    onSceneResize(
                        scene = newScene,
                        resizeDirection = resizeAction,
                        durationDiff = durationDiff.asInstant()
                    )
                    // onSceneResize changed the scene's bubbles
                    if (bubblesBefore != bubbles) {
                        resizedSceneInfo?.isBubblesBoundsChanged = true
                    }

                    invalidate()
                }

                // Video scenes refresh the seek line on every step. For non-video scenes only
                // left-edge actions move the stored stage start, backward by durationDiff taken in
                // microseconds: expanding left by 1 s moves the start 1 s earlier and trimming
                // left by 0.5 s moves it 0.5 s later. Right-edge actions leave both unchanged.
                if (oldScene is TimelineVideoScene) {
                    updatePlaybackPos()
                } else if (resizeAction is TimelineResizeAction.TrimLeft || resizeAction is TimelineResizeAction.ExpandLeft) {
                    notVideoInitialStageStart[sceneId] =
                        notVideoInitialStageStart.getValue(sceneId).plusMicroseconds(-durationDiff.value)

                    updatePlaybackPos()
                }

                return changeBoundsResult
            }

            override fun isBubbleActive() = bubblesView.selectedBubble != null

            // Requires that the given bubble is selected, reports its final start and end to the
            // bounds listener, then scrolls to its start or end. bubblesToDisplay stays empty
            // until the next seek update.
            override fun commitBubbleBoundaries(bubbleId: TimelineBubbleId, shouldSeekToStart: Boolean) {
                require(bubblesView.selectedBubble?.id == bubbleId)

                bubblesToDisplay.clear()

                val bubble = bubblesView.selectedBubble
                    ?: return
                val scene = thumbnailsView.adapter.scenes.getValue(bubble.sceneId)
                boundsChangedListener?.onStickerBoundsChanged(
                    sceneId = scene.id,
                    stickerId = bubble.id,
                    newStartTime = bubble.start,
                    newEndTime = bubble.endExclusive
                )

                if (shouldSeekToStart) {
                    scrollToSelectedBubbleStart()
                } else {
                    scrollToSelectedBubbleEnd()
                }
            }

            // Without a recorded gesture this does nothing. A different scene id logs and drops
            // the record with no report. Otherwise it reports current and initial stage bounds,
            // and when any step moved bubbles it reports every bubble of the scene, then clears
            // the record.
            override fun commitSceneBoundaries(sceneId: TimelineSceneId) {
                val resizedSceneInfo = resizedSceneInfo
                    ?: return

                if (resizedSceneInfo.sceneId != sceneId) {
                    AppLogger.d(
                        "Scene $sceneId" +
                                " doesn't match the last resized one ${resizedSceneInfo.sceneId}"
                    )
                    this.resizedSceneInfo = null
                    return
                }

                updatePlaybackPos()

                val thumbsAdapter = thumbnailsView.adapter
                val scene = thumbsAdapter.scenes.getValue(sceneId)
                boundsChangedListener?.onSceneBoundsChanged(
                    sceneId = scene.id,
                    startTime = getStageStartInstant(scene),
                    endTime = getStageEndInstant(scene),
                    prevStartTime = resizedSceneInfo.initialStageStartInstant,
                    prevEndTime = resizedSceneInfo.initialStageEndInstant
                )

                if (resizedSceneInfo.isBubblesBoundsChanged) {
                    val bubbles = bubblesView.sceneBubbles[sceneId]
                    bubbles?.forEach { bubble ->
                        boundsChangedListener?.onStickerBoundsChanged(
                            sceneId = bubble.sceneId,
                            stickerId = bubble.id,
                            newStartTime = bubble.start,
                            newEndTime = bubble.endExclusive
                        )
                    }
                }

                this.resizedSceneInfo = null
            }

            // Requires the bubble to be selected; the strip scrolls by dx only when the slider hit
            // its limit and the move did not fail.
            override fun moveBubbleBy(
                bubbleId: TimelineBubbleId,
                dx: Int,
                sliderReachedPosLimit: Boolean
            ): TimelineChangeBoundsResult {
                require(bubblesView.selectedBubble?.id == bubbleId)

                val result = bubblesView.onSelectedBubbleMove(dx)
                if (sliderReachedPosLimit && result != TimelineChangeBoundsResult.FAILURE) {
                    thumbnailsView.scrollBy(dx, 0)
                }

                return result
            }
        }

        sliderViewTarget.init(
            thumbnailsView = thumbnailsView,
            adapter = adapter,
            listener = object : TimelineSliderAnalyticsListener {
                override fun onScenePinFinishedTouch() {
                    stageAnalyticsListener?.logClickToDragTrimmerHandle()
                }

                override fun onBubbleFinishedTouch() {
                    stageAnalyticsListener?.logClickToDragOverlay()
                }
            }
        )

        // Removing the slider target clears both the scene and the bubble selection.
        sliderViewTarget.setOnSliderTargetRemoved {
            deselectScene()
        }
    }

    /**
     * Unknown scene ids count as not hidden.
     */
    private fun isSceneHidden(sceneId: TimelineSceneId) = thumbnailsView.adapter.scenes[sceneId]?.isHidden == true

    /**
     * Cancels the previous observers, then posts the first readiness from a snapshot taken now.
     * The scene counts as ready when the stage has no preparing state and its ready event is not
     * false, so a null value counts as ready. Load time is logged for non-video stages or once the
     * ready event has a value. A null stage stops here without new observers.
     */
    private fun observePlayProgress(currentStage: EditorStageUIModel?) {
        playProgressListeners.cancel()

        val eventPlayReady = currentStage?.eventPlayReady
        val eventPlayReadyValue = eventPlayReady?.value

        post {
            setCurrentSceneReadyToPlay(
                isReady = currentStage?.preparingState == null && eventPlayReadyValue != false,
                isLogTime = (currentStage != null && !currentStage.isVideoScene) || eventPlayReadyValue != null
            )
        }

        if (currentStage == null) {
            return
        }

        playProgressListeners.add(observe(currentStage.eventPlayReady) { isReady ->
            setCurrentSceneReadyToPlay(isReady = isReady)
        })

        // Starts at -1 so the first progress passes, and repeated equal values are skipped;
        // progress in milliseconds becomes seconds, so 2500 scrolls to 2.5 s.
        var lastProgress = -1
        playProgressListeners.add(observe(currentStage.eventPlayProgress) { progress ->
            if (isCurrentScenePlaying && progress != lastProgress) {
                lastProgress = progress
                thumbnailsView.smoothScrollTo(currentStage.timelineSceneId, TimelineInstant.ofSeconds(progress / 1000f))
            }
        })

        // Playback stops when there is no current scene or the end callback returns false.
        playProgressListeners.add(observe(currentStage.eventPlayFinished) {
            val sceneId = currentSceneId
            if (sceneId == null || !onSceneEndReached.invoke(sceneId)) {
                setPlaybackStopped()
            }
        })
    }

    private fun setAutoDurationEnabled(isEnabled: Boolean) {
        binding.autoDuration.apply {
            isClickable = isEnabled
            this.isEnabled = isEnabled
        }
    }

    /**
     * Swaps the time label for the progress bar while loading, disables auto duration, the play
     * click and the bubble container, and sets the preparing flag before the play image is
     * redrawn.
     */
    private fun setCurrentSceneLoading(isLoading: Boolean) {
        binding.apply {
            timeViewHolder.isVisible = !isLoading
            timelineProgressbar.isVisible = isLoading
            timeViewHolder.isVisible = !isLoading
            setAutoDurationEnabled(!isLoading)
            buttonPlay.apply {
                if (isLoading) {
                    setOnClickListener(null)
                } else {
                    setOnClickListener(SafeClickListener { togglePlayback() })
                }
            }
            bubblesView.isEnabled = !isLoading
            isCurrentScenePreparing = isLoading
            updateButtonPlayImage()
        }
    }

    /**
     * When ready and already playing, resuming is posted with waitSnapFinish false so it does not
     * wait for a settling scroll. displayEditorBlockedStatus runs last, so its auto-duration and
     * play-button state replaces what loading set.
     */
    internal fun setCurrentSceneReadyToPlay(isReady: Boolean, isLogTime: Boolean = true) {
        setCurrentSceneLoading(!isReady)
        if (isReady) {
            if (isLogTime) {
                onLoadingComplete()
            }
            if (isCurrentScenePlaying) {
                post { setPlaybackResumed(waitSnapFinish = false) }
            }
        }
        displayEditorBlockedStatus()
    }

    /**
     * Bubble taps are ignored while preparing and pause playback. showBorderInEditor is true only
     * when the current seek position lies inside the tapped bubble.
     */
    private fun setListeners(bubblesContainer: TimelineBubblesContainerView) {
        with(bubblesContainer) {
            setOnBubbleSelected { bubble ->
                if (isCurrentScenePreparing) {
                    return@setOnBubbleSelected
                }
                if (isCurrentScenePlaying) {
                    setPlaybackPaused()
                }

                val sceneId = bubble.sceneId

                updateScrollStateIfNeeded()

                val seekCenterBounds = this@TimelineView.thumbnailsView.currentSceneRelativePos
                    ?.let { bubble.contains(getSceneInstant(it)) }
                    ?: false

                selectedListener?.setSceneSelected(
                    sceneId = sceneId,
                    isSelected = true,
                    isSceneHidden = isSceneHidden(sceneId),
                    stickerId = bubble.id,
                    showBorderInEditor = seekCenterBounds
                )
            }

            // Drag and drag end run the slider's bubble move functions inside with(sliderView);
            // both are ignored while preparing.
            setOnBubbleDrag { bubbleView, touchOffsetX ->
                if (isCurrentScenePreparing) {
                    return@setOnBubbleDrag
                }
                with(sliderView) { bubbleView.moveTo(touchOffsetX) }
            }

            setOnBubbleDragEnd { bubbleView ->
                if (isCurrentScenePreparing) {
                    return@setOnBubbleDragEnd
                }
                with(sliderView) { bubbleView.finishMoveGesture() }
            }
        }
    }

    /**
     * On a current scene change: asks the host for the stage, sets loading from its preparing
     * state, applies its hidden flag, clears the bubble selection and slider, rebinds the playback
     * observers, and shows auto duration only for a non-video stage.
     */
    private fun setListeners(thumbnailsView: TimelineThumbnailsView) {
        with(thumbnailsView) {
            addOnScrollListener(onThumbnailsViewScroll)
            setOnCurrentSceneChange { sceneId ->
                val currentStage = this@TimelineView.onCurrentSceneChange.invoke(sceneId)
                setCurrentSceneLoading(isLoading = currentStage?.preparingState != null)
                currentStage?.run { setSceneHidden(timelineSceneId, isHidden) }
                bubblesView.apply { selectBubble(null) }
                sliderView.resetSlider()
                observePlayProgress(currentStage)
                binding.autoDuration.apply {
                    visibility = if (currentStage == null || currentStage.isVideoScene) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                setAutoDurationOn(isOn = currentStage?.isAutoDuration == true)
            }
            // Scene taps are ignored while preparing, and any manual interaction with the strip
            // pauses playback.
            setOnSceneClicked { scene ->
                if (isCurrentScenePreparing) {
                    return@setOnSceneClicked
                }
                setSceneSelected(scene.id)
            }
            setOnInteractingManually {
                if (isCurrentScenePlaying) {
                    setPlaybackPaused()
                }
            }
        }
    }

    /**
     * Unlike setPlaybackPaused, this does not notify the play status listener.
     */
    internal fun setPlaybackStopped() {
        isCurrentScenePlaying = false
        updateButtonPlayImage()
    }

    /**
     * Pauses playback, then toggles: if the slider already targets this scene the listener gets
     * isSelected false. Nothing is reported when there is no listener.
     */
    private fun setSceneSelected(sceneId: TimelineSceneId) {
        if (isCurrentScenePlaying) {
            setPlaybackPaused()
        }

        selectedListener?.run {
            val target = sliderView.target as? TimelineSliderTarget.Scene
            val isSceneAlreadySelected = target?.sceneId == sceneId

            setSceneSelected(
                sceneId = sceneId,
                isSelected = !isSceneAlreadySelected,
                isSceneHidden = isSceneHidden(sceneId)
            )
        }
    }

    private fun togglePlayback() {
        if (isCurrentScenePreparing) {
            return
        }
        if (isCurrentScenePlaying) {
            setPlaybackPaused()
        } else {
            setPlaybackResumed()
        }
    }

    /**
     * Priority order: playing shows pause, preparing or blocked shows the disabled play image,
     * anything else the normal play image.
     */
    private fun updateButtonPlayImage() {
        val resId = when {
            isCurrentScenePlaying -> R.drawable.button_timeline_v2_pause
            isCurrentScenePreparing || isEditorBlocked -> R.drawable.button_timeline_v2_play_disabled
            else -> R.drawable.button_timeline_v2_play
        }
        binding.buttonPlay.setImageResource(resId)
    }

    /**
     * Skipped while the strip is scaling, and left unchanged until an overall duration exists.
     */
    private fun updateCurrentTimeLabel() {
        if (thumbnailsView.isScaling) {
            return
        }

        thumbnailsView.overallDuration?.let { overallDuration ->
            binding.currentTime.text =
                thumbnailsView.getCurrentOverallInstant().formatLeftLabelDuration() + " / "
            binding.totalTime.text = overallDuration.format()
        }
    }

    /**
     * Only ready, non-video stages get a start: half of (range max minus the clamped duration), in
     * seconds. A 1–10 s range and a 4 s stage give a 3 s start; a 15 s stage clamps to 10 s and
     * gives 0.
     */
    private fun updateEditorStageInitialBounds(stage: EditorStageUIModel) {
        if (stage.preparingState == null && !stage.isVideoScene) {
            val stageDuration = stage.duration.coerceIn(durationRange.from..durationRange.to)
            val centeredStartOffset = TimelineInstant.ofSeconds((durationRange.to - stageDuration) / 2)
            notVideoInitialStageStart[stage.timelineSceneId] = centeredStartOffset
        }
    }

    /**
     * The scroll state is refreshed only when there is no current scene.
     */
    private fun updateScrollStateIfNeeded() {
        if (currentSceneId == null) {
            thumbnailsView.scrollStateManager.updateScrollState()
        }
    }

    /**
     * Returns without change for an unknown or preparing scene. Otherwise it records the seek,
     * collects the bubbles that cover it, and builds a StickerSeekTime with relative milliseconds
     * and absolute milliseconds from the stage start: a video source start of 10 s and an instant
     * of 2.5 s give 2500 and 12500. shouldRefresh is the current playing flag.
     */
    private fun updateSeekLineInstant(scenePos: TimelineRelativePos) {
        val scene = thumbnailsView.adapter.scenes[scenePos.sceneId]
            ?: return

        val sceneInstant = getSceneInstant(scenePos)
        if (scene.isPreparing) {
            return
        }

        seekLineInstant = TimelineRelativeInstant(scene.id, sceneInstant)

        bubblesToDisplay.clear()
        bubblesView.sceneBubbles[scenePos.sceneId]
            ?.filter { it.contains(sceneInstant) }
            ?.forEach { bubblesToDisplay.add(it.id) }

        val seek = when (scene) {
            is TimelineImageScene, is TimelineBlankScene -> {
                val start = getStageStartInstant(scene)
                StickerSeekTime(
                    relativeTime = sceneInstant.millis,
                    absoluteTime = start
                        .millis
                        .plus(sceneInstant.millis)
                )
            }

            is TimelineVideoScene -> {
                StickerSeekTime(
                    relativeTime = sceneInstant.millis,
                    absoluteTime = scene.sourceRange.start
                        .millis
                        .plus(sceneInstant.millis)
                )
            }
        }

        onSeekChanged?.invoke(
            scenePos.sceneId,
            seek,
            getScene(scenePos).duration,
            isCurrentScenePlaying,
            bubblesToDisplay
        )

        // The selected bubble is told about the scroll only when it belongs to the scrolled scene,
        // with a border when the seek is inside it.
        bubblesView.selectedBubble?.let { selectedBubble ->
            val bubble = selectedBubble.takeIf { it.sceneId == scenePos.sceneId }

            bubble?.let {
                selectedListener?.setScrolledToSelectedBubble(
                    sceneId = scenePos.sceneId,
                    stickerId = it.id,
                    isShowBorder = it.contains(getSceneInstant(scenePos))
                )
            }
        }
    }

    /**
     * Pauses first, then uses the last sticker with this id; when it is missing or toBubbleModel
     * returns null, no bubble is added.
     */
    fun addBubble(stage: EditorStageUIModel, stickerId: String) {
        setPlaybackPaused()

        val model = stage.stickers
            .lastOrNull { it.id == stickerId }
            ?: return

        val bubble = model.toBubbleModel(sceneId = stage.timelineSceneId)
        bubble?.let(bubblesView::addBubble)
    }

    fun containsScene(sceneId: TimelineSceneId) = thumbnailsView.adapter.scenes.containsKey(sceneId)

    /**
     * The slider is reset only when it targets a bubble, so a scene slider stays visible.
     */
    fun deselectAllBubbles() {
        if (sliderView.target is TimelineSliderTarget.Bubble) {
            sliderView.resetSlider()
        }
        bubblesView.selectBubble(bubbleId = null)
    }

    fun deselectScene() {
        bubblesView.selectBubble(bubbleId = null)
        sliderView.resetSlider()

        currentSceneId?.run {
            selectedListener?.setSceneSelected(
                sceneId = this,
                isSelected = false,
                isSceneHidden = isSceneHidden(this)
            )
        }
    }

    /**
     * Hidden scenes never get a slider.
     */
    fun displaySceneSlider(sceneId: TimelineSceneId) {
        if (isSceneHidden(sceneId)) {
            return
        }
        sliderView.displaySceneSlider(sceneId)
    }

    val currentSceneId: TimelineSceneId? get() = thumbnailsView.currentSceneId

    val thumbnailsView: TimelineThumbnailsView get() = binding.thumbnailsView

    fun isEditorBlocked() = isEditorBlocked

    fun isInitialized() = thumbnailsView.adapter.isInitialized

    fun isNoScenes() = thumbnailsView.getSceneItems().isEmpty()

    /**
     * Reports seconds since the last setScenes call for the current scene: 1500 ms gives 1.5.
     */
    fun onLoadingComplete() {
        currentSceneId?.run {
            val loadTime = System.currentTimeMillis()
            val timeInSeconds = (loadTime - loadTimeStart).toFloat() / 1000
            onLoaded(this, timeInSeconds)
        }
    }

    /**
     * Overloaded setter for the internal property of the same name.
     */
    fun onSceneEndReached(listener: ((TimelineSceneId) -> Boolean)) {
        this.onSceneEndReached = listener
    }

    fun removeBubble(bubbleId: TimelineBubbleId) {
        bubblesView.removeBubble(bubbleId)
    }

    /**
     * Targets one unit before the exclusive end, so the seek lands on the bubble's last instant
     * rather than just past it.
     */
    fun scrollToSelectedBubbleEnd() {
        if (!bubblesView.isInitialized) {
            return
        }

        bubblesView.selectedBubble?.let { bubble ->
            thumbnailsView.smoothScrollTo(
                bubble.sceneId,
                bubble.endExclusive - TimelineDuration(1)
            )
        }
    }

    /**
     * Adds one fiftieth of a thumbnail's duration, with integer division, so the seek sits just
     * inside the bubble: a duration value of 1,000,000 gives an offset of 20,000.
     */
    fun scrollToSelectedBubbleStart() {
        if (!bubblesView.isInitialized) {
            return
        }

        if (isCurrentScenePlaying) {
            setPlaybackPaused()
        }

        bubblesView.selectedBubble?.let { bubble ->
            val thumbnailDuration = thumbnailsView.adapter.thumbnailDuration
            val offset = TimelineDuration(value = (thumbnailDuration.value / 50))

            thumbnailsView.smoothScrollTo(
                bubble.sceneId,
                bubble.start + offset
            )
        }
    }

    fun scrollToStart() {
        if (isCurrentScenePlaying) {
            setPlaybackPaused()
        }
        thumbnailsView.scrollToPosition(0)
    }

    /**
     * Pauses even when the scene is hidden; the slider shows only when the selection actually
     * produced a selected bubble.
     */
    fun selectBubble(sceneId: TimelineSceneId, bubbleId: TimelineBubbleId) {
        updateScrollStateIfNeeded()

        if (isCurrentScenePlaying) {
            setPlaybackPaused()
        }

        if (isSceneHidden(sceneId)) {
            return
        }

        bubblesView.apply {
            selectBubble(bubbleId)
            selectedBubble?.run {
                sliderView.displayBubbleSlider(id)
            }
        }
    }

    fun setAutoDurationOn(isOn: Boolean) {
        binding.autoDuration.setImageResource(
            if (isOn) {
                R.drawable.sel_auto_duration_on
            } else {
                R.drawable.sel_auto_duration_off
            }
        )
    }

    fun setBoundsChangedListener(boundsChangedListener: TimelineElementBoundsChangedListener?) {
        this.boundsChangedListener = boundsChangedListener
    }

    /**
     * List position becomes z order: [a, b, c] maps a to 0, b to 1 and c to 2.
     */
    fun setBubblesOrder(
        stage: EditorStageUIModel,
        bubbleZOrder: List<TimelineBubbleId>
    ) {
        bubblesView.setBubblesOrder(
            sceneId = stage.timelineSceneId,
            order = bubbleZOrder
                .mapIndexed { index, bubbleId -> TimelineBubbleId(bubbleId.value) to index }
                .toMap()
        )
    }

    fun setEditorBlocked(value: Boolean) {
        this.isEditorBlocked = value
        displayEditorBlockedStatus()
    }

    fun setElementSelectedListener(elementSelectedListener: TimelineElementSelectedListener?) {
        selectedListener = elementSelectedListener
    }

    fun setOnAutoDurationClicked(onAutoDurationClicked: () -> Unit) {
        this.onAutoDurationClicked = onAutoDurationClicked
    }

    fun setOnCurrentSceneChange(onCurrentSceneChange: (TimelineSceneId?) -> EditorStageUIModel?) {
        this.onCurrentSceneChange = onCurrentSceneChange
    }

    fun setOnLoaded(onLoaded: (TimelineSceneId, timeInSeconds: Float) -> Unit) {
        this.onLoaded = onLoaded
    }

    fun setOnSeekChanged(
        onSeekChanged: ((
            currentSceneId: TimelineSceneId,
            currentSeekWithinScene: StickerSeekTime,
            duration: TimelineDuration,
            shouldRefresh: Boolean,
            bubblesIdsToDisplay: List<TimelineBubbleId>
        ) -> Unit)?
    ) {
        this.onSeekChanged = onSeekChanged
    }

    fun setPlayStatusListener(playStatusListener: TimelinePlayStatusListener?) {
        this.playStatusListener = playStatusListener
    }

    /**
     * Clears the playing flag and notifies the play status listener's onPause.
     */
    fun setPlaybackPaused() {
        isCurrentScenePlaying = false
        updateButtonPlayImage()
        playStatusListener?.onPause()
    }

    /**
     * Sets playing first and clears the scene selection. With no scene position and no waiting,
     * only the flag changes. While a snap is settling it registers a one-shot listener that
     * removes itself on idle and calls again without waiting. Otherwise it clears the bubble
     * selection and reports onPlay: video scenes send source start plus the scene instant, other
     * scenes the scene instant alone.
     */
    fun setPlaybackResumed(waitSnapFinish: Boolean = true) {
        isCurrentScenePlaying = true

        val scenePos = thumbnailsView.currentSceneRelativePos

        deselectScene()

        if (scenePos != null || waitSnapFinish) {
            val thumbnailsView = thumbnailsView
            if (waitSnapFinish && thumbnailsView.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                thumbnailsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            thumbnailsView.removeOnScrollListener(this)
                            setPlaybackResumed(waitSnapFinish = false)
                        }
                    }
                })
                return
            }
            updateButtonPlayImage()

            bubblesView.apply {
                if (selectedBubble != null) {
                    selectBubble(null)
                }
            }

            updateScrollStateIfNeeded()

            if (scenePos != null) {
                val scene = getScene(scenePos)

                val instant = if (scene is TimelineVideoScene) {
                    scene.sourceRange.start.plusMicroseconds(
                        getSceneInstant(scenePos).value
                    )
                } else {
                    getSceneInstant(scenePos)
                }
                playStatusListener?.onPlay(scene.id, instant)
            }
        }
    }

    /**
     * An out-of-range index is ignored. The scene at the index comes from the map's iteration
     * order, and when the new stage has another id the old scene's bubbles are cleared before the
     * stage is replaced.
     */
    fun setScene(index: Int, newStage: EditorStageUIModel) {
        if (index >= thumbnailsView.adapter.scenes.size) {
            return
        }

        val sceneId = thumbnailsView.adapter.scenes.values.elementAt(index).id

        if (sceneId != newStage.timelineSceneId) {
            bubblesView.setSceneBubbles(sceneId, emptyList())
        }

        thumbnailsView.adapter.setStage(index, newStage)

        updateEditorStageInitialBounds(newStage)

        setSceneBubbles(newStage)
    }

    /**
     * Keeps the first sticker for each id; does nothing until the bubbles view is initialised.
     */
    fun setSceneBubbles(newStage: EditorStageUIModel) {
        if (!bubblesView.isInitialized) {
            return
        }

        val newBubbles = newStage.stickers
            .distinctBy { it.id }
            .toBubbleModels(newStage.timelineSceneId)

        bubblesView.setSceneBubbles(newStage.timelineSceneId, newBubbles)

        sliderView.invalidate()
    }

    /**
     * Ignored before the adapter is initialised or for an unknown scene; bubbles are adjusted to
     * the updated scene read back from the adapter.
     */
    fun setSceneDuration(from: EditorStageUIModel) {
        if (isInitialized() && containsScene(from.timelineSceneId)) {
            thumbnailsView.adapter.setSceneDuration(from)

            val scene = thumbnailsView.adapter.scenes.getValue(from.timelineSceneId)

            bubblesView.onSceneDurationChange(scene)

            updateCurrentTimeLabel()

            sliderView.invalidate()
        }
    }

    /**
     * The time area dims only when the hidden scene is the current one, while auto duration
     * follows this scene's hidden flag even when it is not current.
     */
    fun setSceneHidden(sceneId: TimelineSceneId, hidden: Boolean) {
        thumbnailsView.adapter.setSceneHidden(sceneId, hidden)
        bubblesView.onSceneHidden(sceneId, hidden)
        binding.timeLayout.alpha = if (currentSceneId == sceneId && hidden) {
            0.5f
        } else {
            1f
        }
        setAutoDurationEnabled(!hidden)
    }

    /**
     * Order matters: durationRange is set before stages and initial bounds use it, the start map
     * is rebuilt after the thumbnails, bubbles initialise with the thumbnails view and width, and
     * the slider initialises last because its adapter uses both.
     */
    fun setScenes(
        stages: List<EditorStageUIModel>,
        ratio: Ratio,
        sceneDurationRange: SceneDurationRange,
        minBubbleDuration: TimelineDuration,
        color: String,
        themeSlideThumb: String?
    ) {
        loadTimeStart = System.currentTimeMillis()
        binding.buttonPlay.apply {
            if (isCurrentScenePreparing) {
                setOnClickListener(null)
            } else {
                setOnClickListener(SafeClickListener { togglePlayback() })
            }
        }
        updateButtonPlayImage()

        binding.timeViewHolder.isVisible = true
        binding.timelineProgressbar.isVisible = false

        durationRange = sceneDurationRange

        thumbnailsView.run {
            if (!isInitialized) {
                setListeners(this)
            }
            visibility = View.VISIBLE
            adapter.apply {
                setStages(
                    stages = stages,
                    thumbnailWidth = ratio.calcThumbnailWidth(
                        resources = resources
                    ),
                    durationRange = sceneDurationRange,
                    textSceneBgColor = Color.parseColor(color.toValidColor()),
                    textSceneSlideThumbPath = themeSlideThumb
                )
            }
        }

        notVideoInitialStageStart = mutableMapOf()
        stages.forEach { stage ->
            updateEditorStageInitialBounds(stage)
        }

        bubblesView.run {
            if (!isInitialized) {
                // Bubble setup and listeners run once; later calls only replace the bubbles.
                init(minBubbleDuration.asInstant(), this@TimelineView.thumbnailsView)
                setListeners(this)
            }

            val thumbnailWidth = this@TimelineView.thumbnailWidth
            setBubbles(
                thumbnailWidth = thumbnailWidth,
                bubbles = stages
                    .flatMap { stage ->
                        stage.stickers.toBubbleModels(stage.timelineSceneId)
                    }
            )
        }

        sliderView.run {
            if (!isInitialized()) {
                init(this)
            }
        }

        updateCurrentTimeLabel()

        thumbnailsView.currentSceneRelativePos?.run {
            updateSeekLineInstant(this)
        }

        // The bubble redraw is posted so it runs after the thumbnails have laid out the new
        // stages.
        thumbnailsView.post {
            bubblesView.invalidate()
        }
    }

    fun setStageAnalyticsListener(stageAnalyticsListener: TimelineAnalyticsListener?) {
        this.stageAnalyticsListener = stageAnalyticsListener
    }

    /**
     * While playing, a scroller aimed at the scene's first thumbnail is used, an unknown scene
     * returns without scrolling, and onScrollFinished is ignored; otherwise the thumbnails view's
     * own smooth scroll runs with the callback.
     */
    fun smoothScrollTo(sceneId: TimelineSceneId, onScrollFinished: (() -> Unit)? = null) {
        if (isCurrentScenePlaying) {
            val adapter = thumbnailsView.adapter
            PlaybackChangeSceneScroller(context) { position -> adapter.firstThumbnailIndex.containsValue(position) }.apply {
                targetPosition = thumbnailsView.adapter.firstThumbnailIndex[sceneId]
                    ?: return
                thumbnailsView.layoutManager.startSmoothScroll(this)
            }
        } else {
            thumbnailsView.smoothScrollTo(
                sceneId = sceneId,
                onScrollFinished = onScrollFinished
            )
        }
    }

    fun smoothScrollToStart() {
        if (isCurrentScenePlaying) {
            setPlaybackPaused()
        }
        thumbnailsView.smoothScrollToPosition(0)
    }

    fun updateSelectedBubbleText(newText: String) {
        (bubblesView.selectedBubble as? TimelineBubble.Text)
            ?.let {
                bubblesView.addBubble(it.copy(text = newText))
            }
    }

    /**
     * Scroller for scene changes during playback: speed is 900 divided by densityDpi milliseconds
     * per pixel, so 450 dpi gives 2 ms per pixel.
     */
    class PlaybackChangeSceneScroller(
        context: Context,
        isFirstThumbInScene: (Int) -> Boolean
    ) : TimelineThumbnailsView.SmoothScroller(context, isFirstThumbInScene) {

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) =
            DEFAULT_SPEED_PER_PIXEL / displayMetrics.densityDpi

        override fun onTargetFound(
            targetView: View,
            state: RecyclerView.State,
            action: RecyclerView.SmoothScroller.Action
        ) {
            // The snap offsets are negated in the update so the view moves by the distance to its
            // snap position; the time comes from the straight-line distance, and a time of zero
            // leaves the action unchanged.
            val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
            val dy = calculateDyToMakeVisible(targetView, verticalSnapPreference)
            val distance = sqrt((dy * dy + dx * dx).toDouble()).toInt()
            val time = calculateTimeForDeceleration(distance)

            if (time > 0) {
                action.update(-dx, -dy, time, mLinearInterpolator)
            }
        }

        companion object {
            private const val DEFAULT_SPEED_PER_PIXEL = 900f
        }
    }
}
