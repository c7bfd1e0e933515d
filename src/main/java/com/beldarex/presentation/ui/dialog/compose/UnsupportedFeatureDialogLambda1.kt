package com.beldarex.presentation.ui.dialog.compose

import a1.o0_2
import c1.a1_2
import com.beldarex.presentation.R
import l1.j5_2
import l3.c_2
import r1.g_2

internal object UnsupportedFeatureDialogLambda1 : Function3<a1_2, g_2, Int, Unit> {

    /**
     * Draws the localized OK label for the unsupported feature dialog button.
     */
    override fun invoke(scope: a1_2, composer: g_2, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        if (((changed and 81) xor 16) == 0 && composer.h()) {
            composer.A()
            return
        }
        val string = o0_2.C(R.string.core_general_ok, composer)
        j5_2.c(
            string, null, 0L, 0L, null, null, null, 0L, null, c_2(3), 0L, 0,
            false, 0, null, null, composer, 0, 0, 65022
        )
    }
}
