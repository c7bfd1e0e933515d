/*
 * Contract for an object that supplies a deep link template category.
 */
package deeplink2;

import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination;

public interface TemplateCategoryProvider {
    DeepLinkDestination.TemplateCategory getTemplateCategory();
}
