/*
 * Adapts a plain lambda to a dialog dismiss listener and ignores which dialog fired.
 */
package zalvalix

import android.content.DialogInterface

class DismissListener(
    private val onDismiss: () -> Unit,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) = onDismiss()
}
