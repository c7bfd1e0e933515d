/*
 * Draws a video surface with a Compose overlay of playback controls that fade in and out.
 * PlayerControls turns a ClipManager's flows into plain values and callbacks for PlayerContent.
 * PlayerContent hosts the ExoPlayer view, tracks taps and seek gestures, and decides when the
 * overlay shows. AnimatedControls lays out the center playback button, the time row and the seek
 * track, and turns horizontal drags into millisecond positions: they go through onSeeking while
 * dragging and through onSeek on release. During a drag the dragged position is fed back up, so
 * the time text and the track follow the finger instead of the player.
 */
package app.transcript.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.valrebex.player.R as PlayerR
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.delay
import app.player.ClipManager
import app.player.PlayerState
import com.google.android.exoplayer2.ExoPlayer
import theme.AppColors
import theme.PlayerColors
import theme.PlayerDimens
import util.formatDuration

@Composable
fun PlayerContent(
    positionMs: Long,
    bufferedMs: Long,
    durationMs: Long,
    state: State<PlayerState>,
    player: ExoPlayer,
    onSeek: (Long) -> Unit,
    onSeeking: (Long) -> Unit,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onReplay: () -> Unit,
    onFullScreen: () -> Unit,
    modifier: Modifier,
) {
    // Set by tap gestures and cleared by the hide effect below; because it is one of that effect's
    // keys, each change restarts the hide countdown.
    val isTapped = remember { mutableStateOf(false) }

    // pointerInput keyed on Unit installs the tap detector once; it keeps working because the
    // callback writes into the remembered state rather than capturing a value.
    Box(
        modifier = modifier
            .then(Modifier.pointerInput(Unit) { detectTapGestures(onTap = AutoShowCallback(isTapped)) })
            .background(Color.Black)
    ) {
        // The factory runs only when the view is first created, so the player bound here is the
        // one passed on first composition.
        AndroidView(
            factory = { context ->
                StyledPlayerView(context).apply {
                    setPlayer(player)
                    // The view's own controller is turned off because the Compose overlay below
                    // supplies the controls.
                    setUseController(false)
                    setUseArtwork(false)
                    // Both backgrounds are transparent so the Box's black background shows around
                    // the video.
                    setShutterBackgroundColor(android.graphics.Color.TRANSPARENT)
                    setBackgroundColor(android.graphics.Color.TRANSPARENT)
                }
            },
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
        )

        // This source is handed down to the draggable seek track, so the press and drag flags
        // collected from it report the user's seek gesture here.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed = interactionSource.collectIsPressedAsState()
        val isDragged = interactionSource.collectIsDraggedAsState()
        val isSeeking = isPressed.value || isDragged.value

        // While the user seeks, the position being dragged to is shown instead of the player's
        val seekPosition = remember { mutableStateOf(positionMs) }
        // Example: if the player reports 10000 ms while the finger holds the track at 42000 ms,
        // the overlay shows 42000 until the gesture ends.
        val displayedPosition = derivedStateOf { if (isSeeking) seekPosition.value else positionMs }

        val autoShowControls = remember { mutableStateOf(true) }

        // Controls hide after five seconds of playback without seeking or tapping
        LaunchedEffect(isTapped.value, isSeeking, state.value) {
            // Trace of a tap during playback: isTapped turns true, the effect restarts and shows
            // the controls at once, then clears isTapped. That change restarts the effect again
            // with no reason to show, so it waits five seconds and hides. A new tap, seek or state
            // change during the wait cancels it.
            val showControls = state.value != PlayerState.STARTED || isSeeking || isTapped.value
            if (!showControls) {
                delay(5000L)
            }
            // This is set only after any delay, so a cancelled wait leaves the controls visible.
            autoShowControls.value = showControls
            isTapped.value = false
        }

        AnimatedVisibility(
            visible = autoShowControls.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Receives the displayed position, so the time text and progress follow the drag; the
            // onSeeking wrapper records the dragged position before passing it on.
            AnimatedControls(
                positionMs = displayedPosition.value,
                bufferedMs = bufferedMs,
                durationMs = durationMs,
                state = state,
                onSeek = onSeek,
                onSeeking = { position ->
                    seekPosition.value = position
                    onSeeking(position)
                },
                onPlay = onPlay,
                onPause = onPause,
                onReplay = onReplay,
                onFullScreen = onFullScreen,
                interactionSource = interactionSource,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = PlayerDimens.controlsHorizontalPadding,
                        end = PlayerDimens.controlsHorizontalPadding,
                        bottom = PlayerDimens.controlsBottomPadding,
                    ),
            )
        }
    }
}

@Composable
fun PlayerControls(
    manager: ClipManager,
    onFullScreen: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each manager flow is collected as Compose state, so a new emission recomposes this function
    // and passes the fresh value down.
    val position = manager.currentPosition.collectAsState()
    // The value of timelinePosition is what the seek track draws as the buffered span.
    val buffered = manager.timelinePosition.collectAsState()
    val duration = manager.duration.collectAsState()
    val state = manager.state.collectAsState()
    // Remembered without a key, so the first player instance is kept across recompositions.
    val player = remember { manager.player }

    PlayerContent(
        positionMs = position.value,
        bufferedMs = buffered.value,
        durationMs = duration.value,
        state = state,
        player = player,
        onSeek = { manager.seekTo(it) },
        onSeeking = manager::beginSeek,
        onPlay = manager::play,
        onPause = manager::pause,
        onReplay = manager::resetToStart,
        onFullScreen = onFullScreen,
        modifier = modifier,
    )
}

@Composable
fun ProgressBar(
    progress: Float,
    size: Float,
    modifier: Modifier = Modifier
) {
    val thumbSizePx = with(LocalDensity.current) { PlayerDimens.thumbSize.toPx() }
    // The thumb travels across the width minus its own size so it stays inside the track. With
    // 1000 px, a 40 px thumb and progress 0.5 it sits at 480 px; at 1.0 it sits at 960 px, ending
    // exactly at the right edge.
    val thumbOffset = (size - thumbSizePx) * progress

    Box(modifier = modifier.fillMaxWidth()) {
        // The Spacer is the thumb: a white circle with a small shadow, moved only along x.
        Spacer(
            modifier = Modifier
                .size(PlayerDimens.thumbSize, PlayerDimens.thumbSize)
                .absoluteOffset { IntOffset(thumbOffset.toInt(), 0) }
                .shadow(1.dp, CircleShape)
                .background(Color.White, CircleShape)
        )
    }
}

@Composable fun TimeText(
    text: String,
    durationMs: String,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier) {
        Text(
            text = text,
            style = timeTextStyle(),
        )
        // The separator gets a fixed 9 dp centered slot so it sits evenly between the two times.
        Text(
            text = "/",
            modifier = Modifier.width(9.dp),
            color = PlayerColors.separatorColor,
            textAlign = TextAlign.Center,
            style = timeTextStyle(),
        )
        Text(
            text = durationMs,
            style = timeTextStyle(),
        )
    }
}

@Composable fun ShadowedIcon(
    progress: Float,
    bufferedWidth: Float,
    modifier: Modifier = Modifier
) {
    // Half the track height is used as the corner radius, which makes both ends of each bar fully
    // round.
    val radius = with(LocalDensity.current) { PlayerDimens.trackHeight.toPx() } / 2
    val shadowColor = PlayerColors.shadowColor.toArgb()
    val trackColor = PlayerColors.trackColor.toArgb()
    val progressColor = AppColors.accent
    val bufferedColor = PlayerColors.trackInactiveColor

    // Three bars are drawn in order on the same vertical band: the full track with a glow, then
    // the buffered span, then the played span, each painted over the last.
    Canvas(modifier = modifier.fillMaxWidth().fillMaxHeight()) {
        val canvas = drawContext.canvas
        val trackPaint = Paint()
        val frameworkPaint = trackPaint.asFrameworkPaint()
        frameworkPaint.color = trackColor
        // The shadow layer draws a blur of twice the radius around the track, with no offset.
        frameworkPaint.setShadowLayer(radius * 2, 0f, 0f, shadowColor)
        canvas.drawRoundRect(
            0f, size.height / 2 - radius, size.width, size.height / 2 + radius,
            radius, radius, trackPaint
        )

        val bufferedPaint = Paint()
        bufferedPaint.color = bufferedColor
        // bufferedWidth arrives already in pixels, whereas the played bar below scales the
        // progress fraction by the canvas width.
        canvas.drawRoundRect(
            0f, size.height / 2 - radius, bufferedWidth, size.height / 2 + radius,
            radius, radius, bufferedPaint
        )

        val progressPaint = Paint()
        progressPaint.color = progressColor
        canvas.drawRoundRect(
            0f, size.height / 2 - radius, progress * size.width, size.height / 2 + radius,
            radius, radius, progressPaint
        )
    }
}

@Composable
fun PlaybackButton(
    state: State<PlayerState>,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onReplay: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Ordinal 1 shows a loader, 2 a pause button, 4 a replay button, any other a play button
    when (state.value.ordinal) {
        // The mapping follows PlayerState's declaration order, so reordering its entries changes
        // which control appears; the loader takes no clicks.
        1 -> CircularProgressIndicator(
            modifier = modifier.size(PlayerDimens.loaderSize),
            color = AppColors.accent,
        )
        2 -> Image(
            painter = painterResource(id = R.drawable.ic_pause_v3),
            contentDescription = null,
            modifier = modifier
                .clickable { onPause() }
        )
        4 -> Image(
            painter = painterResource(id = PlayerR.drawable.ic_replay),
            contentDescription = null,
            modifier = modifier
                .clickable { onReplay() }
        )
        else -> Image(
            painter = painterResource(id = R.drawable.ic_play_v3),
            contentDescription = null,
            modifier = modifier
                .clickable { onPlay() }
        )
    }
}

@Composable
fun FullscreenTimeBar(
    text: String,
    durationMs: Long,
    onClick: () -> Unit,
    modifier: Modifier

) {
    Row(
        modifier = modifier,
    ) {
        TimeText(
            text = text,
            durationMs = formatDuration(durationMs),
        )
        // The weighted spacer takes the leftover width, pushing the fullscreen icon to the right
        // end.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = R.drawable.ic_fullscreen),
            contentDescription = null,
            modifier = Modifier
                .clickable { onClick() },
        )
    }
}

@Composable
fun PlayerOverlay(
    progress: Float,
    bufferedWidth: Float,
    width: Float,
    modifier: Modifier,
) {
    // The box is as tall as the thumb, so the track drawn at its vertical center lines up with the
    // thumb's center; ProgressBar comes second and is drawn on top.
    Box(
        modifier = modifier.height(PlayerDimens.thumbSize),
    ) {
        ShadowedIcon(
            progress = progress,
            bufferedWidth = bufferedWidth,
        )
        ProgressBar(
            progress = progress,
            size = width,
        )
    }
}

@Composable
fun AnimatedVisibilityScope.AnimatedControls(
    positionMs: Long,
    bufferedMs: Long,
    durationMs: Long,
    state: State<PlayerState>,
    onSeek: (Long) -> Unit,
    onSeeking: (Long) -> Unit,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onReplay: () -> Unit,
    onFullScreen: () -> Unit,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier
    ) {
        // maxWidth is the width the parent allows this box; it serves as the track width in
        // pixels, both for drawing and for converting drag distances into time.
        val trackWidthPx = with(LocalDensity.current) { maxWidth.toPx() }
        // Example: 15000 of 60000 ms gives progress 0.25; a zero duration gives 0 instead of
        // dividing by zero.
        val progress = if (durationMs > 0) positionMs.toFloat() / durationMs else 0f
        // Example: 30000 of 60000 ms buffered on a 1000 px track gives a 500 px buffered bar.
        val bufferedWidthPx = if (durationMs > 0) bufferedMs.toFloat() / durationMs * trackWidthPx else 0f

        // Remembered without a key, so its start value is only the first position; onDragStarted
        // resets it at the start of every drag.
        var dragPositionMs by remember { mutableStateOf(positionMs) }
        // Each drag delta becomes a time shift by the ratio of duration to track width, and the
        // result is clamped to the clip. On a 1000 px track of 60000 ms, moving 100 px to the
        // right adds 6000 ms.
        val dragState = rememberDraggableState { delta ->
            dragPositionMs = (dragPositionMs + (delta / trackWidthPx * durationMs).toLong())
                .coerceIn(0L, durationMs.coerceAtLeast(0L))
            onSeeking(dragPositionMs)
        }

        PlaybackButton(
            state = state,
            onPlay = onPlay,
            onPause = onPause,
            onReplay = onReplay,
            modifier = Modifier.align(Alignment.Center),
        )

        // The time row sits above the seek track at the bottom of the controls.
        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
            FullscreenTimeBar(
                text = formatDuration(positionMs),
                durationMs = durationMs,
                onClick = onFullScreen,
                modifier = Modifier.fillMaxWidth(),
            )

            // A drag starts by jumping to the pointer's fraction of the track: pressing at 250 px
            // of 1000 px on a 60000 ms clip starts at 15000 ms. Each move is reported through
            // onSeeking, and release hands the final position to onSeek.
            PlayerOverlay(
                progress = progress,
                bufferedWidth = bufferedWidthPx,
                width = trackWidthPx,
                modifier = Modifier
                    .fillMaxWidth()
                    .draggable(
                        state = dragState,
                        orientation = Orientation.Horizontal,
                        interactionSource = interactionSource,
                        onDragStarted = { offset ->
                            dragPositionMs = (offset.x / trackWidthPx * durationMs).toLong()
                            onSeeking(dragPositionMs)
                        },
                        onDragStopped = { onSeek(dragPositionMs) },
                    ),
            )
        }
    }
}

/**
 * Marked composable because the shadow's 3 dp blur is converted to pixels with the current
 * density; every call builds a new style.
 */
@Composable
fun timeTextStyle(): TextStyle = TextStyle(
    color = PlayerColors.textColor,
    fontSize = PlayerDimens.timeTextSize,
    fontFamily = FontFamily(Font(R.font.roboto_medium, FontWeight.Medium)),
    shadow = Shadow(
        color = PlayerColors.shadowColor,
        blurRadius = with(LocalDensity.current) { 3.dp.toPx() },
    ),
)
