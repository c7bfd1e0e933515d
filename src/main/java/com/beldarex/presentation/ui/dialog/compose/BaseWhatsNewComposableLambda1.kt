/*
 * Composable content with a scope receiver that draws the onboarding button label as a single
 * text. The text is sized with the 16sp dimension and placed with a modifier built from the 12 and
 * 4 dp dimensions.
 */
package com.beldarex.presentation.ui.dialog.compose

import a1.o0_2
import c1.a1_2
import c1.f1_2
import c3.r_2
import com.beldarex.presentation.EditorDimensions
import com.beldarex.presentation.R
import d2.f_2
import g3.h_2
import i2.o_2
import java.util.Locale
import l1.j5_2
import r1.g_2
import app.extractor.d1_2

internal object BaseWhatsNewComposableLambda1 : Function3<a1_2, g_2, Int, Unit> {

    override fun invoke(scope: a1_2, composer: g_2, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        if (((changed and 81) xor 16) == 0 && composer.h()) {
            composer.A()
            return
        }
        val modifier = f1_2.o(d1_2.D(f_2.a_2.d, EditorDimensions.dp12_D9Ej5fM, EditorDimensions.dp4_D9Ej5fM), null, 3)
        // Locale.ROOT keeps the uppercase mapping the same on every device language, so a Turkish
        // locale does not turn "i" into a dotted capital.
        val upperCase = o0_2.C(R.string.core_wizard_onboarding_button, composer).uppercase(Locale.ROOT)
        j5_2.c(
            upperCase, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
            r_2(o_2.f, EditorDimensions.sp16_XSAIIZE, h_2.g, null, null, 0L, null, null, null, 0L, 262136),
            composer, 48, 0, 32764
        )
    }
}
