/*
 * Forwards each Boolean play-ready event value to the fragment's scene-ready update.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event

class PlayReadyListener(
    private val fragment: StageFragment
) : Event.Listener<Boolean> {

    override fun onChanged(value: Boolean) {
        fragment.updateSceneReadyInContainer(value)
    }
}
