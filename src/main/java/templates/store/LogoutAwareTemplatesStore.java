/*
 * Templates store that empties itself when the user logs out.
 */
package templates.store;

import com.beldarex.common.logout.LogoutAware;
import com.beldarex.engagement.data.store.TemplatesStoreImpl;

public final class LogoutAwareTemplatesStore extends TemplatesStoreImpl implements LogoutAware {
    @Override // com.beldarex.common.logout.LogoutAware
    public void clearOnLogout() {
        // Uses the inherited clearStore to drop all stored templates.
        clearStore();
    }
}
