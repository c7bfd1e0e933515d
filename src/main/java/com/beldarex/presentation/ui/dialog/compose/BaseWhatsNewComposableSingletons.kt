/*
 * Keeps the four What's New content lambdas, each wrapped once by a_2.t with its own fixed key.
 * Callers reuse these same instances instead of building new ones.
 */
package com.beldarex.presentation.ui.dialog.compose

import c1.a1_2
import r1.g_2
import xe.a_2

object BaseWhatsNewComposableSingletons {
    /**
     * Only this entry takes a scope receiver, hence Function3.
     */
    internal val lambda1: Function3<a1_2, g_2, Int, Unit> = a_2.t(-985531157, BaseWhatsNewComposableLambda1, false)
    internal val lambda2: Function2<g_2, Int, Unit> = a_2.t(-985537164, BaseWhatsNewComposableLambda2, false)
    internal val lambda3: Function2<g_2, Int, Unit> = a_2.t(-985536378, BaseWhatsNewComposableLambda3, false)
    internal val lambda4: Function2<g_2, Int, Unit> = a_2.t(-985535639, BaseWhatsNewComposableLambda4, false)
}
