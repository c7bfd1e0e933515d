/*
 * Hosts the purchase screen: it reads an upsell origin and one label choice from the launching
 * intent, connects the view model's event and state streams to observers, then asks the view model
 * to load the label. The view model is created lazily with the origin as its parameter, so the
 * origin is only read from the intent when the view model is first needed in onCreate.
 */
package com.valrebex.create.framework.upsell.presentation.purchase.core

import android.os.Bundle
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.presentation.ui.base.activity.BaseNavigationActivity
import com.beldarex.presentation.ui.purchase.upsellOrigin
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull
import com.vimeocreate.videoeditor.moviemaker.R
import injection.ServiceLocator
import purchase.EditorPurchasesViewModel
import purchase.PurchaseEventObserver
import purchase.PurchaseStateObserver
import viewmodel.ViewModelResolution
import kotlin.LazyThreadSafetyMode

/**
 * Editor Purchase Activity.
 */
class EditorPurchasesActivity : BaseNavigationActivity() {

    /**
     * Stays null when no listed flag is true or when the product label cannot be produced.
     */
    private var label: Label? = null

    private val origin: UpsellOrigin by lazy { upsellOrigin(intent) }

    // The view model is resolved for this activity with the upsell origin as its parameter.
    private val viewModel: EditorPurchasesViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelResolution.getViewModel(this, null, EditorPurchasesViewModel::class) {
            ServiceLocator.parametersOf(origin)
        }
    }

    override val activityLayout = R.layout.activity_purchase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(activityLayout)

        // Flags are checked in a fixed order and the first true one wins; for example, an intent
        // with both STOCK_KEY and DURATION_KEY set yields STOCK.
        label = if (intent.getBooleanExtra("CAN_BRAND_KEY", false)) {
            FrameworkLabel.CAN_BRAND
        } else if (intent.getBooleanExtra("FOR_BASIC_KEY", false)) {
            FrameworkLabel.FOR_BASIC
        } else if (intent.getBooleanExtra("STOCK_KEY", false)) {
            FrameworkLabel.STOCK
        } else if (intent.getBooleanExtra("DURATION_KEY", false)) {
            FrameworkLabel.DURATION
        } else if (intent.getBooleanExtra("IMAGE_STICKER_UPLOAD_KEY", false)) {
            FrameworkLabel.IMAGE_STICKER_UPLOAD
        } else if (intent.getBooleanExtra("PRODUCT_LABEL_KEY", false)) {
            // The label comes from a string extra here, giving null if that extra is absent or if
            // toLabelOrNull returns null.
            intent.getStringExtra("PRODUCT_LABEL_VALUE_KEY")?.toLabelOrNull()
        } else if (intent.getBooleanExtra("CAN_REMOVE_WATERMARK_KEY", false)) {
            FrameworkLabel.WATERMARK
        } else {
            null
        }

        viewModel.purchaseEvents.observe(this, PurchaseEventObserver(this))
        viewModel.purchaseState.observe(this, PurchaseStateObserver(this))
        viewModel.loadLabel(label)
    }
}
