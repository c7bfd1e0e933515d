package zalvalix

/**
 * Opacity of the teleprompter background in percent, kept within [range].
 */
data class Opaque(val value: Int) {
    companion object {
        val range = 0..100
    }
}
