/*
 * Keeps the selected upsell plan and view type in fields and derives the package type from the
 * plan rather than taking it directly.
 */
package app.upsell9;

import com.valrebex.create.framework.upsell.domain.model.PackageType;
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType;

public final class SessionStore implements DebugStorage {
    
    public PackageType packageType;
    
    public UpsellPlanType resource;
    
    public UpsellViewType viewType;
    
    @Override
    public final void setViewType(final UpsellViewType type) {
        viewType = type;
    }
    
    @Override
    public final UpsellPlanType getResource() {
        return resource;
    }
    
    /**
     * packageType follows the plan passed here: a plan sets its package type, and null clears it.
     */
    @Override
    public final void setResource(final UpsellPlanType resource) {
        this.resource = resource;
        this.packageType = (null != resource) ? resource.packageType : null;
    }
    
    /**
     * Resets all three fields; setResource(null) clears packageType as well.
     */
    @Override
    public final void clear() {
        packageType = null;
        setResource(null);
        viewType = null;
    }
    
    @Override
    public final PackageType getPackageType() {
        return packageType;
    }
    
    @Override
    public final UpsellViewType getViewType() {
        return viewType;
    }
}
