/*
 * Shows a full-screen purchase upsell as a dialog fragment. It reads the label, origin, trigger
 * and analytics trigger from its arguments and passes them, with an injected analytics tracker,
 * into a Koin-built PurchaseViewModel. It starts loading the upsell resource once its view exists.
 * Callbacks from the upsell views arrive through UpsellListener and go to a few handlers that send
 * analytics events, record the chosen product and start the purchase through the view model. When
 * the dialog is dismissed, onDismiss clears the view model's debug resource storage and reports
 * the close with the current resource and selected product.
 */
package com.valrebex.create.framework.upsell.presentation.purchase

import com.beldarex.domain.analytics.AnalyticsTracker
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
import app.purchase.UiEventObserverLambda
import app.purchase.ViewStateObserverLambda
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import upsell.view.BaseUpsellView2
import upsell.view.UpsellListener

class PurchaseDialog :
    UpsellBaseDialog(),
    UpsellListener,
    UpsellErrorDialog.DismissListener {

    /**
     * requireArguments throws if the dialog was created without arguments, and the non-null cast
     * throws if this key is absent.
     */
    private val label by lazy {
        requireArguments().getSerializable("KEY_LABEL") as Label
    }
    internal val upsellOrigin by lazy {
        requireArguments().getSerializable("KEY_UPSELL_ORIGIN") as UpsellOrigin
    }
    /**
     * A missing trigger becomes an empty string rather than null.
     */
    internal val trigger by lazy {
        requireArguments().getString("KEY_TRIGGER").orEmpty()
    }
    /**
     * This is the only argument allowed to be absent; it is passed on as null.
     */
    internal val analyticsTrigger by lazy {
        requireArguments().getSerializable("KEY_UPSELL_ANALYTICS_TRIGGER") as UpsellAnalyticsTrigger?
    }

    override val dialogLifecycle: Lifecycle
        get() = lifecycle

    private val analyticsTracker: AnalyticsTracker by inject()
    var purchaseView: BaseUpsellView2? = null

    /**
     * The view model's parameters are built from the lazy arguments, so they are first read when
     * the view model is first used.
     */
    internal val viewModel: PurchaseViewModel by viewModel {
        parametersOf(
            label,
            upsellOrigin,
            trigger,
            analyticsTrigger,
            analyticsTracker
        )
    }

    internal lateinit var binding: FragmentPurchaseBinding

    override fun onCreate(savedInstanceStateBundle: Bundle?) {
        super.onCreate(savedInstanceStateBundle)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }
    /**
     * Routes the system back press through onCloseRequested, so closing by back is handled the
     * same way as the close buttons.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : Dialog(requireContext(), theme) {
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

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss runs on every dismissal, including the one started by onDismissed, so the
        // close is reported on both paths.
        viewModel.debugUiUpsellResourcesStorage.clear()
        viewModel.onUpsellClosed(
            viewModel.upsellOrigin.analyticsName,
            viewModel.upsellResource,
            viewModel.selectedProductId,
            viewModel.analyticsTrigger
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambda reads the subscribe button text each time it is called, and gives an empty
        // string while no purchase view or text exists.
        viewModel.setCtaAction({ purchaseView?.subscribeButton?.text?.toString() ?: "" }, upsellOrigin)
        viewModel.loadUpsellResource()
        // Both observers run in the view lifecycle's scope, so their coroutines are cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { ViewStateObserverLambda(viewModel, this@PurchaseDialog) }
        viewLifecycleOwner.lifecycleScope.launch { UiEventObserverLambda(viewModel, this@PurchaseDialog) }
    }

    /**
     * Notifies the view model before dismissing, so the notification comes before the close event
     * sent from onDismiss.
     */
    fun onCloseRequested() {
        viewModel.notifyDismissed()
        dismiss()
    }

    fun onProductSelected(uiUpsellResource: UiUpsellResource, productId: String) {
        viewModel.sendProductEvent(upsellOrigin.analyticsName, uiUpsellResource, productId)
        // The chosen product is written into the view model's saved state under this key.
        viewModel.savedStateHandle["selected_product_id"] = productId
    }

    fun onSubscribeClicked() {
        // The analytics event uses the view model's selected product, not any product passed in by
        // the caller.
        viewModel.sendCtaEvent(viewModel.upsellOrigin.analyticsName, viewModel.upsellResource, viewModel.selectedProductId, viewModel.analyticsTrigger)
    }

    fun onStartPurchase(productId: String) {
        viewModel.sendCtaEvent(
            viewModel.upsellOrigin.analyticsName,
            viewModel.upsellResource,
            viewModel.selectedProductId,
            viewModel.analyticsTrigger
        )
        viewModel.subscribe(productId)
    }

    fun showTerms() {
        WebViewFragment.show(this, "https://videoapp.example/terms")
    }

    fun showPrivacy() {
        WebViewFragment.show(this, "https://videoapp.example/privacy")
    }

    fun onRetryClicked() {
        // Retries the purchase only if a product has been selected; otherwise it does nothing.
        viewModel.selectedProductId?.let { viewModel.subscribe(it) }
    }

    override fun onDismissed() {
        // Called by the error dialog. It allows state loss, so the dismissal also works after the
        // fragment's state has been saved.
        dismissAllowingStateLoss()
    }

    // What the upsell views call (UpsellListener), handed to the dialog's own handlers above.
    override fun closeUpsell() = onCloseRequested()

    override fun onCloseClick() = onCloseRequested()

    override fun onCloseClicked() = onCloseRequested()

    /**
     * A null product id is ignored, so no purchase starts.
     */
    override fun onSubscribeClicked(productId: String?) {
        productId?.let { onStartPurchase(it) }
    }

    override fun onPurchaseClicked(productId: String?) = onSubscribeClicked(productId)

    override fun onSelectResource(uiUpsellResource: UiUpsellResource, productId: String?) {
        productId?.let { onProductSelected(uiUpsellResource, it) }
    }

    override fun onProductClick(productId: String?) {
        // Without a loaded upsell resource, a product click is dropped.
        val resource = viewModel.upsellResource ?: return
        productId?.let { onProductSelected(resource, it) }
    }

    override fun onImageReady() = viewModel.reportImageLoaded(viewModel.upsellResource, viewModel.selectedProductId)

    override fun onVideoReady() = viewModel.reportVideoLoaded(viewModel.upsellResource, viewModel.selectedProductId)

    /**
     * Returns null when the fragment has no view, for example before onCreateView or after the
     * view is destroyed.
     */
    override fun getLifecycleOwner(): LifecycleOwner? = viewLifecycleOwnerLiveData.value

    override fun onTermsClicked() = showTerms()

    override fun onPrivacyClicked() = showPrivacy()

    companion object {
        private const val DEFAULT_STYLE = 0
    }
}
