/*
 * Shows a horizontal strip of timestamped thumbnails for one timeline item (video, image, text or
 * placeholder) and keeps its scroll inside a start/end window given as fractions of the strip
 * width. An init method sets the item width, thumb counts and window, fills the adapter through
 * updateThumbs, scrolls to the window start and posts attachScrollListener. That listener then
 * clamps later scrolls and forwards positions to the VideoTimelineLayout. Pinch zoom changes how
 * many thumbs cover the same range and restores the position from a percentage saved by
 * startZooming or by touch moves. scrolledX is a running copy of the offset shared by the scroll
 * listener, touch handling, zoom and the reset methods.
 */
package com.beldarex.presentation.ui.timeline.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.stage.view.sticker.MediaCacheProvider
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.SceneDurationRange
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel
import com.beldarex.presentation.ui.timeline.CashedBitmap
import com.beldarex.presentation.ui.timeline.ThumbsAdapter
import com.beldarex.presentation.ui.timeline.ThumbsRecyclerGenerator
import com.beldarex.presentation.ui.timeline.TouchHelper

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ThumbsRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs), KoinComponent {

    private val thumbsAdapter: ThumbsAdapter
    private val thumbsGenerator = ThumbsRecyclerGenerator()
    /**
     * Cancelled by initVideoThumbs, initImageThumbs, initTextThumbs, initPlaceHolders and
     * cancelCoroutines; resetRecycler leaves it running.
     */
    private var retrieverJob: Job? = null

    /**
     * Fractions of getMaxWidth bounding the allowed scroll; for example, a width of 2000 and a
     * start of 0.25 give a minimum scroll of 500.
     */
    private var startOffsetX = 0f
    private var endOffsetX = 0f
    /**
     * maxThumbsCount is the whole-unit duration, giving one thumb per unit. minThumbsCount is how
     * many itemWidth thumbs fit the screen, capped at maxThumbsCount. Their ratio is the highest
     * zoom scale.
     */
    private var maxThumbsCount = 0
    private var minThumbsCount = 0
    private var itemWidth = 0
    private var thumbsToDisplay = 0
    /**
     * shouldCashThumbnails is set when any per-unit timestamp has no adapter bitmap yet, which
     * makes initVideoAdapter prepare the retriever off the main thread first.
     * shouldCreateCashedBitmaps is consumed once, at the next thumb-count change during zoom.
     */
    private var shouldCashThumbnails = false
    private var shouldCreateCashedBitmaps = false

    /**
     * savedScale is the base of the current pinch and is updated by onZoomed. prevCounter is the
     * thumb count last submitted, and zoom steps that round to the same count are skipped.
     */
    private var currentScale = 1f
    private var savedScale = 1f
    private var prevCounter = 0

    private var previousEventX = 0f

    private val mediaCacheProvider: MediaCacheProvider by inject()

    /**
     * Sum of dx seen by the scroll listener, overwritten by scrollToStart, zoom and resetScroll;
     * it can differ from computeHorizontalScrollOffset, so clamping measures from the real offset.
     */
    var scrolledX = 0
    /**
     * -1 means no position has been captured yet.
     */
    private var scrolledXPercent = -1f

    private var scrollListener: RecyclerScrollListener? = null
    private var isGenerated = false
    private var isClick = true
    private var clickedX = 0f

    /**
     * SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Full per-unit timestamp list built by initVideoThumbs and handed to the adapter once the
     * retriever is set.
     */
    private var thumbs = mutableListOf<Long>()

    private val metrics: DisplayMetrics = resources.displayMetrics

    fun getMaxWidth() = thumbsAdapter.width

    /**
     * Equals startOffsetX up to the integer truncation in getMinXScroll.
     */
    fun getXScrollOffset(): Float {
        return getMinXScroll() / getMaxWidth().toFloat()
    }

    val screenWidth = metrics.widthPixels

    private val itemHeight = resources.getDimension(R.dimen.timeline_thumb_height)

    private var isTouchable = true

    private var isLocalPath = false

    private var path = ""
    private var url = ""

    private var scrollValToUpdate = -1

    init {
        val layoutManagerWithCache = PreCachingLayoutManager(
            context,
            orientation = RecyclerView.HORIZONTAL,
            reverseLayout = false
        )
        layoutManagerWithCache.setExtraLayoutSpace(screenWidth / 2)
        layoutManager = layoutManagerWithCache

        // Half-screen padding on both sides lets the first and last thumbs reach the center
        setPadding(screenWidth / 2 - 1, 0, screenWidth / 2, 0)

        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        thumbsAdapter = ThumbsAdapter(thumbsGenerator, context)
        // Set before the adapter is assigned, because RecyclerView.Adapter refuses to change
        // stable ids once observers are registered.
        thumbsAdapter.setHasStableIds(true)

        itemAnimator = null
        adapter = thumbsAdapter
        setHasFixedSize(true)
    }

    private var isFirstScroll: Boolean = true

    /**
     * Replaces any earlier listener so that only one accumulates into scrolledX. It is posted by
     * the init methods, so their setup scrolls run before it exists. Touch input is enabled only
     * from here on.
     */
    private fun attachScrollListener() {
        clearOnScrollListeners()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Accumulates dx before the limit checks, so scrolledX can briefly pass a limit
                // until the corrective scrollBy reports the opposite dx.
                scrolledX += dx

                val minScroll = getMinXScroll()
                val maxScroll = getMaxXScroll()

                // Keep the scroll position inside the allowed start/end limits
                if (scrolledX < minScroll) {

                    stopScroll()

                    // The correction is measured from the real offset rather than scrolledX, so
                    // drift in the running sum does not move the strip past the limit.
                    val diff = minScroll - computeHorizontalScrollOffset()
                    if (diff != 0)
                        scrollBy(diff, 0)

                    return

                } else if (scrolledX > maxScroll) {

                    stopScroll()

                    scrollBy(maxScroll - computeHorizontalScrollOffset(), 0)

                    return
                }

                // Integer division is 0 except at the very end: with width 1000, an offset of 999
                // gives 1, so the listener receives 1000 and sees a full scroll.
                val offsetExtraWidth = computeHorizontalScrollOffset() / (getMaxWidth() - 1)
                val offsetWidth = computeHorizontalScrollOffset() + offsetExtraWidth

                // Positions are reported only after an init method has finished generating, which
                // keeps setup scrolls out of the listener.
                if (isGenerated)
                    scrollListener?.onScrolled(offsetWidth, getMaxWidth())

                super.onScrolled(recyclerView, dx, dy)
            }
        })

        isTouchable = true
        scrollListener?.onScrollReady()
    }

    /**
     * Maps the pinch distance ratio to a scale, turns the scale into a thumb count and rebuilds
     * the list only when that count changes. It then scrolls back to the percentage saved at
     * startZooming or during the last touch move.
     */
    fun zoomThumbsRecycler(event: MotionEvent, pinchZoomDistance: Float) {
        val secondPointerDistance = TouchHelper.calculatePinchZoomDistance(event)

        if (!isValidGesture(secondPointerDistance, pinchZoomDistance)) {
            return
        }

        // A distance of -1 from TouchHelper is ignored, like NaN.
        if (secondPointerDistance == -1f) {
            return
        }

        // Spreading and pinching scale symmetrically: with savedScale 2, a ratio of 1.5 gives 2.5,
        // and a ratio of 0.5 gives 2 - (2 - 1) = 1.
        val distance = secondPointerDistance / pinchZoomDistance
        currentScale =
            if (distance > 1f) savedScale + distance - 1 else savedScale - (1 / distance - 1)

        currentScale = limitScale(currentScale)

        // With minThumbsCount 8 and scale 2.5, the count is 20.
        val counter = (minThumbsCount * currentScale).roundToInt()

        if (prevCounter == counter) {
            return
        } else if (shouldCreateCashedBitmaps) {
            thumbsAdapter.setCashedBitmap(getCashedBitmaps())
            shouldCreateCashedBitmaps = false
        }

        updateThumbs(counter)

        val maxWidth = getMaxWidth()
        // Keeps the same relative position across the width change: 25 percent of a new width of
        // 3200 is 800.
        val oldScrolledX = (maxWidth * scrolledXPercent / 100).toInt()

        val offSetX = computeHorizontalScrollOffset()
        if (offSetX != 0) {
            scrolledX = offSetX
            scrolledX = scrolledX.coerceAtMost(maxWidth)
        }

        if (prevCounter < counter) {
            scrolledX = scrolledX.coerceAtMost(maxWidth)
        } else if (computeHorizontalScrollOffset() >= maxWidth + 5) {
            scrolledX = 0
        }

        // The second scrollBy corrects any shortfall, because the first one may not land exactly
        // on the target after the list has changed.
        scrollBy(oldScrolledX - scrolledX, 0)

        val newScrolledX = computeHorizontalScrollOffset()
        if (newScrolledX != oldScrolledX)
            scrollBy(oldScrolledX - newScrolledX, 0)

        scrollListener?.onScrolled(computeHorizontalScrollOffset(), maxWidth)

        // Replaces whatever the listener accumulated during the corrective scrolls with the target
        // position.
        scrolledX = oldScrolledX
        prevCounter = counter
    }

    /**
     * Collects each bound thumb holder's bitmap with its milliseconds, looking up adapter
     * positions 0 through childCount; positions without a bound holder are skipped.
     */
    private fun getCashedBitmaps(): List<CashedBitmap> {
        val list = mutableListOf<CashedBitmap>()
        for (i in 0..childCount step 1) {
            val holder = findViewHolderForAdapterPosition(i)
            if (holder is ThumbsAdapter.ThumbViewHolder? && holder != null) {
                holder.thumbnailBitmap?.let {
                    list.add(CashedBitmap(it, holder.milliSeconds))
                }
            }
        }
        return list
    }

    private fun isValidGesture(
        secondPointerDistance: Float,
        firstPointerDistance: Float
    ): Boolean {
        return !(secondPointerDistance.isNaN() || firstPointerDistance.isNaN())
    }

    /**
     * Jumps to the item before the window start, then scrolls to the exact pixel. For example,
     * minScroll 250 and itemWidth 100 give position 3 and x 300, so it scrolls to item 2, then by
     * -50. A final check fixes any remaining gap against the real offset.
     */
    private fun scrollToStart(isVideo: Boolean = false) {
        val minScroll = getMinXScroll()

        val position = minScroll / itemWidth + 1
        val firstItemXCoordinate = position * itemWidth

        val canScrollHorizontally = canScrollHorizontally(1)

        if (canScrollHorizontally) {
            scrollToPosition(position - 1)
            if (firstItemXCoordinate != minScroll) {
                scrollBy(minScroll - firstItemXCoordinate, 0)
            }
            scrollBy(0, 0)
            if (computeHorizontalScrollOffset() != minScroll) {
                scrollBy(minScroll - computeHorizontalScrollOffset(), 0)
            }
        } else {
            // When the content cannot scroll right, only a plain scrollBy to the start is tried.
            scrollBy(minScroll, 0)
        }

        scrolledX = minScroll

        // Only the first scroll after initVideoThumbs switches to the video adapter.
        if (isVideo && isFirstScroll) {
            initVideoAdapter()
        }
    }

    /**
     * Does nothing once isGenerated is true, so after placeholders or another init, resetRecycler
     * must run first for the video adapter to be set up.
     */
    private fun initVideoAdapter() {
        if (isGenerated) return

        isFirstScroll = false
        scrollValToUpdate = -1
        thumbsAdapter.setVideoAdapter()

        if (shouldCashThumbnails) {
            // The retriever is set on the IO scope; updateThumbs must then return to the main
            // thread, since it submits to the adapter.
            retrieverJob = coroutineScope.launch {
                thumbsGenerator.setRetriever(url, isLocalPath)
                // Stop if the job was cancelled while the retriever was being prepared
                if (retrieverJob?.isActive == false) return@launch

                thumbsAdapter.setFullThumbList(thumbs)
                withContext(Dispatchers.Main) {
                    updateThumbs(thumbsToDisplay)
                }
            }
        } else {
            updateThumbs(thumbsToDisplay)
        }

        // Called right after the launch, so the listener may hear about generation before the
        // retriever-backed list is submitted.
        scrollListener?.onThumbsGenerated(scrolledX, getMaxWidth(), itemWidth)

        post { attachScrollListener() }
        isGenerated = true
    }

    private fun getClickDistance(event: MotionEvent): Float = abs(clickedX - event.x)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isTouchable) return false

        // ANDing the raw action with its masked form leaves just the masked action, dropping
        // pointer-index bits.
        when (event.action and event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Remember where the touch started to tell clicks from drags
                isClick = true
                clickedX = event.x
                previousEventX = event.x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // A move of more than 10 px from the down point turns the gesture from a click
                // into a manual scroll.
                if (getClickDistance(event) > 10f) {
                    isClick = false
                    scrollListener?.onScrolledManually()
                }
                // Moving the finger right gives a positive delta, which lowers the predicted
                // offset, hence the subtraction below.
                val scrolledX = event.x - previousEventX
                previousEventX = event.x

                // With scrolledX 300, a minimum of 250 and a 60 px drag to the right, the
                // prediction is 240, so the strip snaps to 250 and the event is not passed on.
                if (this.scrolledX - scrolledX < getMinXScroll()) {
                    if (this.scrolledX != getMinXScroll()) {
                        scrollToMinX()
                    }
                    return false
                }
                if (this.scrolledX - scrolledX > getMaxXScroll()) {
                    if (this.scrolledX != getMaxXScroll()) {
                        scrollToMaxX()
                    }
                    return false
                }
                // Saved for zoomThumbsRecycler to restore the position after a count change.
                scrolledXPercent = getScrolledXPercent()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (isClick) {
                    scrollListener?.onClicked()
                }
                // Makes the final pinch scale the base for the next gesture.
                onZoomed()
                invalidate()
            }
        }
        super.onTouchEvent(event)
        return true
    }

    private fun scrollToMaxX() {
        val diff = getMaxXScroll() - computeHorizontalScrollOffset()
        stopScroll()
        if (diff != 0)
            scrollBy(diff, 0)
    }

    private fun scrollToMinX() {
        val diff = getMinXScroll() - computeHorizontalScrollOffset()
        stopScroll()
        if (diff != 0)
            scrollBy(diff, 0)
    }

    /**
     * scrolledX 250 on width 1000 gives 25; a zero width gives 100 when scrolledX is nonzero
     * (infinite) and 0 when it is zero (NaN).
     */
    private fun getScrolledXPercent(): Float {
        var percent = ((scrolledX * 100f) / getMaxWidth().toFloat())
        percent = if (percent.isInfinite()) 100f else percent
        return if (percent.isNaN()) 0f else percent
    }

    private fun getMinXScroll(): Int {
        return (getMaxWidth() * startOffsetX).toInt()
    }

    private fun getMaxXScroll(): Int {
        return (getMaxWidth() * endOffsetX).toInt()
    }

    /**
     * For a thumb height of 100 px, landscape is 124, portrait is 80 and square is 100 after
     * truncation.
     */
    private fun calculateItemWidth(ratio: Ratio): Int {
        return when (ratio) {
            Ratio.LANDSCAPE -> (itemHeight * .7f * 16) / 9f
            Ratio.PORTRAIT -> (itemHeight * 9) / 11.2f
            Ratio.SQUARE -> itemHeight
        }.toInt()
    }

    /**
     * Picks the scale at which the start/end window spans the full count. With min 8, max 30 and a
     * window from 0.25 to 0.75, the scale is 2 and there are 16 thumbs. An empty window gives an
     * infinite value, which the cap turns into 30/8. The scale and count also become the zoom
     * baseline.
     */
    private fun calculateThumbsToDisplay(): Int {
        val maxIncreaseValue = maxThumbsCount / minThumbsCount.toFloat()
        val calculatedIncreaseValue = (1 / (endOffsetX - startOffsetX)).coerceAtMost(maxIncreaseValue)

        val thumbNails = (minThumbsCount * calculatedIncreaseValue).toInt()

        currentScale = calculatedIncreaseValue
        savedScale = currentScale
        prevCounter = thumbNails

        return thumbNails
    }

    fun onZoomed() {
        savedScale = currentScale
    }

    /**
     * Prefers a locally cached file for the source, builds the per-unit timestamp list, shows
     * placeholders and scrolls to the window start, which triggers initVideoAdapter.
     */
    fun initVideoThumbs(
        startPercent: Float,
        endPercent: Float,
        videoComposition: VideoStickerUIModel,
        path: String,
        ratio: Ratio,
        listener: VideoTimelineLayout
    ) {
        isFirstScroll = true

        retrieverJob?.cancel()

        url = getLocalUrlIfExists(
            videoComposition.sourceHash,
            videoComposition.url,
            true
        )
        this.itemWidth = calculateItemWidth(ratio)

        this.scrollListener = listener
        this.startOffsetX = startPercent
        this.endOffsetX = endPercent

        maxThumbsCount = videoComposition.sourceDuration.toInt()

        // A 1080 px screen with 124 px items gives 8, or fewer if the source is shorter.
        this.minThumbsCount = (screenWidth / this.itemWidth).coerceAtMost(maxThumbsCount)
        this.path = path

        thumbsAdapter.resetAdapter()
        thumbsAdapter.setVideoData(path, itemWidth)

        shouldCashThumbnails = false
        thumbsToDisplay = calculateThumbsToDisplay()

        thumbs.clear()
        var i = 0L
        val max = maxThumbsCount.toLong()
        // Timestamps are spaced 1000 apart, one per whole unit of sourceDuration.
        while (i < max) {
            val timeMills = i * 1000

            thumbs.add(timeMills)
            if (!shouldCashThumbnails && !thumbsAdapter.hasBitmap(timeMills)) {
                shouldCashThumbnails = true
            }

            i++
        }

        initVideoPlaceholders(itemWidth)

        scrollToStart(isVideo = true)
    }

    fun initVideoPlaceholders(itemWidth: Int) {
        // Recomputing also resets currentScale, savedScale and prevCounter to the window's scale.
        val thumbsToDisplay = calculateThumbsToDisplay()

        thumbsAdapter.setPlaceholders(itemWidth)
        updateThumbs(thumbsToDisplay)
    }

    /**
     * Resets isLocalPath on every call and sets it only for video found in the media cache;
     * otherwise the remote url is returned.
     */
    private fun getLocalUrlIfExists(hash: String, url: String, isVideo: Boolean): String {
        isLocalPath = false
        return mediaCacheProvider.validatedFilePathOrNullOf(hash)?.apply {
            if (isVideo) isLocalPath = true
        } ?: url
    }

    /**
     * Same setup as for text, using the image from the media cache when available; unlike video,
     * generation completes in one pass.
     */
    fun initImageThumbs(
        startPercent: Float,
        endPercent: Float,
        imageComposition: ImageStickerUIModel,
        ratio: Ratio,
        durationRange: SceneDurationRange,
        listener: VideoTimelineLayout,
    ) {

        retrieverJob?.cancel()

        this.itemWidth = calculateItemWidth(ratio)
        this.scrollListener = listener
        this.startOffsetX = startPercent
        this.endOffsetX = endPercent

        maxThumbsCount = durationRange.to.toInt()
        this.minThumbsCount = (screenWidth / this.itemWidth).coerceAtMost(maxThumbsCount)

        val numberOfThumbnails = calculateThumbsToDisplay()
        thumbsAdapter.resetAdapter()
        thumbsAdapter.setImageUrl(
            getLocalUrlIfExists(imageComposition.sourceHash, imageComposition.url, false),
            itemWidth
        )
        updateThumbs(numberOfThumbnails)
        scrollToStart()

        scrollListener?.onThumbsGenerated(scrolledX, getMaxWidth(), itemWidth)

        isGenerated = true

        post { attachScrollListener() }
    }

    /**
     * Fills ten placeholder thumbs over the whole range and leaves touch disabled, since no scroll
     * listener is attached here.
     */
    fun initPlaceHolders(ratio: Ratio) {
        itemWidth = calculateItemWidth(ratio)
        isTouchable = false
        startOffsetX = 0f
        endOffsetX = 1f

        // With equal counts and a window from 0 to 1, calculateThumbsToDisplay yields a scale of 1
        // and exactly 10 thumbs.
        maxThumbsCount = 10
        minThumbsCount = 10

        val numberOfThumbnails = calculateThumbsToDisplay()
        thumbsAdapter.resetAdapter()
        thumbsAdapter.setPlaceholders(itemWidth)
        updateThumbs(numberOfThumbnails)
        scrollToStart()

        scrollListener?.onPlaceholdersGenerated(scrolledX, getMaxWidth(), itemWidth)

        retrieverJob?.cancel()

        isGenerated = true
    }

    fun initTextThumbs(
        startPercent: Float,
        endPercent: Float,
        ratio: Ratio,
        durationRange: SceneDurationRange,
        listener: VideoTimelineLayout,
        themeSlideThumb: String?,
        color: String
    ) {

        retrieverJob?.cancel()

        this.itemWidth = calculateItemWidth(ratio)
        this.scrollListener = listener
        this.startOffsetX = startPercent
        this.endOffsetX = endPercent

        maxThumbsCount = durationRange.to.toInt()
        this.minThumbsCount = (screenWidth / this.itemWidth).coerceAtMost(maxThumbsCount)

        val numberOfThumbnails = calculateThumbsToDisplay()
        thumbsAdapter.resetAdapter()

        // Without a theme thumbnail the scene background color is shown instead
        if (themeSlideThumb == null) {
            thumbsAdapter.setImageColor(color, itemWidth)
        } else {
            thumbsAdapter.setImageUrl(themeSlideThumb, itemWidth)
        }

        updateThumbs(numberOfThumbnails)
        scrollToStart()

        scrollListener?.onThumbsGenerated(scrolledX, getMaxWidth(), itemWidth)

        isGenerated = true

        post { attachScrollListener() }
    }

    /**
     * Keeps the scale between 1 and maxThumbsCount/minThumbsCount, for example between 1 and 3.75
     * for 30 and 8.
     */
    private fun limitScale(scale: Float): Float {
        return scale.coerceAtLeast(1f).coerceAtMost(maxThumbsCount / minThumbsCount.toFloat())
    }

    /**
     * Must be called before zoomThumbsRecycler; otherwise the restore uses the last saved
     * percentage, or -1.
     */
    fun startZooming() {
        scrolledXPercent = getScrolledXPercent()
    }

    /**
     * Does not move the strip; the scroll listener and touch checks apply the new limits on the
     * next scroll.
     */
    fun updateLimits(minX: Float, maxX: Float) {
        startOffsetX = minX
        endOffsetX = maxX
    }

    /**
     * Spreads counter thumbs evenly over maxThumbsCount units, rounding to whole units: max 30 and
     * counter 16 give an interval of 1.875, so i=1 maps to 2000 and i=3 maps to 6000. A counter of
     * 0 submits an empty list.
     */
    internal fun updateThumbs(counter: Int) {
        val interval = maxThumbsCount / counter.toFloat()

        val newThumbs = mutableListOf<Long>()
        for (i in 0 until counter) {
            newThumbs.add(((i * interval).roundToInt() * 1000).toLong())
        }
        thumbsAdapter.submitList(newThumbs)
    }

    /**
     * Returns the view to its ungenerated, untouchable state with a full window, so the next init
     * starts fresh.
     */
    fun resetRecycler() {
        stopScroll()

        isGenerated = false
        thumbs.clear()

        currentScale = 1f
        savedScale = 1f
        prevCounter = 0
        scrolledXPercent = -1f
        scrollListener = null
        clearOnScrollListeners()

        startOffsetX = 0f
        endOffsetX = 1f

        scrollToPosition(0)
        scrolledX = 0
        thumbsGenerator.setReady(isReady = false)
        isTouchable = false
        recycledViewPool.clear()
    }

    fun cancelCoroutines() {
        retrieverJob?.cancel()
        thumbsAdapter.cancelCoroutines()
    }

    fun isAdapterReady(): Boolean = thumbsAdapter.itemCount > 0

    /**
     * Also tells the adapter to use cached bitmaps; the capture itself happens at the next zoom
     * count change.
     */
    fun toggleBitmapCash(setActive: Boolean) {
        shouldCreateCashedBitmaps = setActive
        thumbsAdapter.shouldUseCashedBitmaps = setActive
    }

    /**
     * Listeners are removed so the jump is neither accumulated nor forwarded; the listener instead
     * receives one explicit onScrolled.
     */
    fun resetScroll() {
        if (!isGenerated) return

        stopScroll()

        clearOnScrollListeners()

        val startScroll = getMinXScroll()
        // The difference is taken from scrolledX, not the real offset, so any drift between them
        // remains.
        val diff = startScroll - scrolledX
        scrollBy(diff, 0)
        scrolledX = startScroll

        scrollListener?.onScrolled(getMinXScroll(), getMaxWidth())

        post { attachScrollListener() }
    }

    fun resetListeners() {
        this.scrollListener = null
    }
}
