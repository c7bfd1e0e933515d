/*
 * On each layout change, copies the text view's visibility to the error layout, using GONE for any
 * state other than VISIBLE.
 */
package app.player2

import android.view.View
import kotlin.jvm.internal.Ref

class VisibilityLayoutListener(
    private val textView: View,
    private val isCurrentlyVisible: Ref.BooleanRef,
    private val errorLayout: View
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
        val visible = textView.visibility == View.VISIBLE
        // The shared flag holds the last state applied, so the error layout changes only when
        // visibility actually flips.
        if (isCurrentlyVisible.element != visible) {
            isCurrentlyVisible.element = visible
            errorLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
