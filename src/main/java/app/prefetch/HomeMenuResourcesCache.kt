/*
 * Collects the distinct image URLs of the home menu items for the base class to prefetch, logging
 * and returning an empty list when the resource or its item list is missing.
 */
package app.prefetch

import app.bitmap.ImageCache
import app.repository.HomeItemsMenuRepository
import com.beldarex.domain.util.get
import com.valrebex.domain.model.remoteresources.HomeItemsMenuResource

class HomeMenuResourcesCache(
    imageCache: ImageCache,
    private val homeItemsRepository: HomeItemsMenuRepository,
) : ImageCacheBase(imageCache) {
    override suspend fun loadImageUrls(): List<String> {
        val menuResource = homeItemsRepository.get().get()

        // Duplicates are dropped, so items sharing one image URL produce a single entry.
        return menuResource
            ?.run { homeMenuItems?.toMutableList() }
            ?.map { it.imageUrl }
            ?.distinct()
            ?: run {
                logger.log("could not load remote resources homeItemsRepository")
                emptyList()
            }
    }
}
