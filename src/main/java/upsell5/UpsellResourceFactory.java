/*
 * Implementations build one UiUpsellResource from a package type, a flag marking an upsell
 * product, a list of purchase details, the upsell origin and a view type; how these combine is
 * left to each implementation.
 */
package upsell5;

import com.beldarex.domain.model.purchase.UpsellOrigin;
import com.valrebex.create.framework.upsell.domain.model.PackageType;
import com.valrebex.create.framework.upsell.domain.model.PurchaseDetails;
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource;
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType;

import java.util.List;

/**
 * Abstraction for creating UiUpsellResource instances.
 */
public interface UpsellResourceFactory {

    UiUpsellResource createUpsellResource(PackageType packageType, boolean isUpsellProduct,
                                          List<PurchaseDetails> purchaseDetails,
                                          UpsellOrigin upsellOrigin, UpsellViewType viewType);
}
