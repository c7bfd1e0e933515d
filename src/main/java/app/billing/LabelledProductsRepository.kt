package app.billing

import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.user.LabelledProduct
import com.valrebex.create.framework.upsell.domain.model.PackageDuration

/**
 * Handles information regarding the user package
 */
interface LabelledProductsRepository {

    /**
     * Whether the user holds no labelled products at all.
     */
    suspend fun hasNoLabelledProducts(): Boolean

    /**
     * Whether a product with the given label and duration exists.
     *
     * @param label The label to search the product
     * @param duration The duration of package
     * @param prefetchedLabelledProducts The products to search; when null they are fetched
     */
    suspend fun isProductAvailable(
        label: Label?,
        duration: PackageDuration,
        prefetchedLabelledProducts: List<LabelledProduct>?,
    ): Boolean

    /**
     * The user's labelled products.
     */
    suspend fun fetchLabelledProducts(): List<LabelledProduct>

    /**
     * Retrieves the product with the given label and duration.
     *
     * @param label The label to search the product
     * @param duration The duration of the package
     */
    suspend fun findLabelledProduct(label: Label, duration: PackageDuration): LabelledProduct?

    /**
     * Whether the two labels stand for the same product.
     */
    suspend fun isSameProductForLabels(label1: Label?, label2: Label?): Boolean
}
