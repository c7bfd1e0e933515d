package com.valrebex.create.framework.upsell.presentation.purchase

import analytics.AnalyticsTracker
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import binding.FragmentPurchaseBinding
import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.presentation.ui.web.WebViewFragment
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.presentation.base.UpsellBaseDialog
import com.valrebex.create.framework.upsell.presentation.error.UpsellErrorDialog
import com.vimeocreate.videoeditor.moviemaker.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.purchase.PurchaseViewModel
import upsell.BaseUpsellView
import upsell.view.UpsellListener

class PurchaseDialog :
    UpsellBaseDialog(),
    UpsellListener,
    UpsellErrorDialog.DismissListener {

    /**
     * Lazy, so arguments are read on first use. A missing label or origin fails the cast and
     * throws.
     */
    private val label by lazy {
        requireArguments().getSerializable("KEY_LABEL") as Label
    }
    private val upsellOrigin by lazy {
        requireArguments().getSerializable("KEY_UPSELL_ORIGIN") as UpsellOrigin
    }
    private val trigger by lazy {
        // An absent trigger becomes an empty string rather than null.
        requireArguments().getString("KEY_TRIGGER").orEmpty()
    }
    private val analyticsTrigger by lazy {
        // This argument is optional. A missing value stays null instead of throwing.
        requireArguments().getSerializable("KEY_UPSELL_ANALYTICS_TRIGGER") as UpsellAnalyticsTrigger?
    }

    override val dialogLifecycle: Lifecycle
        get() = lifecycle

    private val analyticsTracker: AnalyticsTracker by inject()
    var purchaseView: BaseUpsellView? = null

    /**
     * The parameters read the lazy arguments above, so arguments must be set before the view model
     * is first accessed.
     */
    private val viewModel: PurchaseViewModel by viewModel {
        parametersOf(
            label,
            upsellOrigin,
            trigger,
            analyticsTrigger,
            analyticsTracker
        )
    }

    private lateinit var binding: FragmentPurchaseBinding

    override fun onCreate(savedInstanceStateBundle: Bundle?) {
        super.onCreate(savedInstanceStateBundle)
        // The style must be set here, before onCreateDialog reads theme, or the dialog is not
        // shown full screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : Dialog(requireContext(), theme) {
            // Back press goes through onCloseRequested, so notifyDismissed runs before the dialog
            // closes, just as it does for the close button.
            override fun onBackPressed() = onCloseRequested()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPurchaseBinding.inflate(inflater)
        return binding.root
    }

    /**
     * This runs on every dismissal, whether by close, back press or the error dialog, so dismiss
     * tracking happens once per close.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.resources.clear()
        viewModel.trackDismiss(
            viewModel.upsellOrigin.analyticsName,
            viewModel.getUpsellResource(),
            viewModel.getSelectedProductId(),
            viewModel.analyticsTrigger
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambda reads the button text each time it is called, not once. It yields "" while
        // there is no view or button.
        viewModel.setSubscribeTextProvider({ purchaseView?.subscribeButton?.text?.toString() ?: "" }, upsellOrigin)
        viewModel.loadUpsellResource()
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed, not
        // the fragment.
        viewModel.observeViewState(viewLifecycleOwner, this)
        viewModel.observeUiEvents(viewLifecycleOwner, this)
    }

    override fun onCloseRequested() {
        viewModel.notifyDismissed()
        dismiss()
    }

    override fun onProductSelected(uiUpsellResource: UiUpsellResource, productId: String) {
        viewModel.trackSelection(upsellOrigin.analyticsName, uiUpsellResource, productId)
        viewModel.stateHandle.put(productId, "selected_product_id")
    }

    override fun onSubscribeClicked() {
        viewModel.trackSubscribeClicked(viewModel.getUpsellResource(), viewModel.getSelectedProductId())
    }

    override fun onStartPurchase(productId: String) {
        // The start is tracked before subscribe is called, so it is recorded even if the purchase
        // fails.
        viewModel.trackPurchaseStart(
            viewModel.upsellOrigin.analyticsName,
            viewModel.getUpsellResource(),
            viewModel.getSelectedProductId(),
            viewModel.analyticsTrigger
        )
        viewModel.subscribe(productId)
    }

    override fun showTerms() {
        WebViewFragment.show(this, "https://videoapp.example/terms")
    }

    override fun showPrivacy() {
        WebViewFragment.show(this, "https://videoapp.example/privacy")
    }

    override fun onRetryClicked() {
        viewModel.retryPurchase(viewModel.getUpsellResource(), viewModel.getSelectedProductId())
    }

    override fun onDismissed() {
        // This may be called from the error dialog after state has been saved, where plain dismiss
        // would throw.
        dismissAllowingStateLoss()
    }

    companion object {
        private const val DEFAULT_STYLE = 0
    }
}
