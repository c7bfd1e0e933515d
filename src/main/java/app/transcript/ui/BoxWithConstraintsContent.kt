/*
 * Builds a player controls overlay in a box: a centered PlaybackButton, plus a bottom column with
 * a FullscreenTimeBar and a PlayerOverlay that receives the seek modifier. The slider position is
 * remembered across recompositions. A SeekDragHandler, given to the drag holder, moves the
 * position by pixel deltas and reports times through onPositionChange. When a drag stops, the
 * newest ScheduleSeekAction converts the position back to milliseconds for onDurationChange. The
 * holder is kept until the width changes.
 */
package app.transcript.ui

import a1.Orientation
import a1.draggable
import a1.mutableStateOf
import a1.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import b1.MutableInteractionSource
import c1.Arrangement
import c1.BoxWithConstraintsScope
import c1.columnMeasurePolicy
import c1.fillMaxWidth
import d2.Alignment
import d2.Modifier
import app.player.ClipManager
import r1.Applier
import r1.Composer
import r1.MutableState
import r1.SkippableUpdater
import r1.State
import r1.Updater
import r1.invalidApplier
import s2.pointerInput
import theme.Dimens
import u2.materializerOf
import util.TimeFormat
import w2.ComposeUiNode
import x0.AnimatedVisibilityScope
import x0.fadeIn
import x0.fadeOut
import x0.slideInVertically
import x0.slideOutVertically
import app.extractor.padding

// Rebuilds the controls panel: playback buttons, time label and seek bar.
class BoxWithConstraintsContent(
    val trackWidth: Long,
    val durationMs: Long,
    val modifier: MutableInteractionSource,
    val flags: Int,
    val progressState: State<ClipManager.PlayerState>,
    val onPlay: () -> Unit,
    val onSeekStart: () -> Unit,
    val onSeekEnd: () -> Unit,
    val changedFlags: Int,
    val positionMs: Long,
    val transition: AnimatedVisibilityScope,
    val onPositionChange: (Long) -> Unit,
    val onDurationChange: (Long) -> Unit,
    val onDismiss: () -> Unit,
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    /**
     * Either skips the body entirely or emits every group below; each start call must be matched
     * by its end, in order.
     */
    override fun invoke(boxScope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        // When (changed and 0xe) is zero, this ORs in 4 if the composer reports boxScope changed,
        // else 2; otherwise changed is used as given.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(boxScope)) 4 else 2) else changed
        if ((dirty and 0x5b xor 0x12) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Track width in pixels; the slider position is kept in the same unit.
            val widthPx = boxScope.constraints.maxWidth.toFloat()
            composer.startReplaceableGroup(-3687241)
            var rememberedPosition = composer.rememberedValue()
            if (rememberedPosition == Composer.Empty) {
                // Created only while nothing is remembered yet, so later positionMs or width
                // changes don't reset it; e.g. 30000 ms of 120000 on an 800 px box gives 200f.
                rememberedPosition = mutableStateOf(positionMs * widthPx / durationMs)
                composer.updateRememberedValue(rememberedPosition)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val positionState = rememberedPosition as MutableState<Float>
            val scaledWidth = trackWidth * widthPx
            // E.g. trackWidth 60000, widthPx 800 and durationMs 120000 give 400f, passed to
            // PlayerOverlay as its second value.
            val durationFraction = scaledWidth / durationMs.toFloat()
            composer.startReplaceableGroup(-3686930)
            val widthChanged = composer.changed(widthPx)
            var rememberedHolder = composer.rememberedValue()
            // Rebuilt when widthPx changes, so the handler clamps to and divides by the current
            // width; the position state itself is kept.
            if (widthChanged || rememberedHolder == Composer.Empty) {
                val holder = TimerComposables(SeekDragHandler(positionState, widthPx, onPositionChange, durationMs))
                composer.updateRememberedValue(holder)
                rememberedHolder = holder
            }
            composer.endReplaceableGroup()
            val timerHolder = rememberedHolder as TimerComposables
            // Read through state so the drag-stop runner always calls the newest
            // ScheduleSeekAction; it seeks only when isDragging is false, e.g. 200f of 800 px over
            // 120000 ms gives 30000.
            val dragStoppedAction = rememberUpdatedState(
                ScheduleSeekAction(timerHolder, onDurationChange, positionState, widthPx, durationMs),
                composer,
            )
            composer.startReplaceableGroup(1166297507)
            val dragModifier = Modifier.draggable(
                timerHolder,
                Orientation.Horizontal,
                interactionSource = modifier,
                startDragImmediately = timerHolder.isDragging.value,
                onDragStopped = StateActionRunner(dragStoppedAction),
            )
            // Keyed on the holder and interaction source; this pointer handler comes before the
            // drag modifier and shares the drag-stop action and position state.
            val seekModifier = Modifier
                .pointerInput(timerHolder, modifier, TrackPointerHandler(timerHolder, modifier, dragStoppedAction, positionState))
                .then(dragModifier)
            composer.endReplaceableGroup()
            val shiftedFlags = changedFlags shr 18
            // The changed argument combines changedFlags shifted right by 12 (masked 0xe) and by
            // 18 (masked 0x70, 0x380 and 0x1c00).
            PlaybackButton(
                progressState, onPlay, onSeekStart, onSeekEnd,
                with(boxScope) { Modifier.align(Alignment.Center) },
                composer,
                (shiftedFlags and 0x1c00) or ((changedFlags shr 12 and 0xe) or (shiftedFlags and 0x70) or (shiftedFlags and 0x380)),
                0,
            )
            // Clamped to 0..1, so a positionMs past durationMs, e.g. 150000 of 120000, draws as
            // 1.0.
            val progressFraction = (positionMs / durationMs.toFloat()).coerceIn(0.0F, 1.0F)
            // Full width, anchored bottom-start, fading and sliding in and out by a full-height
            // vertical offset.
            val columnModifier = with(transition) {
                with(boxScope) { Modifier.fillMaxWidth().align(Alignment.BottomStart) }.animateEnterExit(
                    fadeIn() + slideInVertically(initialOffsetY = SlideInOffset),
                    fadeOut() + slideOutVertically(targetOffsetY = SlideOutOffset),
                    "animateEnterExit",
                )
            }
            // Lays its children out top to bottom, start-aligned; the node is created on insertion
            // and reused otherwise, then given the measure policy, density, layout direction and
            // view configuration.
            composer.startReplaceableGroup(-1113030915)
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(1376089394)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val factory = ComposeUiNode.Constructor
            val materialized = materializerOf(columnModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            materialized.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(276693625)
            // The label shows positionMs as passed in, not the dragged slider position.
            val labelText = TimeFormat.formatMillis(positionMs)
            val labelModifier = Modifier.fillMaxWidth()
            composer.startReplaceableGroup(-592468044)
            Dimens.spacing
            composer.endReplaceableGroup()
            // Joined with flags shifted left by 6 and masked 0x380 to form FullscreenTimeBar's
            // changed argument.
            val secondary = changedFlags shr 6 and 0x70
            FullscreenTimeBar(
                labelText, durationMs, onDismiss,
                labelModifier.padding(bottom = Dimens.bottomPadding),
                composer, secondary or (flags shl 6 and 0x380),
            )
            // Last child of the column; it alone receives the seek modifier built above.
            PlayerOverlay(progressFraction, durationFraction, widthPx, seekModifier, composer, 0)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
