/*
 * Finishes the given creation activity with the closed result when the dialog it listens to is
 * dismissed.
 */
package app.startflow

import android.content.DialogInterface
import com.valrebex.create.framework.presentation.CreateFrameworkActivity

class ActivityDismissListener(private val activity: CreateFrameworkActivity) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.finishWithResult(CreationFlowResult.CreationFlowClosed)
    }
}
