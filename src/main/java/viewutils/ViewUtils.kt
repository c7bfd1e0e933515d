package viewutils

import android.widget.EditText
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Takes the focus off the field; it can take it again when touched. */
fun EditText.disableFocus() = clearFocus()

/** The fragment's string [id], styled text kept. */
fun Fragment.textFor(@StringRes id: Int): CharSequence = getText(id)
