package app.clients;

import config.LocaleProvider;

/**
 * {@link LocaleProvider} that always reports itself as disabled.
 */
public final class DisabledFeature implements LocaleProvider {
    @Override
    public final boolean isEnabled() {
        // Always false, so any feature gated on this provider stays off.
        return false;
    }
}
