package app.lanrimex

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.Fragment
import com.beldarex.presentation.ui.base.hideKeyboard
import com.google.android.material.textfield.TextInputEditText
import com.valrebex.create.presentation.debug.servers.DebugApiServerFragment
import com.valrebex.create.presentation.login.fragment.ResetPasswordDialog
import com.vimeocreate.videoeditor.moviemaker.R
import dialog.DialogClickListener

/**
 * Click listener that either opens the server url dialog or closes the reset password dialog.
 *
 * @property fragment the context fragment
 * @property type 0 opens the server url dialog, any other value closes the reset password dialog
 */
class DialogActionListener(
    private val fragment: Fragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // The cast fails at runtime unless type 0 is paired with a DebugApiServerFragment; any
            // other type requires a ResetPasswordDialog.
            0 -> (fragment as DebugApiServerFragment).showServerUrlDialog()
            else -> (fragment as ResetPasswordDialog).closeDialog()
        }
    }

    private fun DebugApiServerFragment.showServerUrlDialog() {
        AlertDialog.Builder(requireContext(), R.style.ServerUrlAlertDialogTheme)
            .setView(R.layout.view_server_url)
            .setPositiveButton("OK", DialogClickListener(this, 2))
            .show()
            .apply {
                // The layout can only be applied after show(), since the window is created then.
                window?.setLayout(MATCH_PARENT, WRAP_CONTENT)

                val okButton = getButton(DialogInterface.BUTTON_POSITIVE)
                // The positive button exists only after show(); it starts disabled and the text
                // watcher enables it.
                okButton.isEnabled = false

                findViewById<TextInputEditText>(R.id.server_url_input_text)
                    .apply {
                        // Places the cursor after any prefilled text, or at 0 when the field is
                        // empty.
                        setSelection(text?.length ?: 0)
                        addTextChangedListener(
                            ButtonEnablingTextWatcher(button = okButton)
                        )
                    }
            }
    }

    private fun ResetPasswordDialog.closeDialog() {
        // Runs before dismiss(), while the dialog is still attached, so the keyboard is hidden.
        hideKeyboard()
        dismiss()
    }
}
