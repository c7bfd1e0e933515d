/*
 * Renders each view state from the purchase view model into the dialog. Hidden changes nothing.
 * Loading shows the c view and hides the b container. Content builds the upsell view if needed,
 * binds the resource, reports an opening when a price is known, and shows the container. The
 * dialog's purchaseView is shared across states: it is created once and reused by later Content
 * states.
 */
package app.purchase

import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType
import com.valrebex.create.framework.upsell.presentation.purchase.PurchaseDialog
import logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import upsell.view.ProUpsellView
import upsell.view.UpsellV34View
import upsell.view.UpsellMultipleProductsView
import upsell.view.MultipleProductsUpsellView
import upsell.view.ProductUpsellView
import upsell.view.UpsellV8View
import upsell.view.UpsellV9View
import upsell.view.UpsellV10ButtonView
import upsell.view.UpsellV34AttrView

class ViewStateCollector(private val dialog: PurchaseDialog) : kotlinx.coroutines.flow.FlowCollector<PurchaseViewModel.ViewState> {
    override suspend fun emit(value: PurchaseViewModel.ViewState) {
        AppLogger.debug("PurchaseDialog: render: viewState = $value")
        when (value) {
            PurchaseViewModel.ViewState.Hidden -> return
            PurchaseViewModel.ViewState.Loading -> {
                val binding = dialog.binding
                binding.c.visible()
                binding.b.gone()
                // An existing purchase view has its loading flag cleared here, and a later Content
                // state sets it again from hasPrice.
                dialog.purchaseView?.setLoading(isLoading = false)
            }
            is PurchaseViewModel.ViewState.Content -> {
                val vm = dialog.viewModel
                val binding2 = dialog.binding
                // The view type is read only when no view exists yet. A later Content state with a
                // different viewType rebinds the first view.
                if (dialog.purchaseView == null) {
                    dialog.purchaseView = when (value.uiUpsellResource.viewType) {
                        UpsellViewType.V2 -> ProUpsellView(dialog.requireContext(), null, 0)
                        UpsellViewType.V3 -> UpsellV34View(dialog.requireContext())
                        UpsellViewType.V4 -> UpsellV34AttrView(dialog.requireContext(), null, 0)
                        UpsellViewType.V5 -> UpsellMultipleProductsView(dialog.requireContext(), null, 0)
                        UpsellViewType.V6 -> MultipleProductsUpsellView(dialog.requireContext(), null, 0)
                        UpsellViewType.V7 -> ProductUpsellView(dialog.requireContext(), null, 0)
                        UpsellViewType.V8 -> UpsellV8View(dialog.requireContext(), null, 0)
                        UpsellViewType.V9 -> UpsellV9View(dialog.requireContext(), null, 0)
                        UpsellViewType.V10 -> UpsellV10ButtonView(dialog.requireContext(), null, 0)
                        // FALLBACK uses the same view class as V3.
                        UpsellViewType.FALLBACK -> UpsellV34View(dialog.requireContext())
                    }
                    // The container is emptied first, so it only ever holds the current purchase
                    // view.
                    binding2.b.removeAllViews()
                    binding2.b.addView(dialog.purchaseView)
                }
                dialog.purchaseView?.bindUpsell(value.uiUpsellResource)
                // Opening analytics fires on every Content state that has a price. It uses the
                // view model's current resource and selected product, not the fields of this
                // state.
                if (value.hasPrice) {
                    vm.onUpsellOpened(
                        dialog.upsellOrigin.analyticsName,
                        vm.upsellResource,
                        vm.selectedProductId,
                        dialog.analyticsTrigger
                    )
                }
                binding2.c.gone()
                binding2.b.visible()
                // Example: if hasPrice is false, setLoading(true) keeps the view in its loading
                // look until a priced state arrives.
                dialog.purchaseView?.setLoading(!value.hasPrice)
            }
        }
    }
}
