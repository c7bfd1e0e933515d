package messages

import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** Shows [text] to the user as a short error note over the screen of [fragment]. */
fun showError(fragment: Fragment, text: String) {
    Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_LONG).show()
}

/**
 * Shows [text] as an info note drawn with [layoutRes] (a TextView), placed by [gravity] at
 * [yOffset] pixels from that edge.
 */
@Suppress("DEPRECATION")
fun showInfo(fragment: Fragment, text: String, @LayoutRes layoutRes: Int, gravity: Int, yOffset: Int) {
    val context = fragment.requireContext()
    val view = LayoutInflater.from(context).inflate(layoutRes, null) as TextView
    view.text = text
    Toast(context).apply {
        this.view = view
        duration = Toast.LENGTH_SHORT
        setGravity(gravity, 0, yOffset)
    }.show()
}
