/*
 * Serves storyboard layouts for a scene and aspect ratio by querying the DAO on the IO dispatcher
 * and mapping the rows to domain models. Ratios are turned into the short codes used in DAO
 * queries. When a scene has no layouts, one text-only layout is returned instead, with its id read
 * from the params repository and kept in memory.
 */
package com.beldarex.data.repository

import com.beldarex.data.dao.FullLayoutDao
import com.beldarex.data.dao.entity.FullLayout
import com.beldarex.data.mapper.toDomain
import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.domain.repository.LayoutRepository
import com.beldarex.domain.repository.StoryboardParamsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LayoutRepositoryImpl(
    private val dao: FullLayoutDao,
    private val paramsRepository: StoryboardParamsRepository,
) : LayoutRepository {

    /**
     * Filled on the first empty result and reused afterwards, so later changes to the params are
     * not seen by this instance.
     */
    private var textOnlyLayoutId: String? = null

    private fun Ratio.adapt() = when (this) {
        Ratio.PORTRAIT -> "PRT"
        Ratio.LANDSCAPE -> "LND"
        Ratio.SQUARE -> "SQR"
    }

    /**
     * Builds a layout with no url and the default text position, using the id as its name.
     */
    private fun getTextLayout(textOnlyLayoutId: String) = LayoutModel(
        name = textOnlyLayoutId,
        url = null,
        textPosition = LayoutModel.defaultTextPosition,
    )

    private suspend fun transform(layouts: List<FullLayout>): List<LayoutModel> {
        return if (layouts.isNotEmpty()) {
            layouts.map { it.toDomain() }
        } else {
            // The params repository is only queried while no id is cached.
            if (textOnlyLayoutId == null) {
                textOnlyLayoutId = paramsRepository.getParams().newTextStickerLayoutId
            }
            listOf(getTextLayout(textOnlyLayoutId!!))
        }
    }

    override suspend fun getLayout(id: String, sceneId: String, ratio: Ratio): LayoutModel? =
        withContext(Dispatchers.IO) {
            // Yields null when no row matches the id, scene and ratio.
            dao.getLayoutBySceneId(
                layoutId = id,
                sceneId = sceneId,
                ratio = ratio.adapt(),
            )?.toDomain()
        }

    override suspend fun getLayouts(sceneId: String, ratio: Ratio): List<LayoutModel> = withContext(Dispatchers.IO) {
        val layouts = dao.getLayoutsBySceneId(
            sceneId = sceneId,
            ratio = ratio.adapt(),
        )

        transform(layouts)
    }
}
