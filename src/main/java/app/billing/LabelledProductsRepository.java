package app.billing;

import com.valrebex.create.framework.domain.model.Label;
import com.valrebex.create.framework.domain.model.user.LabelledProduct;
import com.valrebex.create.framework.upsell.domain.model.PackageDuration;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Handles information regarding the user package
 */
public interface LabelledProductsRepository {

    /**
     * Saves all the provided products with the given label.
     *
     * @param resource The label to add to each product.
     * @param duration The duration of package
     * @param products The list of products to save
     */
    Object saveProducts(Label resource, PackageDuration duration, List<LabelledProduct> products, Continuation<? super Boolean> continuation);

    /**
     * Replaces the one label of a product with the other
     *
     * @param labelToReplace label to replace
     * @param labelToBeAdded label to add
     */
    Object replaceProduct(Label labelToReplace, Label labelToBeAdded, Continuation<? super Boolean> continuation);

    /**
     * Like every method here, a Kotlin suspend function: the Object returned is either the result
     * or the suspension marker.
     */
    Object getProducts(Continuation<? super List<LabelledProduct>> continuation);

    /**
     * Retrieves the product with the given label and duration.
     *
     * @param resource The label to search the product
     * @param duration The duration of the package
     */
    Object getProduct(Label resource, PackageDuration duration, Continuation<? super LabelledProduct> continuation);

    /**
     * Delivers its Boolean through the continuation, not as a plain return value.
     */
    Object hasPurchases(Continuation<? super Boolean> continuation);
}
