package com.beldarex.presentation.ui.dialog.compose

import android.content.Context
import androidx.compose.ui.platform.a0_2
import r1.g_2

internal object BaseWhatsNewComposableLambda3 : Function2<g_2, Int, Unit> {

    override fun invoke(composer: g_2, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        if (((changed and 11) xor 2) == 0 && composer.h()) {
            composer.A()
            return
        }
        // The context is read from the composition local, not captured, so it follows the current
        // host.
        val context = composer.l(a0_2.b_4) as Context
        WhatsNewTimelineTopComposable(context, composer, 8)
    }
}
