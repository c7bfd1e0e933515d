/*
 * Declares the listener that receives the collection of selected B-roll items.
 */
package com.beldarex.presentation.ui.broll.utils

import com.beldarex.presentation.ui.broll.BRollItem

interface BRollMultiSelectManager {

    interface OnMultiSelectChangeListener {
        fun onMultiSelectChanged(selected: Collection<BRollItem>)
    }
}
