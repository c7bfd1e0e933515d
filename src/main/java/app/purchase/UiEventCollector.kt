/*
 * Turns each effect from the purchase view model into an action on the purchase dialog, and logs
 * every event first. Effects can close the dialog, show an error or welcome dialog, start an
 * activity, or show a supplied dialog. Error dialogs and supplied dialogs are hosted in the
 * purchase dialog's child fragment manager. The welcome dialog goes on the activity's fragment
 * manager, and the purchase dialog is then dismissed.
 */
package app.purchase

import com.valrebex.create.framework.upsell.domain.model.error.PresentationBillingError
import com.valrebex.create.framework.upsell.presentation.error.UpsellErrorDialog
import com.valrebex.create.framework.upsell.presentation.purchase.PurchaseDialog
import com.valrebex.create.framework.upsell.presentation.welcome.WelcomeToVimeoDialog
import androidx.core.os.bundleOf
import logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import async.BillingErrorDialogType

class UiEventCollector(private val dialog: PurchaseDialog) : kotlinx.coroutines.flow.FlowCollector<PurchaseViewModel.Effect> {
    override suspend fun emit(value: PurchaseViewModel.Effect) {
        AppLogger.debug("PurchaseDialog: handleUiEvent: event = $value")
        val uiEvent = value
        when (uiEvent) {
            // Dismissal allows state loss, so it still goes through if the fragment state has
            // already been saved.
            PurchaseViewModel.Effect.NoEffect -> {
                dialog.dismissAllowingStateLoss()
            }
            is PurchaseViewModel.Effect.ShowError -> {
                val error = uiEvent.error
                // Errors that are not PresentationBillingError are only logged, and the dialog
                // stays as it is.
                if (error is PresentationBillingError) {
                    when (error) {
                        // A user cancel leaves the purchase dialog open and shows nothing.
                        PresentationBillingError.UserCanceled -> {
                            // no-op
                        }
                        // Already owning the product closes the purchase dialog without showing an
                        // error.
                        PresentationBillingError.AlreadyOwned -> {
                            dialog.dismissAllowingStateLoss()
                        }
                        else -> {
                            // Picks the error dialog type. Example: NoNetwork gives NO_NETWORK and
                            // Verification gives VERIFICATION, while General, EmptyPrice or
                            // OtherUser all give FAILED_FETCH_PRODUCT.
                            val billingError = when (error) {
                                PresentationBillingError.NoNetwork -> BillingErrorDialogType.NO_NETWORK
                                PresentationBillingError.Verification -> BillingErrorDialogType.VERIFICATION
                                PresentationBillingError.UserIdentifier,
                                is PresentationBillingError.General,
                                PresentationBillingError.EmptyPrice,
                                PresentationBillingError.NoSelectedProductId,
                                PresentationBillingError.NoValidSub,
                                PresentationBillingError.OtherUser -> BillingErrorDialogType.FAILED_FETCH_PRODUCT
                                PresentationBillingError.AlreadyOwned,
                                PresentationBillingError.UserCanceled -> null
                            }
                            if (billingError != null) {
                                // The origin's analytics name is passed as the error dialog's
                                // location, and the listener owner is set to FRAGMENT, matching
                                // the child fragment manager it is shown in.
                                val tag = dialog.upsellOrigin.analyticsName
                                val fm = dialog.childFragmentManager
                                val errorDialog = UpsellErrorDialog().also {
                                    it.arguments = bundleOf(
                                        "KEY_LISTENER_OWNER" to UpsellErrorDialog.HostType.FRAGMENT,
                                        "error_type" to billingError,
                                        "location" to tag,
                                        "style_res" to null
                                    )
                                }
                                errorDialog.show(fm, "UpsellErrorDialog")
                            }
                        }
                    }
                } else {
                    AppLogger.debug("PurchaseDialog: showErrorDialog: error = $error")
                }
            }
            is PurchaseViewModel.Effect.ShowWelcome -> {
                // The welcome dialog uses the activity's fragment manager because the purchase
                // dialog is dismissed right after, and child fragments would go with it.
                val act = dialog.requireActivity()
                val fm = act.supportFragmentManager
                val trigger = dialog.trigger
                val welcomeDialog = WelcomeToVimeoDialog().also {
                    it.arguments = bundleOf(
                        "KEY_DIALOG_TITLE" to uiEvent.completeTitle,
                        "KEY_DIALOG_MESSAGE" to uiEvent.completeMessage,
                        "KEY_UPSELL_TRIGGER" to trigger,
                        "KEY_VIEW_TYPE" to uiEvent.type,
                        "KEY_IMAGE_URL" to uiEvent.imageUrl,
                    )
                }
                welcomeDialog.show(fm, "WelcomeToVimeoDialog")
                // Dismissal comes after show, so the welcome dialog is already added when the
                // purchase dialog closes.
                dialog.dismissAllowingStateLoss()
            }
            is PurchaseViewModel.Effect.DialogEffect -> {
                when (val nav: PurchaseViewModel.Effect.DialogEffect = uiEvent) {
                    is PurchaseViewModel.Effect.DialogEffect.Activity -> {
                        // The intent starts from the hosting activity, and the purchase dialog
                        // stays open.
                        dialog.requireActivity().startActivity(nav.args.intent)
                    }
                    is PurchaseViewModel.Effect.DialogEffect.Dialog -> {
                        val target = nav.args
                        // The supplied dialog is shown under its own tag as a child of the
                        // purchase dialog.
                        target.dialog.show(dialog.childFragmentManager, target.tag)
                    }
                }
            }
            else -> {}
        }
    }
}
