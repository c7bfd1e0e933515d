/*
 * Returns a deep link destination from the injected template category providers, but only while
 * the account subscription reports a first login. The providers are held in a priority queue whose
 * comparator is built with this resolver, and the first provider found with a non-null category
 * supplies the result. Resolving also changes how later login events are applied.
 */
package deeplink2

import account.login.BlockingUserAccountDelegate
import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination
import java.util.PriorityQueue

internal class DeepLinkDestinationResolver(
    private val destinationProviders: List<TemplateCategoryProvider>,
    userAccountDelegate: BlockingUserAccountDelegate,
) : DeepLinkProvider {

    private val sortedProviders = PriorityQueue<TemplateCategoryProvider>(
        10,
        TemplateCategoryComparator(this)
    ).apply {
        addAll(destinationProviders)
    }
    private var isLoggedIn = false
    private var hasResolved = false

    init {
        userAccountDelegate.subscribe {
            // Before the first resolution, a true value sticks and later events cannot clear it;
            // after resolution, every event overwrites it.
            if (!isLoggedIn || hasResolved) {
                isLoggedIn = it.firstLogin
            }
        }
    }

    override fun getDeepLinkDestination(): DeepLinkDestination? {
        hasResolved = true
        return if (isLoggedIn) {
            sortedProviders
                .firstOrNull { it.getTemplateCategory() != null }
                ?.getTemplateCategory()
        } else {
            null
        }
    }
}
