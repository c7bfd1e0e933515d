/*
 * Shows alert dialogs built from a DialogArgs by AlertDialogFragment's factory.
 * showDialogFromResources turns string resource ids into strings and hands them to
 * showDialogFromFragment, which wraps them in DialogArgs and shows the dialog on the fragment's
 * parent fragment manager unless that manager already holds a fragment with the same tag.
 * showDialog shows the given args on any manager with no such check. Without a tag, a random
 * integer string is used as the tag.
 */
package dialog

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valrebex.create.framework.presentation.ui.dialog.alert.AlertDialogFragment
import com.vimeocreate.videoeditor.moviemaker.R
import java.util.Random

object DialogHelper {

    /**
     * One generator shared by both show paths to make fallback tags.
     */
    private val random = Random()

    fun showDialog(fragmentManager: FragmentManager, tag: String?, args: DialogArgs) {
        val dialog = AlertDialogFragment.Factory.newInstance(null, args)
        dialog.show(fragmentManager, tag ?: random.nextInt().toString())
    }

    fun showDialogFromResources(
        fragment: Fragment,
        tag: String? = null,
        @StringRes title: Int = 0,
        @StringRes message: Int = 0,
        @StringRes positiveButtonText: Int = R.string.dialog_button_ok,
        @StringRes negativeButtonText: Int? = null,
        isCancelable: Boolean = true
    ) {
        val context = fragment.requireContext()
        // An id of zero or below means no text: title = 0 gives a null title, so the dialog is
        // built without one.
        val titleString = if (title > 0) context.getString(title) else null
        val messageString = if (message > 0) context.getString(message) else null
        val positiveButtonTextString =
                if (positiveButtonText > 0) context.getString(
                    positiveButtonText
                ) else null
        // The negative button is left out unless a positive id is passed, since its default is
        // null.
        val negativeButtonTextString =
                if (negativeButtonText != null && negativeButtonText > 0) context.getString(
                    negativeButtonText
                ) else null
        showDialogFromFragment(
            fragment,
            tag,
            titleString,
            messageString,
            positiveButtonTextString,
            negativeButtonTextString,
            isCancelable
        )
    }

    fun showDialogFromFragment(
        fragment: Fragment,
        tag: String? = null,
        title: String? = null,
        message: String? = null,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
        isCancelable: Boolean = true
    ) {
        val args =
                DialogArgs(title, message, positiveButtonText, negativeButtonText, null, isCancelable)
        // Only one dialog per tag is shown at a time
        if (fragment.parentFragmentManager.findFragmentByTag(tag) == null) {
            // Unlike showDialog, the calling fragment is passed to the factory.
            val dialog = AlertDialogFragment.Factory.newInstance(fragment, args)
            dialog.show(fragment.parentFragmentManager, tag ?: random.nextInt().toString())
        }
    }

}
