/*
 * Predicate that accepts a b-roll item only when the scene model behind it is marked checked.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.presentation.ui.broll.BRollItem

internal object CheckedBRollItemSelector : (BRollItem) -> Boolean {

    override fun invoke(brollItem: BRollItem): Boolean = brollItem.sceneModel.checked
}
