/*
 * Deferred callback that, when invoked, sets the given sticker's border state through
 * StageV1Listener.
 */
package com.beldarex.presentation.ui.stage.view

class ScrolledToBubbleLambda(
    private val stageV1Listener: StageV1Listener,
    private val stickerId: String,
    private val isShowBorder: Boolean
) : () -> Unit {

    override fun invoke() {
        stageV1Listener.setBorderSelected(stickerId, isShowBorder)
    }
}
