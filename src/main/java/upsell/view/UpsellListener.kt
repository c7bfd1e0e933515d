package upsell.view

import androidx.lifecycle.LifecycleOwner
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource

/**
 * What an upsell view tells the screen that holds it (found as the view's fragment). Only the
 * calls the upsell views make.
 */
interface UpsellListener {
    fun closeUpsell()

    fun onSubscribeClicked(productId: String?)

    fun onImageReady()

    fun onVideoReady()

    fun getLifecycleOwner(): LifecycleOwner?

    fun onTermsClicked()

    fun onPrivacyClicked()

    fun onCloseClick()

    fun onSelectResource(uiUpsellResource: UiUpsellResource, productId: String?)

    fun onCloseClicked()

    fun onPurchaseClicked(productId: String?)

    fun onProductClick(productId: String?)
}
