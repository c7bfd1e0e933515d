/*
 * Prefetches each image URL that a subclass returns from loadImageUrls into the shared ImageCache,
 * in list order; cacheUpsell ignores its account and UI-state arguments.
 */
package app.prefetch

import account.login.UserAccountLoginData
import app.bitmap.ImageCache
import com.beldarex.data.CustomLoggerImpl

abstract class ImageCacheBase(
    val imageCache: ImageCache
) {
    val logger = CustomLoggerImpl("UpsellCache", false)

    suspend fun cacheUpsell(
        accountData: UserAccountLoginData?,
        uiState: UiState
    ) {
        preloadImages()
    }

    internal suspend fun preloadImages() {
        loadImageUrls().forEach {
            imageCache.prefetch(it)
        }
    }

    abstract suspend fun loadImageUrls(): List<String>
}
