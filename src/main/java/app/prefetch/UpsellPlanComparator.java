/*
 * Orders UpsellResources ascending by the weight of the account type resolved from each plan's
 * value, so a sort puts lower-weight plans first.
 */
package app.prefetch;

import com.valrebex.create.framework.domain.model.VimeoAccountType;
import com.valrebex.create.framework.upsell.domain.model.UpsellResources;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Compares two {@link UpsellResources} by the weight of their plan's {@link VimeoAccountType}.
 */
public final class UpsellPlanComparator<T> implements Comparator {
    @Override
    public final int compare(Object product1, Object product2) {
        // Both arguments are cast to UpsellResources, so comparing any other type throws
        // ClassCastException; compareValues returns a negative, zero or positive result like
        // compareTo.
        return ComparisonsKt.compareValues(
                VimeoAccountType.Companion.safeValueOf(((UpsellResources) product1).getPlan().getValue()).getWeight(),
                VimeoAccountType.Companion.safeValueOf(((UpsellResources) product2).getPlan().getValue()).getWeight()
        );
    }
}
