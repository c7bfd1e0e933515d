/*
 * Single-method listener that receives each BRollToastEvent a sender such as
 * BRollToastInteractionManager raises.
 */
package com.beldarex.presentation.ui.broll.utils

interface BRollToastInteraction {
    fun notifyBRollToast(event: BRollToastEvent)
}
