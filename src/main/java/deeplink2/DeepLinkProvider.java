/*
 * Contract for an object that supplies a deep link destination.
 */
package deeplink2;

import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination;

public interface DeepLinkProvider {
    DeepLinkDestination getDeepLinkDestination();
}
