/*
 * Holds a scene view's left and right edges as start and end; update refreshes them after the view
 * moves.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

import android.view.View

private class MutableSceneBounds(sceneView: View) : TimelineSlider.SceneBounds {

    override var start = 0
        private set

    override var end = 0
        private set

    init {
        update(sceneView)
    }

    fun update(sceneView: View) {
        start = sceneView.left
        end = sceneView.right
    }
}
