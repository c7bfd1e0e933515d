/*
 * Hands the stored TextSelectView to the callback, not the view that changed.
 */
package app.transcript.ui

import android.view.View
import app.selection.TextSelectView

// Runs the callback once, on the view's first layout change.
class LayoutReadyListener(
    val onReady: (TextSelectView) -> Unit,
    val target: TextSelectView,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregisters before calling back, so later layout passes, including any the callback
        // triggers, no longer reach it.
        view.removeOnLayoutChangeListener(this)
        onReady(target)
    }
}
