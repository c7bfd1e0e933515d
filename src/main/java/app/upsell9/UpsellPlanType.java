/*
 * Lists selectable upsell plans, each pairing a descriptive label with the PackageType that
 * SessionStore.setResource copies when the plan is chosen.
 */
package app.upsell9;

import com.valrebex.create.framework.upsell.domain.model.PackageType;

public enum UpsellPlanType {
    PRO_REMOTE("Show \"vc_upsell_resources_2\" upsell", PackageType.PRO),
    PRO_REMOTE_TEST("Show \"vc_upsell_resources_test\" upsell", PackageType.PRO),
    BUSINESS_REMOTE("Show 'vc_business_upsell_resource' upsell", PackageType.BUSINESS),
    BUSINESS_REMOTE_TEST("Show 'vc_business_upsell_resource_test' upsell", PackageType.BUSINESS),
    PRO_LOCAL_FALLBACK("Show Pro fallback", PackageType.PRO),
    PLUS_LOCAL_FALLBACK("Show Plus fallback", PackageType.PLUS),
    BUSINESS_FALLBACK("Show Business fallback", PackageType.BUSINESS);
    
    /**
     * Label describing what the choice shows.
     */
    public final String text;
    public final PackageType packageType;
    
    UpsellPlanType(final String text, final PackageType packageType) {
        this.text = text;
        this.packageType = packageType;
    }
}
