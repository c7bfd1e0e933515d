/*
 * Opens the purchase screen for one feature and hands the result back to the caller. The feature
 * is taken from boolean extras on the intent and mapped to a FrameworkLabel. Purchase and error
 * observers are bound to the view model's live data, and then the view model is asked to load with
 * that label. The view model is built with the upsell origin read lazily from the intent.
 * Dismissing the error dialog closes the activity with NO_RESULT_CODE.
 */
package com.valrebex.create.framework.presentation.core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.presentation.ui.purchase.upsellOrigin
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import com.valrebex.create.framework.upsell.presentation.error.UpsellErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import upsell3.PurchaseResultObserver
import upsell3.UpsellErrorObserver
import upsell3.UpsellViewModel

class EditorPurchasesActivity : AppCompatActivity(), UpsellErrorDialog.DismissListener {
    /**
     * The viewModel delegate is lazy, so parametersOf(upsellOrigin) reads the intent only on first
     * access in onCreate, when the intent is already set.
     */
    private val viewModel: UpsellViewModel by viewModel { parametersOf(upsellOrigin) }
    val upsellOrigin: UpsellOrigin by lazy { intent.upsellOrigin() }
    private var label: FrameworkLabel? = null

    override fun onDismissed() {
        setResult(NO_RESULT_CODE)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extras are checked in order and the first true one wins: with both CAN_BRAND_KEY and
        // CAN_REMOVE_WATERMARK_KEY true, the label is CAN_BRAND. With none set, label stays null
        // and load receives null.
        when {
            intent.getBooleanExtra("CAN_BRAND_KEY", false) -> label = FrameworkLabel.CAN_BRAND
            intent.getBooleanExtra("IMAGE_STICKER_UPLOAD_KEY", false) -> label = FrameworkLabel.IMAGE_STICKER_UPLOAD
            intent.getBooleanExtra("CAN_REMOVE_WATERMARK_KEY", false) -> label = FrameworkLabel.WATERMARK
        }

        // Both observers are tied to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.loading.observe(this, PurchaseResultObserver(this))
        viewModel.errorAction.observe(this, UpsellErrorObserver(this))

        viewModel.load(label)
    }

    companion object {
        /**
         * Its value 0 equals Activity.RESULT_CANCELED.
         */
        const val NO_RESULT_CODE = 0
    }
}
