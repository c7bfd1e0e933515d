/*
 * Composable content with no receiver that draws the close icon. The localized close-button string
 * is passed with it, and its modifier is built from a 0.5 factor and the 4dp dimension.
 */
package com.beldarex.presentation.ui.dialog.compose

import a1.o0_2
import androidx.collection.d_2
import b0.k_2
import com.beldarex.presentation.EditorDimensions
import com.beldarex.presentation.R
import d2.f_2
import i2.o_2
import l1.z1_2
import m2.c_2
import r1.g_2
import app.extractor.d1_2

internal object BaseWhatsNewComposableLambda2 : Function2<g_2, Int, Unit> {

    override fun invoke(composer: g_2, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        if (((changed and 11) xor 2) == 0 && composer.h()) {
            composer.A()
            return
        }
        val closeIcon: c_2 = d_2.p()
        val modifier = d1_2.C(k_2.F(f_2.a_2.d, o_2.b(o_2.c, 0.5f), i1.g_2.a), EditorDimensions.dp4_D9Ej5fM)
        val string = o0_2.C(R.string.core_close_btn, composer)
        z1_2.b(closeIcon, string, modifier, o_2.f, composer, 3072, 0)
    }
}
