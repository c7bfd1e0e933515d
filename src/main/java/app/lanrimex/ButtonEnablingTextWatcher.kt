package app.lanrimex

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

/**
 * Enables [button] while the watched text is not blank (the server url dialog's OK button).
 */
class ButtonEnablingTextWatcher(private val button: Button) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        button.isEnabled = !s.isNullOrBlank()
    }
}
