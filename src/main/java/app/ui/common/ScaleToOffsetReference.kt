/*
 * Maps a value to an offset: calcFraction places scaleValue within offsetStart, and that result
 * scales offsetEnd, so a fraction of 0.5 with offsetEnd 100 gives 50.
 */
package app.ui.common

class ScaleToOffsetReference(offsetStart: ClosedFloatingPointRange<Float>, offsetEnd: Float) : (Float) -> Float {
    final val offsetStart: ClosedFloatingPointRange<Float>
    final val offsetEnd: Float
    init {
        this.offsetStart = offsetStart
        this.offsetEnd = offsetEnd
    }
    override operator fun invoke(scaleValue: Float): Float {
        val start = offsetStart.start;
        val end = offsetStart.endInclusive;
        val minDimension = calcFraction(start, end, scaleValue);
        val maxDimension = offsetEnd;
        return minDimension * maxDimension + (1 - minDimension) * 0.0f
    }
}
