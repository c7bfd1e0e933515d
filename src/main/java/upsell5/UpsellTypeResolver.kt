package upsell5

import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.isMultipleProducts
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull
import app.billing.LabelledProductsRepository

class UpsellTypeResolver(
    private val labelledProductsRepository: LabelledProductsRepository
) : UpsellModeResolver {

    /**
     * Single mode checks only the first label for a monthly product; multiple mode falls back
     * whenever any check fails.
     */
    override suspend fun resolveUpsellMode(
        label: Label,
        upsellResource: UiUpsellResource
    ): UpsellMode {

        // for displaying one bar - check if there is at least one product defined for that label
        val firstLabel = upsellResource.product.replaceLabel.toLabelOrNull()
        val secondLabel = upsellResource.secondProduct.replaceLabel.toLabelOrNull()
        val isMultipleProducts = upsellResource.isMultipleProducts()

        return if (!isMultipleProducts) {
            if (isLabelAvailable(firstLabel, PackageDuration.MONTH)) {
                UpsellMode.SINGLE_REPLACE_LABEL
            } else {
                UpsellMode.SINGLE_PRODUCT
            }
        } else when {

            // both labels defined in upsale config must be different from current label
            (firstLabel == label || secondLabel == label) -> UpsellMode.FALLBACK

            // there should be at least one product connected to each label
            // or fallback to default resolved as one product
            hasSameProducts(firstLabel, secondLabel) -> UpsellMode.FALLBACK

            // ANY duration accepts a product of any length under that label.
            !isLabelAvailable(firstLabel, PackageDuration.ANY) -> UpsellMode.FALLBACK

            !isLabelAvailable(secondLabel, PackageDuration.ANY) -> UpsellMode.FALLBACK

            else -> UpsellMode.MULTIPLE_PRODUCTS
        }
    }

    /**
     * Result comes straight from bothLabelsExist; a true result is treated as the two labels
     * sharing products and triggers fallback.
     */
    private suspend fun hasSameProducts(firstLabel: Label?, secondLabel: Label?): Boolean {
        return labelledProductsRepository.isSameProductForLabels(
            label1 = firstLabel,
            label2 = secondLabel
        )
    }

    private suspend fun isLabelAvailable(label: Label?, duration: PackageDuration): Boolean {
        // A null or blank label is never looked up, so the repository is not called with an empty
        // value.
        return if (label?.value.isNullOrBlank()) {
            false
        } else {
            labelledProductsRepository.isProductAvailable(label, duration, null)
        }
    }
}
