/*
 * Keeps the two Unsupported Feature dialog lambdas, each wrapped once with its own fixed key.
 */
package com.beldarex.presentation.ui.dialog.compose

import c1.a1_2
import r1.g_2
import xe.a_2

object UnsupportedFeatureDialogSingletons {
    internal val lambda1: Function3<a1_2, g_2, Int, Unit> = a_2.t(-985533414, UnsupportedFeatureDialogLambda1, false)
    internal val lambda2: Function2<g_2, Int, Unit> = a_2.t(-985532892, UnsupportedFeatureDialogLambda2, false)
}
