package com.beldarex.domain.repository

import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.Ratio

interface LayoutRepository {

    suspend fun getLayout(id: String, sceneId: String, ratio: Ratio): LayoutModel?

    suspend fun getLayouts(sceneId: String, ratio: Ratio): List<LayoutModel>
}
