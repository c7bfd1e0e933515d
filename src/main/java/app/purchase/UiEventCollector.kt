package app.purchase

import com.valrebex.create.framework.upsell.domain.model.error.PresentationBillingError
import com.valrebex.create.framework.upsell.presentation.error.UpsellErrorDialog
import com.valrebex.create.framework.upsell.presentation.purchase.PurchaseDialog
import com.valrebex.create.framework.upsell.presentation.welcome.WelcomeToVimeoDialog
import app.network.Logger2
import kotlinx.coroutines.flow.FlowCollector
import async.BillingErrorDialogType

class UiEventCollector(private val dialog: PurchaseDialog) : kotlinx.coroutines.flow.FlowCollector<PurchaseViewModel.UiEvent> {
    override suspend fun emit(value: PurchaseViewModel.UiEvent) {
        Logger2.debug("PurchaseDialog: handleUiEvent: event = $value")
        val uiEvent = value
        when (uiEvent) {
            PurchaseViewModel.UiEvent.NoEffect -> {
                dialog.dismissAllowingStateLoss()
            }
            is PurchaseViewModel.UiEvent.ShowError -> {
                val error = uiEvent.error
                if (error is PresentationBillingError) {
                    when (error) {
                        // A cancel by the user is expected, so it shows no error and leaves the
                        // dialog open.
                        PresentationBillingError.UserCanceled -> {
                            // no-op
                        }
                        // AlreadyOwned closes the purchase dialog, since there is nothing left to
                        // buy.
                        PresentationBillingError.AlreadyOwned -> {
                            dialog.dismissAllowingStateLoss()
                        }
                        else -> {
                            // The when covers every error so it stays exhaustive; the two cases
                            // already handled above map to null and show nothing.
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
                                // The origin's analytics name is passed as the location so the
                                // error dialog reports where the failure happened.
                                val tag = dialog.upsellOrigin.value.analyticsName
                                val fm = dialog.childFragmentManager
                                val errorDialog = UpsellErrorDialog().also {
                                    // The dialog is shown in the child fragment manager with
                                    // FRAGMENT owner scope, so its listener resolves to this
                                    // purchase dialog.
                                    it.arguments = b1.h_2.g(
                                        "KEY_LISTENER_OWNER" to UpsellErrorDialog.OwnerScope.FRAGMENT,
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
                    // Errors that are not billing errors are only logged and show no dialog.
                    Logger2.debug("PurchaseDialog: showErrorDialog: error = $error")
                }
            }
            is PurchaseViewModel.UiEvent.WelcomeDialogEvent -> {
                val act = dialog.requireActivity()
                // The welcome dialog goes to the activity's fragment manager, because the purchase
                // dialog is dismissed right after and a child would go with it.
                val fm = act.supportFragmentManager
                val trigger = dialog.trigger.value
                val welcomeDialog = WelcomeToVimeoDialog().also {
                    it.arguments = b1.h_2.g(
                        "KEY_DIALOG_TITLE" to uiEvent.title,
                        "KEY_DIALOG_MESSAGE" to uiEvent.message,
                        "KEY_UPSELL_TRIGGER" to trigger,
                        "KEY_VIEW_TYPE" to uiEvent.viewType,
                        "KEY_IMAGE_URL" to uiEvent.imageUrl,
                    )
                }
                welcomeDialog.show(fm, "WelcomeToVimeoDialog")
                // Dismissal allows state loss, so this still runs if the state has already been
                // saved.
                dialog.dismissAllowingStateLoss()
            }
            is PurchaseViewModel.UiEvent.NavigationEvent -> {
                when (val nav = uiEvent) {
                    is PurchaseViewModel.UiEvent.NavigationEvent.ShowActivity -> {
                        dialog.requireActivity().startActivity(nav.target.intent)
                    }
                    is PurchaseViewModel.UiEvent.NavigationEvent.ShowDialog -> {
                        val target = nav.target
                        // Navigation dialogs are shown as children of the purchase dialog, under
                        // the tag the target provides.
                        target.dialog.show(dialog.childFragmentManager, target.tag)
                    }
                }
            }
            else -> {}
        }
    }
}
