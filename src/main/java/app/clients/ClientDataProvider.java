package app.clients;

import com.beldarex.domain.interactions.AppClient;
import com.beldarex.domain.interactions.AppDataProvider;

/**
 * {@link AppDataProvider} that reports {@link AppClient#VIMEO_CREATE} as the current client.
 */
public final class ClientDataProvider implements AppDataProvider {
    @Override
    public final AppClient getClient() {
        return AppClient.VIMEO_CREATE;
    }

    @Override
    public final String getClientName() {
        // Delegates to the interface's default implementation so the name stays consistent with
        // the client reported above.
        return AppDataProvider.DefaultImpls.getClientName(this);
    }
}
