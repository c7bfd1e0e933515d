/*
 * Two caching strategies a bitmap load can choose between: DEFAULT_CACHE and GLIDE_CACHE.
 */
package app.bitmap;

public enum CachePolicy {
    DEFAULT_CACHE,
    GLIDE_CACHE;
}
