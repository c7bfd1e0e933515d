/*
 * Classifies a frame as portrait, landscape or square from its width-to-height ratio.
 */
package com.valrebex.create.framework.domain.model

enum class Orientation {
    PORTRAIT,
    LANDSCAPE,
    SQUARE;

    companion object {
        /**
         * Dividing as doubles avoids integer truncation: 1080x1920 gives 0.5625, so PORTRAIT. A
         * zero height gives Infinity, which is LANDSCAPE. A 0x0 frame gives NaN, which fails both
         * comparisons and falls to SQUARE.
         */
        fun from(width: Int, height: Int): Orientation =
            try {
                (width.toDouble() / height.toDouble()).run {
                    when {
                        this < 1.0 -> PORTRAIT
                        this > 1.0 -> LANDSCAPE
                        else -> SQUARE
                    }
                }
            } catch (e: Throwable) {
                LANDSCAPE
            }
    }
}
