/*
 * Shows a video clip in the scene editor as a fixed sticker that cannot be dragged or rotated, and
 * plays only the crop region and time range given by its UI model. The constructor inflates the
 * layout, sets up the paints and the play-button handler, and starts a polling loop on a Handler.
 * initUIModel must supply the model before the view draws, is clicked or polls an attached player,
 * because those paths read the lateinit uiModel. Resizes, video size changes and model setup all
 * lead to applyMatrix, which crops the footage on the TextureView. Detaching ends the polling loop
 * and removes the listeners from the player.
 */
package com.beldarex.presentation.ui.scene.view.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Handler
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.beldarex.data.ImageLoader
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.CornerStrokeView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.VideoPlayButton
import com.beldarex.presentation.ui.scene.view.editor.EditorChild
import com.beldarex.presentation.ui.scene.viewmodel.sticker.VideoStickerUIModel
import com.beldarex.presentation.ui.video_trim.service.VideoScenesContentManager
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView

import p3.a.c.f

import r1.h.a.c.o1.t
import r1.h.a.c.p0
import r1.h.a.c.x0

@SuppressLint("ViewConstructor")
class VideoSticker(stickerId: Int, context: Context) :
    ConstraintLayout(context),
    BaseSticker,
    EditorChild, f {

    /**
     * Set by initUIModel; reading it earlier throws, and onDraw, both click paths and the progress
     * poll all read it.
     */
    override lateinit var uiModel: VideoStickerUIModel

    override var cornerSize = 0F

    override val containerView: View? = this

    /**
     * The thumbnail hides and the stop icon shows only when the state is ready and playWhenReady
     * is true; every other combination, including a ready but paused player, brings back the
     * thumbnail and the play icon.
     */
    private val playerListener = object : p0.b {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // 3 is the player's ready state
            if (playbackState == 3 && playWhenReady) {
                findViewById<AppCompatImageView>(R.id.video_thumb).visibility = View.GONE
                findViewById<VideoPlayButton>(R.id.play_button).setImageResource(R.drawable.ic_video_button_stop)
            } else {
                findViewById<AppCompatImageView>(R.id.video_thumb).visibility = View.VISIBLE
                findViewById<VideoPlayButton>(R.id.play_button).setImageResource(R.drawable.ic_video_button_play)
            }
        }
    }

    /**
     * The new video size is not used; the crop is simply recomputed against the view's current
     * dimensions.
     */
    private val videoListener = object : t {
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            applyMatrix()
        }
    }

    /**
     * Created on the constructing thread's looper; it runs progressChecker and is cleared on
     * detach.
     */
    private val handle: Handler = Handler()

    // Keeps playback inside the trimmed range and polls again on the next 200 ms boundary
    private val progressChecker = object : Runnable {
        // endTime is scaled by 1000 to compare with positions in the same unit as startTimeMs. A
        // position before the start seeks to the start. A position past the end rewinds to the
        // start, while one exactly at the end stays there; both end cases then call c(false).
        override fun run() {
            var pos: Long = 0
            val p = findViewById<PlayerView>(R.id.player_view).player
            p?.let {
                pos = p.D()
                var minValue = uiModel.startTimeMs
                var maxValue = (uiModel.endTime * 1000).toLong()
                if (pos < minValue) {
                    pos = minValue
                    seekTo(pos)
                }
                if (pos >= maxValue) {
                    if (pos > maxValue) {
                        seekTo(minValue)
                        pos = minValue
                    } else {
                        pos = maxValue
                    }
                    findViewById<PlayerView>(R.id.player_view).player?.c(false)
                }
            }
            // Aligns the next poll to the position: at pos 1130 the delay is 200 − 130 = 70 ms;
            // with no player, pos stays 0 and the delay is the full 200.
            handle.postDelayed(this, 200 - pos % 200)
        }
    }

    private val contentManager: VideoScenesContentManager by inject()

    private val networkConnectivityStatus: NetworkConnectivityStatus by inject()

    /**
     * Both paints use the theme accent color; cornerPaint's width is twice rectPaint's stroke
     * width.
     */
    override val rectPaint: Paint
    override val cornerPaint: Paint

    init {
        // Inflation must come first, since every findViewById below depends on the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_video_sticker, this)
        rectPaint = Paint().apply {
            color = context.themeColor(R.attr.colorAccent)
            style = Paint.Style.STROKE
            strokeWidth = 5.toPx.toFloat()
        }
        cornerPaint = Paint().apply {
            color = context.themeColor(R.attr.colorAccent)
            strokeWidth = 10.toPx.toFloat()
        }
        // FILL stretches the video to the view bounds, and applyMatrix scales on top of that
        // stretched surface.
        findViewById<PlayerView>(R.id.player_view).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        findViewById<CornerStrokeView>(R.id.corner).setPaint(rectPaint)
        id = stickerId
        findViewById<PlayerView>(R.id.player_view).useController = false
        // Without a network only a toast is shown, and with no player attached the tap is ignored.
        // If b() is true, playback stops. Otherwise an idle player is given a source built from
        // contentManager's path for the URL. The play path also passes 0F or 1F to o() depending
        // on muted and shows the stop icon.
        findViewById<VideoPlayButton>(R.id.play_button).setOnClickListener(SafeClickListener {
            if (networkConnectivityStatus.isNotAvailable()) {
                Toast.makeText(context, R.string.core_network_error_dialog_message, Toast.LENGTH_SHORT).show()
            } else {
                val player = findViewById<PlayerView>(R.id.player_view).player ?: return@SafeClickListener
                if (player.b()) {
                    stopPlaying()
                } else {
                    // 1 is the player's idle state
                    if (player.s() == 1) {
                        player.a(true)
                        val responseVideo = contentManager.getContentPath(uiModel.url)
                        (player as x0).a(createSource(context, responseVideo), false, false)
                    }
                    // Starting at or past the end bound would hit progressChecker's end check at
                    // once, so the position first moves back to the start.
                    if (player.D() >= (uiModel.endTime * 1000).toLong()) {
                        seekTo(uiModel.startTimeMs)
                    }
                    (player.o() as x0?)?.a(if (uiModel.muted) 0F else 1F)
                    player.c(true)
                    findViewById<VideoPlayButton>(R.id.play_button).setImageResource(R.drawable.ic_video_button_stop)
                }
            }
        })
        // A ViewGroup skips onDraw by default; this turns it on so onDraw can push the selection
        // state to the corner view.
        setWillNotDraw(false)
        // The first poll runs on a later pass of the looper and then re-posts itself until detach.
        handle.post(progressChecker)
    }

    override fun isDraggable(): Boolean = false

    override fun isRotationEnabled(): Boolean = false

    override fun isDoubleClickEnabled(): Boolean = false

    /**
     * The crop offsets depend on the view's width and height, so every resize recomputes them.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyMatrix()
    }

    /**
     * Rewinds to the start of the trimmed range, not to zero, and restores the play icon.
     */
    fun stopPlaying() {
        findViewById<PlayerView>(R.id.player_view).player?.c(false)
        seekTo(uiModel.startTimeMs)
        findViewById<VideoPlayButton>(R.id.play_button).setImageResource(R.drawable.ic_video_button_play)
    }

    /**
     * Does nothing when no player is attached to the PlayerView.
     */
    fun seekTo(positionMs: Long) {
        findViewById<PlayerView>(R.id.player_view).player?.a(positionMs)
    }

    fun applyMatrix() {
        // Returns early while detached; onSizeChanged and the video size listener call it again
        // later.
        if (!isAttachedToWindow) return

        val matrix = Matrix()

        // Example: a rect with x 0.25 and width 0.5 in a 400 px wide view gives scaleX 2 and px
        // −0.25 × 400 × 2 = −200, so the view shows source x from 0.25 to 0.75 of the width.
        val scaleX = 1f / uiModel.sourceFootageRect.width
        val scaleY = 1f / uiModel.sourceFootageRect.height

        // After scaling, the footage rectangle's origin is shifted to the view's top-left corner,
        // so exactly that region fills the view.
        val px = -uiModel.sourceFootageRect.x * this.view.width * scaleX
        val py = -uiModel.sourceFootageRect.y * this.view.height * scaleY

        matrix.setScale(scaleX, scaleY)
        matrix.postTranslate(px, py)

        // The cast requires the PlayerView to render through a TextureView, because setTransform
        // exists only there.
        val videoSurfaceView = findViewById<PlayerView>(R.id.player_view).videoSurfaceView as TextureView
        videoSurfaceView.setTransform(matrix)
    }

    /**
     * The thumbnail is loaded with the same crop rectangle as the video matrix, so the two line up
     * when the thumbnail is swapped in.
     */
    fun initUIModel(stickerModel: VideoStickerUIModel, imageLoader: ImageLoader) {
        uiModel = stickerModel
        bind()
        findViewById<AppCompatTextView>(R.id.duration).text = stickerModel.duration.toMinSec()
        applyMatrix()

        findViewById<AppCompatImageView>(R.id.video_thumb).apply {
            imageLoader.loadWithCrop(
                view = this,
                url = stickerModel.thumb,
                offsetX = stickerModel.sourceFootageRect.x,
                offsetY = stickerModel.sourceFootageRect.y,
                width = stickerModel.sourceFootageRect.width,
                height = stickerModel.sourceFootageRect.height
            )
        }
    }

    override fun isChildSelected(): Boolean = uiModel.selected

    override fun onClicked() {
        // Selection toggles only when the model allows touches, and onStickerClick runs after the
        // flag has changed.
        if (!uiModel.onStickerTouchAllowed()) return
        uiModel.selected = !uiModel.selected
        uiModel.onStickerClick()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing all callbacks ends the progressChecker loop, which would otherwise re-post
        // itself forever.
        handle.removeCallbacksAndMessages(null)
        findViewById<PlayerView>(R.id.player_view).player?.b(playerListener)
        (findViewById<PlayerView>(R.id.player_view).player as? x0)?.f?.remove(videoListener)
    }

    override fun handleDownEvent(x: Float, y: Float): Boolean = false

    override fun onClicked(x: Float, y: Float) {
        // The hit box is the play button's bounds shifted by this sticker's own x and y, so the
        // tap coordinates are in the parent's space, and the edges count as inside. Taps there
        // trigger the button's click, and any other tap is a plain sticker click.
        val playXStart = this.x + findViewById<VideoPlayButton>(R.id.play_button).x
        val playYStart = this.y + findViewById<VideoPlayButton>(R.id.play_button).y
        val playXEnd = playXStart + findViewById<VideoPlayButton>(R.id.play_button).width
        val playYEnd = playYStart + findViewById<VideoPlayButton>(R.id.play_button).height
        if (x in playXStart..playXEnd && y in playYStart..playYEnd) {
            findViewById<VideoPlayButton>(R.id.play_button).callOnClick()
        } else {
            onClicked()
        }
    }

    override fun onDoubleClicked() {}

    override fun onScrolled() {}

    override fun onTouchUp() {}

    override fun onRotated(degrees: Float) {}

    override fun onRotating(degrees: Float) {}

    override fun onScaled(scale: Float) {}

    override fun onScaling(scale: Float) {}

    override fun getRotationDegrees(): Float = 0.toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each draw passes the current selection flag to the corner view, so a change to selected
        // appears on this sticker's next redraw.
        val selected = uiModel.selected

        findViewById<CornerStrokeView>(R.id.corner).setShow(selected)
        findViewById<CornerStrokeView>(R.id.corner).invalidate()
    }

    override fun onScrolling() {
    }

    /**
     * Both targets are empty here, so this call changes nothing, and x and y are not read.
     */
    override fun onStickerSizeChanged(x: Float, scale: Float, y: Float, rotation: Float) {
        onScaled(scale)
        onRotated(rotation)
    }

    override fun onStickerPlaced() {
    }

    /**
     * Returns the sticker itself; applyMatrix reads the width and height through it.
     */
    override val view: VideoSticker
        get() = this
}
