/*
 * Hands an upsell notification to the alert fragment's event delegate and suspends.
 */
package dialog

import com.valrebex.create.framework.presentation.ui.dialog.alert.AlertDialogFragment

suspend fun postEvent(fragmentDialog: AlertDialogFragment, event: UpsellNotification) {
    fragmentDialog.eventDelegate.post(event)
}
