package upsell5;

import com.valrebex.create.framework.domain.model.Label;
import com.valrebex.create.framework.upsell.domain.model.PackageDuration;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Abstraction for loading upsell data.
 */
public interface UpsellPackageLoader {

    /**
     * Fills in default arguments for loadUpsell.
     */
    final class Defaults {

        /**
         * Calls {@link UpsellPackageLoader#loadUpsell} with defaults for the arguments flagged in
         * {@code mask}: bit 2 drops the packages, bit 4 uses a monthly duration.
         */
        public static Object loadUpsellWithDefaults(UpsellPackageLoader self, Label label, List packages, PackageDuration duration, Continuation c, int mask) {
            List tmpPackages = packages;
            PackageDuration tmpDuration = duration;
            if ((mask & 2) != 0) {
                tmpPackages = null;
            }
            if ((mask & 4) != 0) {
                tmpDuration = PackageDuration.MONTH;
            }
            // The loader receives the duration before the packages, the reverse of this method's
            // parameter order.
            return self.loadUpsell(label, tmpDuration, tmpPackages, c);
        }
    }

    public Object loadUpsell(Label label, PackageDuration duration, List packages, Continuation c);
}
