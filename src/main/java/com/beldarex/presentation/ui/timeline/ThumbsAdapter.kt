/*
 * Feeds a strip of cells in which each item is a timestamp in milliseconds, and the adapter's
 * current mode decides what each cell shows: a placeholder, one image URL, one color, or
 * per-timestamp video frames. In video mode a cell may first show the nearest entry from
 * cashedBitmaps. Its holder then reads the frame from the BitmapDownloadProvider, or generates it
 * with ThumbsRecyclerGenerator and writes it back. Separately, setFullThumbList starts a pass on
 * the IO dispatcher that generates missing frames for the current items and then for the full
 * list. setVideoData must run before that pass, or every timestamp is skipped.
 */
package com.beldarex.presentation.ui.timeline

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.setBackgroundColorStr
import com.beldarex.presentation.util.views.findById
import logging.AppLogger
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

internal class ThumbsAdapter(
    private val thumbsGenerator: ThumbsRecyclerGenerator,
    private val context: Context
) : RecyclerView.Adapter<ThumbsAdapter.ThumbViewHolder>(), KoinComponent {
    companion object {
        /**
         * Used by ThumbViewHolder.loadBitmap: while cashed bitmaps are in use, a frame already on
         * disk is read only after this 500 ms delay, so the nearest cashed bitmap set during
         * binding stays on screen at least that long.
         */
        private const val TIME_TO_DELAY_CASH_LOAD_MS = 500L
    }

    private val imageLoader: ImageLoader by inject()
    private val serverErrorEventTracker: ErrorEventTracker by inject()
    /**
     * SupervisorJob keeps one failed child from cancelling the scope and its other coroutines, and
     * the IO dispatcher keeps file checks and frame generation off the main thread.
     */
    private val job = SupervisorJob()
    private val coroutineContext: CoroutineContext = Dispatchers.IO + job
    private val coroutineScope: CoroutineScope = CoroutineScope(coroutineContext)

    var thumbWidth: Int = 0
        private set

    /**
     * Total strip width in pixels, e.g. 12 items with thumbWidth 80 give 960; it stays 0 until a
     * setter gives thumbWidth a value.
     */
    val width get() = itemCount * thumbWidth

    private var bitmapProvider: BitmapDownloadProvider? = null
    private var items: MutableList<Long> = ArrayList()
    /**
     * Synchronized because loadThumbnails reads it on an IO thread while setFullThumbList may
     * clear and refill it.
     */
    private var totalItems = Collections.synchronizedList(mutableListOf<Long>())
    /**
     * Inner job of the latest background pass; setters cancel it, and the next pass joins it
     * before starting.
     */
    private var totalThumbsJob: Job? = null

    private var imageUrl: String? = null
    private var imageColor: String? = null
    private var stickerType: SceneType? = null
    private var cashedBitmaps: MutableList<CashedBitmap> = mutableListOf()
    /**
     * Set by setCashedBitmap and cleared by resetAdapter; while true, video cells show the nearest
     * cashed bitmap first and delay their disk read.
     */
    var shouldUseCashedBitmaps = false

    /**
     * Linear scan for the entry whose ms is nearest to currentMs, with ties keeping the earlier
     * entry. For entries at 0, 1000 and 2000 and currentMs 1400, the distances are 1400, 400 and
     * 600, so the bitmap at 1000 is returned; an empty list gives null.
     */
    private fun getClosestCashedBitmap(currentMs: Long): Bitmap? {
        if (cashedBitmaps.size == 0) {
            AppLogger.logger.log("Timeline get closest null with size: ${cashedBitmaps.size}")
            return null
        }
        var current = cashedBitmaps[0]
        for (bitmapData in cashedBitmaps) {
            if (abs(bitmapData.ms - currentMs) < abs(current.ms - currentMs)) {
                current = bitmapData
            }
        }
        return current.bitmap
    }

    private fun loadThumbnails(thumbs: List<Long>): Job = coroutineScope.launch {
        // Waits for the running pass to finish before starting a new one
        totalThumbsJob?.let { thumbs ->
            if (thumbs.isActive) {
                AppLogger.logger.log("Timeline Job cancel")
                totalThumbsJob?.join()
                AppLogger.logger.log("Timeline Job joined")
            }
        }

        // Copies the timestamps into a new list, so clearing items or totalItems later does not
        // change the elements this pass iterates.
        val thumbsCopy = Collections.synchronizedList(mutableListOf<Long>())
        thumbsCopy.addAll(thumbs)

        // Runs as a child of the outer coroutine and is stored in totalThumbsJob, so setters and
        // the next call can cancel or join exactly this loop.
        totalThumbsJob = launch {
            try {
                for (item in thumbsCopy) {
                    // Checked once per timestamp, so a cancel from a setter stops the loop before
                    // the next frame is generated.
                    totalThumbsJob?.let {
                        if (it.isCancelled) {
                            AppLogger.logger.log("Timeline Job cancelled")
                            return@launch
                        }
                    }

                    // Without a provider from setVideoData nothing can be checked or stored, so
                    // every timestamp is skipped.
                    val provider = bitmapProvider ?: continue

                    val fileExist: Boolean = provider.doesFileExist(item)

                    if (!fileExist) {
                        // Only missing frames are generated. A null bitmap moves on to the next
                        // timestamp, and a generated one is written only if the pass is still
                        // active afterwards.
                        val bitmap = thumbsGenerator.generateThumb(item)
                        bitmap?.let {
                            totalThumbsJob?.let { coroutine ->
                                if (coroutine.isActive) {
                                    provider.downloadBmp(bitmap, item)
                                    AppLogger.logger.log("Timeline downloadedBmp: $item")
                                } else {
                                    return@let
                                }
                            }
                        } ?: continue
                    } else {
                        continue
                    }
                }
                // Once this range is done, continues with the full list
                if (thumbsCopy.size != totalItems.size) {
                    // The second call goes over totalItems and skips frames written by the first
                    // pass via doesFileExist. Its copy then has the same size as totalItems, so it
                    // does not recurse again. For 10 items out of 120, the first pass handles 10
                    // and the second checks all 120.
                    totalThumbsJob?.let {
                        if (it.isActive) {
                            AppLogger.logger.log("START generate Total Thumbs!!!!!")
                            loadThumbnails(totalItems)
                            AppLogger.logger.log("FINISH generate Total Thumbs!!!!!")
                        }
                    }
                }
            } catch (exception: Exception) {
                // Any exception ends the pass and is reported once as a
                // ThumbnailLoadErrorException; the remaining timestamps of that pass are not
                // processed.
                serverErrorEventTracker.sendEvent(
                    ThumbnailLoadErrorException("Failed to load thumbnail")
                )
            }
        }
    }

    class ThumbnailLoadErrorException(message: String) : ServerErrorException(message)

    /**
     * After this, every coroutine launched in the adapter's scope, including later loadThumbnails
     * calls, is cancelled at once; holder scopes are separate and are not touched.
     */
    fun cancelCoroutines() {
        AppLogger.logger.log("Timeline cancelCoroutines: ")
        coroutineScope.cancel()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The item id is the timestamp itself.
     */
    override fun getItemId(position: Int): Long = items[position]

    /**
     * False when no provider has been set, otherwise whether the frame for ms is already on disk.
     */
    fun hasBitmap(ms: Long): Boolean = bitmapProvider?.doesFileExist(ms) ?: false

    override fun onBindViewHolder(holder: ThumbViewHolder, position: Int) {
        val item = items[position]
        // The mode comes from the last setter called, and a null stickerType means placeholders
        // only.
        when (stickerType) {
            null -> holder.loadPlaceholder(thumbWidth)
            SceneType.VIDEO -> {
                // The nearest cashed bitmap is shown right away; loadBitmap then replaces it with
                // the exact frame, or with the placeholder when that frame is not yet on disk.
                if (shouldUseCashedBitmaps) {
                    val cashedBitmap = getClosestCashedBitmap(item)
                    if (cashedBitmap != null) {
                        AppLogger.logger.log("Timeline get closest success")
                        holder.thumbnail.setImageBitmap(cashedBitmap)
                    }
                }
                bitmapProvider?.let { bitmapProvider ->
                    holder.loadBitmap(
                        item,
                        bitmapProvider,
                        thumbsGenerator,
                        thumbWidth,
                        shouldUseCashedBitmaps
                    )
                }
            }
            SceneType.IMAGE -> {
                // If the URL, or the color below, is null after resetAdapter, the recycled cell
                // keeps whatever it showed before.
                imageUrl?.let { url -> holder.loadImageUrl(url, thumbWidth, imageLoader) }
            }
            SceneType.TEXT -> {
                imageColor?.let { color -> holder.loadImageColor(color, thumbWidth) }
            }
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder =
        ThumbViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_thumb_list_item, parent, false)
        )

    /**
     * Clears the URL, the color and the cashed bitmaps and stops the background pass, but keeps
     * stickerType, thumbWidth, bitmapProvider and the items.
     */
    fun resetAdapter() {
        imageUrl = null
        shouldUseCashedBitmaps = false
        cashedBitmaps.clear()
        imageColor = null
        totalThumbsJob?.cancel()
    }

    fun setCashedBitmap(bitmaps: List<CashedBitmap>) {
        this.cashedBitmaps.clear()
        this.cashedBitmaps.addAll(bitmaps)
        this.shouldUseCashedBitmaps = true
        AppLogger.logger.log("Timeline setCashedBitmap added all")
    }

    /**
     * Should follow submitList, because the pass starts with the current items and only then
     * covers totalThumbs.
     */
    fun setFullThumbList(totalThumbs: List<Long>) {
        this.totalItems.clear()
        this.totalItems.addAll(totalThumbs)
        loadThumbnails(items)
    }

    /**
     * This setter and the next two stop the background pass and switch mode without notifying, so
     * bound cells change only on the next bind, e.g. after submitList.
     */
    fun setImageColor(color: String, thumbWidth: Int) {
        totalThumbsJob?.cancel()
        this.imageColor = color
        this.thumbWidth = thumbWidth
        stickerType = SceneType.TEXT
    }

    fun setImageUrl(url: String, thumbWidth: Int) {
        totalThumbsJob?.cancel()
        this.imageUrl = url
        this.thumbWidth = thumbWidth
        stickerType = SceneType.IMAGE
    }

    fun setPlaceholders(thumbWidth: Int) {
        totalThumbsJob?.cancel()
        imageUrl = null
        this.thumbWidth = thumbWidth
        stickerType = null
    }

    /**
     * Only sets the mode; setVideoData supplies the provider and the width, and it does not stop a
     * running pass.
     */
    fun setVideoAdapter() {
        stickerType = SceneType.VIDEO
    }

    fun setVideoData(path: String, itemWidth: Int) {
        thumbWidth = itemWidth
        bitmapProvider = BitmapDownloadProvider(path)
    }

    fun submitList(thumbs: List<Long>) {
        items.clear()
        items.addAll(thumbs)
        // Every cell is rebound, which is where a mode change from the setters becomes visible.
        notifyDataSetChanged()
    }

    class ThumbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder has its own IO scope, separate from the adapter's, so cancelCoroutines does
         * not stop a holder's loads.
         */
        private val holderCoroutine = CoroutineScope(Dispatchers.IO + SupervisorJob())

        /**
         * Timestamp of the latest loadBitmap call; a disk read that finishes after the holder was
         * rebound to another timestamp is not displayed.
         */
        var milliSeconds: Long = 0L
            private set

        val thumbnail: ImageView = itemView.findById(R.id.thumbnail)

        private val placeholderDrawable = R.drawable.bg_timeline_placeholder
        var thumbnailBitmap: Bitmap? = null
        private var thumbnailName: String = ""
        /**
         * Latest load job. A new load waits for it with join instead of cancelling it, so the
         * loads of one holder run one after another.
         */
        var job: Job? = null

        fun loadBitmap(
            ms: Long,
            bitmapProvider: BitmapDownloadProvider,
            thumbsGenerator: ThumbsRecyclerGenerator,
            thumbWidth: Int,
            shouldUseCashedBitmaps: Boolean
        ) {
            // Set on the IO thread only when the generated frame was stored, and read on the main
            // thread to decide whether to display it.
            var tempThumbnail: Bitmap? = null

            milliSeconds = ms

            // Layout params are replaced only when the width differs; the new FrameLayout params
            // keep the height, but other fields such as gravity and margins fall back to defaults.
            if (thumbnail.layoutParams.width != thumbWidth) {
                thumbnail.layoutParams = FrameLayout.LayoutParams(
                    thumbWidth,
                    thumbnail.layoutParams.height
                )
            }

            val bitmapName = bitmapProvider.getBitmapName(ms)

            if (bitmapProvider.doesFileExist(ms)) {
                // The stored frame is read after any earlier job finishes, then shown on the main
                // thread only if the job is still active and milliSeconds still equals ms.
                holderCoroutine.launch {
                    if (shouldUseCashedBitmaps) {
                        delay(TIME_TO_DELAY_CASH_LOAD_MS)
                    }
                    job?.let { job ->
                        if (job.isActive) {
                            job.join()
                        }
                    }

                    job = launch {
                        val bitmap = bitmapProvider.getBitmapFromCash(ms)
                        bitmap?.let {
                            thumbnailBitmap = it
                            withContext(Dispatchers.Main) {
                                job?.let {
                                    if (it.isActive && milliSeconds == ms) {
                                        thumbnail.setImageBitmap(thumbnailBitmap)
                                        thumbnailName = bitmapName
                                        AppLogger.logger.log("Timeline loadBitmap cash displayed: $thumbnailName")
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A missing frame shows the placeholder at once, which also covers any cashed
                // bitmap set during binding.
                thumbnailName = ""
                thumbnail.setImageResource(placeholderDrawable)
                // With no retriever on the generator, the placeholder stays.
                thumbsGenerator.retriever ?: return
                holderCoroutine.launch {
                    AppLogger.logger.log("Timeline loadBitmap $bitmapName")
                    job?.let { job ->
                        if (job.isActive) {
                            job.join()
                        }
                    }
                    // The frame is written to disk and shown only while the job is active and a
                    // fresh getBitmapName(ms) equals the name taken before generation. This check
                    // runs once on IO before the write and again on the main thread before
                    // display.
                    job = launch {
                        val cashedBitmapName = bitmapProvider.getBitmapName(ms)
                        val bitmap = thumbsGenerator.generateThumb(ms)
                        bitmap?.let {
                            job?.let { job ->
                                if (job.isActive && cashedBitmapName == bitmapProvider.getBitmapName(ms)) {
                                    bitmapProvider.downloadBmp(bitmap, ms)
                                    tempThumbnail = bitmap
                                    thumbnailBitmap = bitmap
                                }
                            }
                        }
                        withContext(Dispatchers.Main) {
                            tempThumbnail?.let { bitmap ->
                                job?.let {
                                    if (it.isActive && cashedBitmapName == bitmapProvider.getBitmapName(ms)) {
                                        thumbnail.setImageBitmap(bitmap)
                                        thumbnailBitmap = bitmap
                                        thumbnailName = bitmapName
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        fun loadImageColor(color: String, thumbWidth: Int) {
            // Cancelling the current job makes its active check fail, so a late frame does not
            // display; clearing the drawable lets the background color show.
            job?.cancel()
            thumbnailName = ""
            if (thumbnail.layoutParams.width != thumbWidth) {
                thumbnail.layoutParams = FrameLayout.LayoutParams(
                    thumbWidth,
                    thumbnail.layoutParams.height
                )
            }
            thumbnail.setImageDrawable(null)
            thumbnail.setBackgroundColorStr(color)
        }

        fun loadImageUrl(url: String, thumbWidth: Int, imageLoader: ImageLoader) {
            job?.cancel()
            thumbnailName = ""
            if (thumbnail.layoutParams.width != thumbWidth) {
                thumbnail.layoutParams = FrameLayout.LayoutParams(
                    thumbWidth,
                    thumbnail.layoutParams.height
                )
            }
            imageLoader.load(
                into = thumbnail,
                url = url,
                placeholder = placeholderDrawable
            )
        }

        /**
         * Used when stickerType is null; cancelling the job keeps a late frame from replacing the
         * placeholder.
         */
        fun loadPlaceholder(thumbWidth: Int) {
            job?.cancel()
            thumbnailName = ""
            if (thumbnail.layoutParams.width != thumbWidth) {
                thumbnail.layoutParams = FrameLayout.LayoutParams(
                    thumbWidth,
                    thumbnail.layoutParams.height
                )
            }
            thumbnail.setImageResource(placeholderDrawable)
        }
    }
}
