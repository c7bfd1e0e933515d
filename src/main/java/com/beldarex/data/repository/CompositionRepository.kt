/*
 * Declares storage for composition elements: saving API compositions tied to a parent id and
 * sources, saving already converted entities, and clearing everything.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.entity.response.storyboard.Composition
import com.beldarex.data.api.entity.response.storyboard.Source
import com.beldarex.data.dao.entity.CompositionSafe

interface CompositionRepository {
    fun saveCompositions(compositions: List<Composition>, parentId: String, sources: List<Source>)
    fun saveCompositions(compositions: List<CompositionSafe>)
    fun clearAll()
}
