/*
 * Keeps two composable lambdas, each created once through e_2.g with a fixed integer key and
 * stored in an internal var for reuse. Each one tests its change flags and then either draws or
 * calls composer.A(). The first passes an icon, the close-button string and tint r_2.e to k1_2.b.
 * The second builds a modifier and a text style, then passes the onboarding-button string to m3.c.
 */
package com.beldarex.presentation.ui.dialog.view

import com.beldarex.presentation.EditorDimensions
import com.beldarex.presentation.R
import d1.r_2
import e6.p_2
import f.e_2
import f.i_2
import h0.k1_2
import h0.m3
import i0.a_2
import m0.h_2
import w1.s_2
import y0.f_2
import z.d0_2
import z.i0_2

/**
 * Cached composable lambdas of the new editor tabs dialog content:
 * the close icon and the label of the onboarding button.
 */
object ComposableSingletonsNewEditorTabsDialogContentKt {
  internal var lambda_1: (h_2, Int) -> Unit = e_2.g(-985531155, false, { composer: h_2, changed: Int ->
    // Skips the recomposition when nothing changed and the composer allows skipping
    if (changed and 0b1011 xor 0b0010 != 0 || !composer.r()) {
      val icon = p_2.a(a_2.a)
      val contentDescription = i_2.G(R.string.core_close_btn, composer)
      val tint = r_2.e
      k1_2.b(icon, contentDescription, null, tint, composer, 0x0c00, 4)
    } else {
      composer.A()
    }
  }) as (h_2, Int) -> Unit

  internal var lambda_2: (d0_2, h_2, Int) -> Unit = e_2.g(-985541814, false, { buttonScope: d0_2, composer: h_2, changed: Int ->
    if (changed and 0b1010001 xor 0b0010000 != 0 || !composer.r()) {
      val emptyModifier = f_2.a_2.d
      val padded = i_2.z(emptyModifier, EditorDimensions.dp12, EditorDimensions.dp4)
      val alignment = y0.a_2.a_3.c
      val modifier = padded.c0(
        if (alignment == alignment) {
          i0_2.f
        } else {
          if (alignment == y0.a_2.a_3.b) {
            i0_2.g
          } else {
            i0_2.b(alignment, false)
          }
        }
      )
      val text = i_2.G(R.string.core_wizard_onboarding_button, composer)
      val fontSize = EditorDimensions.sp16
      val weight = a2.i_2.l
      val textColor = r_2.e
      // Only the color, font size and weight are set explicitly; every other argument is left
      // empty or zero.
      val style = s_2(textColor, fontSize, weight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262136)
      m3.c(text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, style, composer, 0x30, 0, 32764)
    } else {
      composer.A()
    }
  }) as (d0_2, h_2, Int) -> Unit
}
