/*
 * On logout, resets template browsing state: the selected category goes back to index zero, the
 * paginator resets, then each injected preference manager is cleared, and an empty list clears
 * none.
 */
package app.core

import com.beldarex.common.logout.LogoutAware
import com.beldarex.data.preferences.PreferenceManager
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.data.store.TemplatesStore

class TemplatesLogoutCleaner internal constructor(
    private val templatesStore: TemplatesStore,
    private val preferenceManagers: List<PreferenceManager>
) : LogoutAware {
    override fun clearOnLogout() {
        templatesStore.selectedCategoryIndex = 0
        templatesStore.dispatch(Paginator.Action.Reset)
        preferenceManagers.forEach { it.clear() }
    }
}
