package extensions

import android.widget.Toast
import androidx.fragment.app.Fragment

/** A short toast with the given text, shown from the fragment's context. */
fun Fragment.showToast(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
