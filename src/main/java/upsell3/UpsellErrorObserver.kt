/*
 * Observer that opens a new general billing error dialog on every emission, using the activity's
 * upsell origin as the analytics location.
 */
package upsell3

import androidx.lifecycle.Observer

import androidx.core.os.bundleOf

import com.valrebex.create.framework.presentation.core.EditorPurchasesActivity
import com.valrebex.create.framework.upsell.presentation.error.UpsellErrorDialog

import async.BillingErrorDialogType

internal class UpsellErrorObserver<T>(private val activity: EditorPurchasesActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // The emitted value must be Unit; any other value fails this cast.
        t as Unit
        val location = activity.upsellOrigin.analyticsName
        val fragmentManager = activity.supportFragmentManager
        val dialog = UpsellErrorDialog()
        // The dialog reads its configuration from these argument keys; style_res is explicitly
        // null.
        dialog.arguments = bundleOf(
            "KEY_LISTENER_OWNER" to UpsellErrorDialog.HostType.CONTEXT,
            "error_type" to BillingErrorDialogType.GENERAL,
            "location" to location,
            "style_res" to null,
        )
        dialog.show(fragmentManager, "UpsellErrorDialog")
    }
}
