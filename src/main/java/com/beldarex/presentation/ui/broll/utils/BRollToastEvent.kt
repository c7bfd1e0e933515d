/*
 * Sealed hierarchy of events passed to BRollToastInteraction.notifyBRollToast, either toggling the
 * add-scene overlay or reporting how a drag-and-drop ended. Because both levels are sealed, a
 * `when` over them can be exhaustive, so adding a subclass makes every such handler cover it.
 */
package com.beldarex.presentation.ui.broll.utils

import com.beldarex.presentation.ui.broll.BRollItem

sealed class BRollToastEvent {
    data class AddSceneOverlay(val show: Boolean) : BRollToastEvent()
    data class OnDropResult(val reason: DropResult) : BRollToastEvent(){
        sealed class DropResult {
            object NothingToDrop : DropResult()
            data class CantCreateARollSequenceDurationTooShort(
                val draggingItem: BRollItem,
                val targetItem: BRollItem
            ) : DropResult()

            /**
             * Unlike the case above, the target here is always an ARoll item.
             */
            data class ARollSequenceDurationTooShort(
                val draggingItem: BRollItem,
                val targetItem: BRollItem.ARoll
            ) : DropResult()

            data class BRollIsUploading(val draggingItem: BRollItem) : DropResult()
            data class ReorderBRoll(
                val sceneType: String,
                val isCreatingNewSequence: Boolean,
                val isBreakingSequence: Boolean,
                val isBRollAdded: Boolean,
                val timeLeftInScene: Int
            ) : DropResult()
        }
    }
}
