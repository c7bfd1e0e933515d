/*
 * Maps a Boolean to a TextView's visibility: true shows it, and false uses GONE, which removes it
 * from layout.
 */
package app.video.callbacks

import android.view.View
import android.widget.TextView

internal class VisibilitySetter(private val view: TextView) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
