package app.transcript.ui

import r1.MutableState

// Seeks to the slider position, unless a drag is still in progress.
class ScheduleSeekAction(
    val holder: TimerComposables,
    val onSeek: (Long) -> Unit,
    val positionState: MutableState<Float>,
    val durationFraction: Float,
    val durationMs: Long
) : () -> Unit {
    override fun invoke() {
        // While dragging, SeekDragHandler already seeks, so this would seek twice.
        if (!holder.isDragging.value) {
            // With a 600px slider, position 300 over 10000 ms gives 5000 ms.
            val seekMs = ((positionState.value / durationFraction) * durationMs).toLong()
            onSeek(seekMs)
        }
    }
}
