package com.beldarex.presentation.ui.dialog.compose

import app.network.f_2
import l1.z1_2
import r1.g_2

internal object WhatsNewTimelineTopLambda1 : Function2<g_2, Int, Unit> {

    override fun invoke(composer: g_2, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        if (((changed and 11) xor 2) == 0 && composer.h()) {
            composer.A()
            return
        }
        // The empty string is passed as the icon description.
        z1_2.b(f_2.u(), "", null, 0L, composer, 48, 12)
    }
}
