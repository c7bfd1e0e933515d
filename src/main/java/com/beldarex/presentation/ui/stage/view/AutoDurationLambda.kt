/*
 * Adapts StageV1Listener's auto-duration click into a no-argument callback.
 */
package com.beldarex.presentation.ui.stage.view

class AutoDurationLambda(
    private val stageV1Listener: StageV1Listener
) : () -> Unit {

    override fun invoke() {
        stageV1Listener.autoDurationClicked()
    }
}
