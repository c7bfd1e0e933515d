/*
 * Repository holding a single entity, a list of SKU details, through the generic single-entity
 * repository contract.
 */
package app.billing;

import com.beldarex.billing.data.SkuDetails;
import com.beldarex.domain.repository.base.SingleEntityRepository;

import java.util.List;

public interface SkuDetailsRepository extends SingleEntityRepository<List<? extends SkuDetails>> {
}
