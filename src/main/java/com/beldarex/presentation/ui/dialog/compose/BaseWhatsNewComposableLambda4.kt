package com.beldarex.presentation.ui.dialog.compose

import r1.g_2

internal object BaseWhatsNewComposableLambda4 : Function2<g_2, Int, Unit> {

    /**
     * Draws the timeline bottom part unless the composer is allowed to skip this group.
     */
    override fun invoke(composer: g_2, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        if (((changed and 11) xor 2) == 0 && composer.h()) {
            composer.A()
        } else {
            WhatsNewTimelineBottomComposable(composer, 0)
        }
    }
}
