/*
 * Looks up a sticker's media path by the hash in its fallback metadata. The repository defaults to
 * Koin's global container, so Koin must be started before the default constructor runs.
 */
package com.beldarex.data.fallback

import com.beldarex.data.fallback.model.StickerFallbackUrlMeta
import com.beldarex.data.repository.stickers.StickerDataRepository
import org.koin.core.context.GlobalContext

internal class StickerFallbackUrlFetcher(
    private val stickerFallbackUrlMeta: StickerFallbackUrlMeta,
    private val stickerDataRepository: StickerDataRepository = GlobalContext.get().get()
) : FallbackUrlFetcher {

    override fun fetchUrl(): String? = stickerDataRepository.getStickerMediaPath(
        stickerHash = stickerFallbackUrlMeta.hash
    )
}
