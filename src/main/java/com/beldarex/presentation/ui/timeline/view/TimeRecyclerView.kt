package com.beldarex.presentation.ui.timeline.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.timeline.TimestampAdapter
import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.format
import com.beldarex.presentation.ui.timeline.v2.common.formatLeftLabelDuration

/**
 * The time marks under the old timeline's thumbnails: one label per thumbnail, counted from the trim
 * start, padded and scrolled like ThumbsRecyclerView so each label stays under its thumbnail.
 */
class TimeRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val timestampAdapter = TimestampAdapter()
    private var videoDuration = 0f
    private var startValue = 0f
    private var itemWidth = 0
    private var recyclerWidth = 0
    private var scrolledX = 0

    init {
        val screenWidth = resources.displayMetrics.widthPixels
        setPadding(screenWidth / 2 - 1, 0, screenWidth / 2, 0)
        clipToPadding = false
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        itemAnimator = null
        adapter = timestampAdapter
    }

    fun init(videoDuration: Float, startValue: Float, endValue: Float) {
        this.videoDuration = videoDuration
        updateLimits(startValue, endValue, 0)
    }

    fun createTimeStamps(itemWidth: Int) {
        this.itemWidth = itemWidth
        timestampAdapter.setTimestampWidth(itemWidth)
        submitTimeStamps()
    }

    fun updateLimits(minX: Float, maxX: Float, scrolledX: Int) {
        startValue = minX
        submitTimeStamps()
        updateItems(scrolledX, recyclerWidth)
    }

    fun updateItems(scrolledX: Int, recyclerWidth: Int) {
        if (recyclerWidth != this.recyclerWidth) {
            this.recyclerWidth = recyclerWidth
            submitTimeStamps()
        }
        scrollBy(scrolledX - this.scrolledX, 0)
        this.scrolledX = scrolledX
    }

    fun formatDuration(duration: Float, isTotalTime: Boolean, shouldDisplayDecimals: Boolean): String =
        TimelineDuration.ofSeconds(duration).format(isRoundDecimals = shouldDisplayDecimals)

    fun formatLeftLabelDuration(currentTime: Float): String =
        TimelineInstant.ofSeconds(currentTime).formatLeftLabelDuration()

    // Labels before the trim start stay blank.
    private fun submitTimeStamps() {
        if (itemWidth <= 0 || recyclerWidth <= 0) return
        val startTime = startValue * videoDuration
        timestampAdapter.submitList(List(recyclerWidth / itemWidth) { index ->
            val time = index * itemWidth * videoDuration / recyclerWidth - startTime
            if (time < 0f) "" else formatDuration(time, isTotalTime = false, shouldDisplayDecimals = false)
        })
    }
}
