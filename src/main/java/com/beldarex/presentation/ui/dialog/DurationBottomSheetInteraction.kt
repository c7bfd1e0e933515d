package com.beldarex.presentation.ui.dialog

/**
 * What the duration sheet asks its host: whether durations past the free limit carry the upsell
 * label (else the seek bar changes its style). The bound objects override nothing.
 */
interface DurationBottomSheetInteraction {

    fun shouldShowUpsellLabel(): Boolean = true
}
