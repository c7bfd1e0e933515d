/*
 * Lets holders query the A-roll sequence duration for a B-roll item; the result may be null.
 */
package com.beldarex.presentation.ui.broll.viewholder

import com.beldarex.presentation.ui.broll.BRollItem

interface BRollViewHolderInteraction {
    fun getARollSequenceDuration(item: BRollItem.BRoll): Float?
}
