package dialog

import android.app.AlertDialog
import android.content.DialogInterface

import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.valrebex.create.framework.upsell.presentation.error.UpsellErrorDialog
import com.valrebex.create.presentation.debug.servers.DebugApiServerFragment
import com.vimeocreate.videoeditor.moviemaker.R

import logging.AppLogger

// action: 1 = upsell error dialog button, else = debug server url input
class DialogClickListener(private val dialogFragment: Fragment, private val action: Int) :
    DialogInterface.OnClickListener {
    /**
     * The action code picks the fragment type; a mismatched action and fragment throws
     * ClassCastException on click.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            // action 0 (the alert dialog's positive button) is AlertPositiveClickListener
            // Forwards the stored origin, type and call to action so the view model can act on the
            // error dialog.
            1 -> with(dialogFragment as UpsellErrorDialog) {
                viewModel.cacheStore.onNotificationClicked(location, errorType, title)
            }
            else -> with(dialogFragment as DebugApiServerFragment) {
                // Reads the input straight from the dialog view; the click must come from an
                // AlertDialog whose layout has this field.
                val customApiServerUrl = (dialog as AlertDialog)
                    .findViewById<TextInputEditText>(R.id.server_url_input_text)
                    .text.toString()
                viewModel.addCustomUrl(customApiServerUrl)
            }
        }
    }
}
