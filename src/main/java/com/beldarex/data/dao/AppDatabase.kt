/*
 * Declares the database as an abstract Room class. Each abstract accessor returns one DAO
 * interface, and callers get every DAO through these accessors rather than building them.
 */
package com.beldarex.data.dao

import androidx.room.RoomDatabase
import com.beldarex.data.dao.composition.ImageElementDao
import com.beldarex.data.dao.composition.ImageStickerElementDao
import com.beldarex.data.dao.composition.TextStyleElementDao
import com.beldarex.data.dao.composition.VideoElementDao
import com.beldarex.data.dao.entity.StyleDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun storyboardDao(): StoryboardDao
    abstract fun storyboardParamsDao(): StoryboardParamsDao
    abstract fun fullStoryboardDao(): FullStoryboardDao
    abstract fun layoutDao(): FullLayoutDao
    abstract fun sceneDao(): SceneDao
    abstract fun watermarkDao(): WatermarkDao
    abstract fun fontDao(): FontDao
    abstract fun textStyleElementDao(): TextStyleElementDao
    abstract fun imageElementDao(): ImageElementDao
    /**
     * The accessor name and the returned type differ here. Callers asking for
     * ImageStickerElementDao must use imageStyleElementDao.
     */
    abstract fun imageStyleElementDao(): ImageStickerElementDao
    abstract fun videoElementDao(): VideoElementDao
    abstract fun colorsDao(): ColorsDao
    abstract fun stickerDao(): StickerDao
    abstract fun styleDao(): StyleDao
    abstract fun brandDao(): BrandingDao
    abstract fun brandInfoDao(): BrandInfoDao
    abstract fun uploadMetaDao(): UploadMetaDao
    abstract fun creationFlowDao(): CreationFlowDao
    /**
     * This accessor returns ProcessingStateDao despite its name.
     */
    abstract fun processingVideoDao(): ProcessingStateDao
    abstract fun creationIdentifierDao(): CreationIdentifierDao
    abstract fun styleCategoryDao(): StyleCategoryDao
}
