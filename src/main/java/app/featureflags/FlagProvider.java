package app.featureflags;

/**
 * an element which provides feature flag info to a client
 */

public interface FlagProvider<KEY> {
    /**
     * Always takes a CacheKey, whatever type KEY is bound to.
     */
    boolean isEnabled(CacheKey key);
}
