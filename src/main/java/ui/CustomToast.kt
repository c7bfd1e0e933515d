package ui

import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A short toast drawn from [layoutRes], whose android:id/message text view shows [message]. */
fun Fragment.showCustomToast(message: String, @LayoutRes layoutRes: Int) {
    val view = LayoutInflater.from(requireContext()).inflate(layoutRes, null)
    view.findViewById<TextView>(android.R.id.message).text = message
    @Suppress("DEPRECATION")
    Toast(requireContext()).apply {
        duration = Toast.LENGTH_SHORT
        this.view = view
    }.show()
}
