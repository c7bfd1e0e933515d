/*
 * Declares a lookup of a sticker's media path by its hash.
 */
package com.beldarex.data.repository.stickers

interface StickerDataRepository {
   fun getStickerMediaPath(stickerHash: String): String?
}
