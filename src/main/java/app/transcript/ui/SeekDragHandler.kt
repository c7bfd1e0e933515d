package app.transcript.ui

import r1.MutableState

// Writes a drag's horizontal pixel delta into the slider position and seeks
// the player to the matching fraction of the track width.
class SeekDragHandler(
    val progressState: MutableState<Float>,
    val trackWidth: Float,
    val onSeek: (Long) -> Unit,
    val durationMs: Long
) : (Float) -> Unit {
    override fun invoke(delta: Float) {
        // Clamped to [0, trackWidth], so the fraction stays in [0, 1]; e.g. 300px of 600px over
        // 10000 ms seeks to 5000.
        progressState.value = (progressState.value + delta).coerceIn(0f, trackWidth)
        // A zero trackWidth makes this NaN.
        val newFraction = progressState.value / trackWidth
        val seekMs = (newFraction * durationMs).toLong()
        onSeek(seekMs)
    }
}
