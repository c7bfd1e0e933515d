/*
 * A FlagProvider specialized to CacheKey, answering isEnabled for each key.
 */
package app.featureflags;

public interface RemoteConfigFlagSource extends FlagProvider<CacheKey> {
}
