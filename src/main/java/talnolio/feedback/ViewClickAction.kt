/*
 * Binds a click handler to a fixed ImageView, so the handler can later run as a no-argument
 * action.
 */
package talnolio.feedback

import android.view.View
import android.widget.ImageView

class ViewClickAction(private val onClick: (View) -> Unit, private val view: ImageView) : () -> Unit {
    override fun invoke() {
        onClick(view)
    }
}
