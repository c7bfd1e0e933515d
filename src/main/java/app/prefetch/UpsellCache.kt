/*
 * Picks the upsell image URLs to prefetch for a user: plans ranked above the user's current
 * package, ordered by the plan comparator, with null and duplicate URLs removed.
 */
package app.prefetch

import app.bitmap.ImageCache
import app.billing.UpsellResourcesRepository
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.MagistoUser

class UpsellCache(
    imageCache: ImageCache,
    private val upsellResourcesRepository: UpsellResourcesRepository,
) : UpsellCacheBase(imageCache) {
    override suspend fun loadImageUrls(user: MagistoUser): List<String> {
        return upsellResourcesRepository.getAll()
            // keep only plans above the user's active package
            .filter { VimeoAccountType.safeValueOf(it.plan.value).weight > user.activePackage.weight }
            .sortedWith(UpsellPlanComparator<Any>())
            .onEach {
                logger.log("load to cache with ${it.plan} and image ${it.imageUrl}")
            }
            .mapNotNull { it.imageUrl }
            .distinct()
    }
}
