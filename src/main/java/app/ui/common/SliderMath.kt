package app.ui.common

/**
 * Where pos lies between a and b as a fraction clamped to 0..1; an empty range gives 0.
 */
fun calcFraction(a: Float, b: Float, pos: Float): Float =
    (if (b - a == 0f) 0f else (pos - a) / (b - a)).coerceIn(0f, 1f)

/**
 * The value's place within start..end as a fraction of the range.
 */
fun valueFactor(start: Float, end: Float, value: Float): Float = calcFraction(start, end, value)
