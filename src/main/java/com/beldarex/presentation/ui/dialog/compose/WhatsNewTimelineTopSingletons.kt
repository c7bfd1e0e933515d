/*
 * Keeps the single wrapped top-timeline lambda, created when the object is first used.
 */
package com.beldarex.presentation.ui.dialog.compose

import r1.g_2
import xe.a_2

object WhatsNewTimelineTopSingletons {
    internal val lambda1: Function2<g_2, Int, Unit> = a_2.t(-985531962, WhatsNewTimelineTopLambda1, false)
}
