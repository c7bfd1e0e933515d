/*
 * Loads video frames into thumbnail views through Glide and remembers, per video URL, the source
 * instants that have loaded. Starts are snapped to a coarse grid so that neighbouring thumbnails
 * share frames. When the snapped instant has not loaded before, the nearest remembered frame is
 * shown from Glide's cache while the new one loads, and a success listener records the new
 * instant. The memory is held per instance, so reuse needs one shared manager.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineVideoThumbnail
import com.beldarex.presentation.ui.timeline.v2.thumbnails.loader.TimelineVideoSourceInstant
import com.google.common.math.LongMath
import java.math.RoundingMode

internal class TimelineVideoThumbnailsManager {
    /**
     * Keyed by video URL, with each list sorted by source instant and free of duplicates, as the
     * binary search below needs. The map is replaced whole on each update, never mutated.
     */
    private var cachedThumbs = mapOf<String, List<TimelineVideoSourceInstant>>()

    private fun asGlideRequest(
        instant: TimelineVideoSourceInstant,
        context: Context
    ): RequestBuilder<Drawable> {
        return Glide.with(context)
            .asDrawable()
            .load(instant)
            .dontAnimate()
    }

    private fun asVideoSourceInstant(thumbnail: TimelineVideoThumbnail): TimelineVideoSourceInstant {
        val thumbDuration = thumbnail.scene.thumbnailDuration.value
        // Snap the start down to a multiple of the largest power of ten not exceeding the thumbnail duration
        val step = LongMath.pow(10, LongMath.log10(thumbDuration, RoundingMode.DOWN))
        // Example: a thumbnail duration of 2500 gives log10 rounded down to 3 and a step of 1000,
        // so a start of 3742 becomes 3000. A duration below 1 makes LongMath.log10 throw.
        return thumbnail.sourceRange.start.let {
            TimelineVideoSourceInstant(
                url = thumbnail.scene.url,
                sourceInstant = TimelineInstant(it.value / step * step)
            )
        }
    }

    fun loadThumbnailImage(
        thumbnail: TimelineVideoThumbnail,
        thumbnailView: ImageView,
        fullWidth: Int,
        height: Int
    ) {
        val videoSourceInstant = asVideoSourceInstant(thumbnail)

        val context = thumbnailView.context

        val requestOptions = RequestOptions()
            .override(
                fullWidth,
                height
            )

        val instantsForVideo = cachedThumbs[videoSourceInstant.url]
        val nearestFrame = if (instantsForVideo == null) {
            null
        } else {
            binarySearchClosestInstant(
                instantsForVideo,
                videoSourceInstant
            )
        }

        when {
            // This exact instant has loaded before, so it is requested plainly, with no fallback
            // frame and no listener.
            videoSourceInstant == nearestFrame -> {
                asGlideRequest(
                    instant = videoSourceInstant,
                    context = context
                ).apply(requestOptions)
                    .placeholder(R.drawable.bg_timeline_v2_placeholder)
            }

            else -> {
                // The nearest remembered frame fills in while the exact one loads.
                // onlyRetrieveFromCache keeps it from starting its own decode, and a null request
                // (no list for this URL) adds no fallback.
                asGlideRequest(
                    instant = videoSourceInstant,
                    context = context
                ).apply(requestOptions)
                    .placeholder(R.drawable.bg_timeline_v2_placeholder)
                    .thumbnail(
                        nearestFrame?.let { videoSourceInstant ->
                            asGlideRequest(
                                instant = videoSourceInstant,
                                context = context
                            ).apply(requestOptions)
                                .onlyRetrieveFromCache(true)
                        }
                    )
                    .addListener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Appending, removing duplicates and re-sorting keeps the list
                            // ordered: [1000, 5000] plus 3000 becomes [1000, 3000, 5000].
                            val resultList =
                                (cachedThumbs[videoSourceInstant.url].orEmpty() + videoSourceInstant)
                                    .distinct()
                                    .sortedBy { it.sourceInstant }

                            cachedThumbs += (videoSourceInstant.url to resultList)
                            // Returning false lets Glide go on to set the drawable on the view.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    })
            }
        }.into(thumbnailView)
    }
}

/**
 * Expects a list sorted ascending. It returns the exact match if there is one, otherwise an
 * element next to where the target would sit, and null only for an empty list.
 */
private fun binarySearchClosestInstant(
    list: List<TimelineVideoSourceInstant>,
    targetInstant: TimelineVideoSourceInstant
): TimelineVideoSourceInstant? {
    if (list.isEmpty()) {
        return null
    }

    var left = 0
    var right = list.size - 1
    var mid = (left + right) / 2
    var midInstant = list[mid]

    while (left <= right) {
        when {
            midInstant.sourceInstant < targetInstant.sourceInstant -> left = mid + 1
            midInstant.sourceInstant > targetInstant.sourceInstant -> right = mid - 1
            else -> return midInstant
        }

        // Example: for [1000, 3000, 5000] and target 4000, mid 1 moves left to 2, mid 2 moves
        // right to 1, and mid becomes 1, so 3000 is returned. For target 500, right reaches -1 and
        // (0 + -1) / 2 truncates to 0, which keeps the index in range.
        mid = (left + right) / 2
        midInstant = list[mid]
    }

    // No exact match: the element where the search range collapsed
    return midInstant
}
