/*
 * Dismisses the given AbExperimentConfigDialogFragment through dismissSafely whenever the dialog
 * this listener is registered on is dismissed.
 */
package debug.abexperiment

import android.content.DialogInterface
import com.valrebex.create.presentation.debug.ab.AbExperimentConfigDialogFragment
import extensions.dismissSafely

internal class AbConfigDismissListener(
    private val fragment: AbExperimentConfigDialogFragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        fragment.dismissSafely()
    }
}
