/*
 * Draws a horizontal strip of video thumbnails cut from one sprite bitmap whose tiles, each
 * thumbnailWidth wide, sit side by side in a single row. The scene's time range picks which tiles
 * are shown. draw snaps the scene start down to a thumbnail boundary, walks the tiles left to
 * right and copies each tile whose pixel range holds the current frame into the next slot of the
 * bounds. The first slot is shifted left by firstThumbnailOffset so the scene start lines up with
 * the left edge, and a clip cuts the strip to the scene's width. Assigning a new scene recomputes
 * that offset and redraws.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineVideoScene
import com.beldarex.presentation.ui.timeline.v2.common.calcSceneRelativePosPx
import com.beldarex.presentation.ui.timeline.v2.common.calcWidth
import com.beldarex.presentation.ui.timeline.v2.thumbnails.loader.TimelineVideoThumbnailsLoadInfo

internal class VideoThumbnailsDrawable(
    private val sourceThumbnails: Bitmap,
    scene: TimelineVideoScene,
    private val thumbnailWidth: Int,
    private val thumbnailHeight: Int
) : Drawable() {

    private val sourceHeight: Int
        get() = sourceThumbnails.height

    /**
     * A zero or negative pixel shift applied before drawing, so it must be recomputed whenever
     * scene changes.
     */
    private var firstThumbnailOffset: Float

    init {
        // The bitmap must hold whole tiles of exactly thumbnailHeight, so the tile walk in draw
        // ends at its right edge.
        require(
            sourceThumbnails.width % thumbnailWidth == 0 &&
                sourceHeight == thumbnailHeight
        )

        firstThumbnailOffset = calcFirstThumbnailOffset(scene)
    }

    var scene = scene
        set(value) {
            // Only timing may change: keeping the same id, url and local path keeps the already
            // loaded bitmap valid for the new scene.
            require(
                field.id == value.id &&
                        field.url == value.url &&
                        field.localPath == value.localPath
            ) { "Invalid scene: previous scene: $field, new scene: $value" }
            field = value
            firstThumbnailOffset = calcFirstThumbnailOffset(value)
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        try {
            // The clip is set before the translate, so it stays at the bounds while the shifted
            // first tile is cut at the left edge.
            canvas.clipRect(
                bounds.left,
                bounds.top,
                bounds.left + scene.calcWidth(thumbnailWidth),
                bounds.top + sourceHeight
            )
            canvas.translate(firstThumbnailOffset, 0f)
            // For example, a start of 2500 with a thumbnail duration of 1000 snaps to 2000.
            val sourceStart = scene.sourceStart
            // Snap the start down to the beginning of the thumbnail that contains it
            var snappedFrame =
                TimelineInstant(sourceStart.value - sourceStart.value % scene.thumbnailDuration.value)
            var sourceFrom = 0
            var sourceTo = thumbnailWidth
            var i = 0
            var currentFrameSrcPos = calcSourcePos(snappedFrame)
            while (sourceTo <= sourceThumbnails.width) {
                // A tile matches when the frame's pixel position lies in its range, ends included.
                // A match draws the tile into slot i and moves to the next frame, while a miss
                // moves to the next tile, so one tile can fill several slots in a row.
                if (currentFrameSrcPos in sourceFrom..sourceTo) {
                    thumbnailImageSrc.set(sourceFrom, 0, sourceTo, sourceHeight)
                    thumbnailImageDst.set(
                        (bounds.left + i * thumbnailWidth),
                        bounds.top,
                        (bounds.left + ++i * thumbnailWidth),
                        (bounds.top + sourceHeight)
                    )
                    canvas.drawBitmap(sourceThumbnails, thumbnailImageSrc, thumbnailImageDst, null)
                    // Frames are capped at sourceEnd, so reaching it draws one last tile and
                    // stops; otherwise the loop ends when the bitmap runs out of tiles.
                    if (snappedFrame == scene.sourceEnd) break
                    snappedFrame = (snappedFrame + scene.thumbnailDuration).coerceAtMost(scene.sourceEnd)
                    currentFrameSrcPos = calcSourcePos(snappedFrame)
                } else {
                    sourceFrom += thumbnailWidth
                    sourceTo += thumbnailWidth
                }
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    private fun calcSourcePos(sourceInstant: TimelineInstant): Int {
        // Throws IllegalArgumentException for a frame outside zero to the source duration.
        require(sourceInstant <= scene.sourceDuration.asInstant() && sourceInstant >= TimelineInstant(0L)) {
            "sourceInstant ($sourceInstant) is out of bounds [0, ${scene.sourceDuration.asInstant()}]"
        }
        // This uses the loader's thumbnail duration, while calcFirstThumbnailOffset uses the
        // scene's.
        return calcSceneRelativePosPx(
            position = sourceInstant,
            sourceDuration = scene.sourceDuration,
            thumbnailDuration = TimelineVideoThumbnailsLoadInfo.thumbnailDuration,
            thumbnailWidth = thumbnailWidth
        )
    }

    private fun calcFirstThumbnailOffset(
        scene: TimelineVideoScene
    ): Float {
        val sourceStart = scene.sourceStart
        val sourceDuration = scene.sourceDuration
        val thumbnailDuration = scene.thumbnailDuration
        val firstThumbnailXPosition = calcSceneRelativePosPx(
            position = sourceStart,
            sourceDuration = sourceDuration,
            thumbnailDuration = thumbnailDuration,
            thumbnailWidth = thumbnailWidth
        )
        // For example, a start at 250 px with 100 px tiles gives -50, hiding the 50 px of the
        // first tile that lie before the start.
        return -(firstThumbnailXPosition % thumbnailWidth).toFloat()
    }

    /**
     * Both rectangles are reused by each draw call, so draw allocates none.
     */
    private val thumbnailImageSrc = Rect()
    private val thumbnailImageDst = Rect()

    /**
     * Alpha and color filter are ignored, and opacity is always reported as opaque.
     */
    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Deprecated("Base method deprecation")
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
