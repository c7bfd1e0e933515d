/*
 * Skip reasons; getEventStatus reports any value other than NONE by its lowercased name.
 */
package com.beldarex.domain.usecase

enum class ProcessingSkipStatus {
    NONE,
    SKIP_LOW_QUALITY,
    SKIP_NO_SPACE,
    SKIP_EXIST_API,
    SKIP_EXIST_LOCAL,
    SKIP_HEVC,
    SKIP_JPG
}
