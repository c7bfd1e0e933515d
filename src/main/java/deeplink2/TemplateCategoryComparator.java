/*
 * Orders template category providers so that CampaignCrmResourceManager instances come first. It
 * is built around a resolver, which compare never reads.
 */
package deeplink2;

import app.onboarding.CampaignCrmResourceManager;

import java.util.Comparator;

public final /* synthetic */ class TemplateCategoryComparator implements Comparator {
    public final /* synthetic */ DeepLinkDestinationResolver resolver;

    public /* synthetic */ TemplateCategoryComparator(DeepLinkDestinationResolver deepLinkDestinationResolver) {
        this.resolver = deepLinkDestinationResolver;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        TemplateCategoryProvider templateCategoryProvider = (TemplateCategoryProvider) obj;
        TemplateCategoryProvider templateCategoryProvider2 = (TemplateCategoryProvider) obj2;
        // Only the first argument's type decides: -1 if it is a CampaignCrmResourceManager,
        // otherwise 1. Zero is never returned, and both arguments must be
        // TemplateCategoryProviders or the casts throw.
        return (templateCategoryProvider instanceof CampaignCrmResourceManager) ? -1 : 1;
    }
}
