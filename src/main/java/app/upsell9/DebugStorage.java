/*
 * Declares storage for a chosen upsell plan, its package type and a view type, with clear to reset
 * them.
 */
package app.upsell9;

import com.valrebex.create.framework.upsell.domain.model.PackageType;
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType;

public interface DebugStorage {
    
    void setViewType(UpsellViewType type);
    
    UpsellPlanType getResource();
    
    void setResource(UpsellPlanType resource);
    
    void clear();
    
    PackageType getPackageType();
    
    UpsellViewType getViewType();
}
