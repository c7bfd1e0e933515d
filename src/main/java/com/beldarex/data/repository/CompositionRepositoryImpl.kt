/*
 * Stores storyboard composition elements by splitting them across four DAOs, one for each element
 * kind. API compositions are converted with safe, using the parent id and, for media kinds, the
 * sources. Already converted entities are routed by their runtime class. Anything outside the four
 * kinds is skipped without error, and clearAll empties all four DAOs.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.entity.response.storyboard.Composition
import com.beldarex.data.api.entity.response.storyboard.CompositionType
import com.beldarex.data.api.entity.response.storyboard.ImageElement
import com.beldarex.data.api.entity.response.storyboard.ImageStickerElement
import com.beldarex.data.api.entity.response.storyboard.Source
import com.beldarex.data.api.entity.response.storyboard.TextStyleElement
import com.beldarex.data.api.entity.response.storyboard.VideoElement
import com.beldarex.data.dao.composition.ImageElementDao
import com.beldarex.data.dao.composition.ImageStickerElementDao
import com.beldarex.data.dao.composition.TextStyleElementDao
import com.beldarex.data.dao.composition.VideoElementDao
import com.beldarex.data.dao.entity.CompositionSafe
import com.beldarex.data.dao.entity.ImageElementSafe
import com.beldarex.data.dao.entity.ImageStickerElementSafe
import com.beldarex.data.dao.entity.TextStyleElementSafe
import com.beldarex.data.dao.entity.VideoElementSafe
import com.beldarex.data.mapper.safe

class CompositionRepositoryImpl(
    private val textStyleElementDao: TextStyleElementDao,
    private val imageElementDao: ImageElementDao,
    private val imageStickerElementDao: ImageStickerElementDao,
    private val videoElementDao: VideoElementDao,
) : CompositionRepository {

    override fun saveCompositions(compositions: List<Composition>, parentId: String, sources: List<Source>) {
        compositions.forEach { composition ->
            when (composition.type) {
                // Text styles are converted with the parent id only, while the other kinds also
                // take the sources list.
                CompositionType.TEXT_STYLE_ELEMENT -> textStyleElementDao.insert((composition as TextStyleElement).safe(parentId))
                CompositionType.IMAGE_ELEMENT -> imageElementDao.insert((composition as ImageElement).safe(parentId, sources))
                // Both sticker types share one DAO, so they are stored the same way.
                CompositionType.IMAGE_STICKER_ELEMENT, CompositionType.GALLERY_IMAGE_STICKER_ELEMENT -> imageStickerElementDao.insert(
                    (composition as ImageStickerElement).safe(parentId, sources)
                )
                CompositionType.VIDEO_ELEMENT -> videoElementDao.insert((composition as VideoElement).safe(parentId, sources))
                else -> {
                }
            }
        }
    }

    override fun saveCompositions(compositions: List<CompositionSafe>) {
        compositions.forEach {
            // Entities are inserted as given, with no conversion, and the runtime class alone
            // picks the DAO.
            when (it) {
                is TextStyleElementSafe -> textStyleElementDao.insert(it)
                is ImageElementSafe -> imageElementDao.insert(it)
                is ImageStickerElementSafe -> imageStickerElementDao.insert(it)
                is VideoElementSafe -> videoElementDao.insert(it)
                else -> {
                }
            }
        }
    }

    override fun clearAll() {
        textStyleElementDao.deleteAll()
        imageElementDao.deleteAll()
        imageStickerElementDao.deleteAll()
        videoElementDao.deleteAll()
    }
}
