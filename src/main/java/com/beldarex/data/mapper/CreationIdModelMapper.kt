/*
 * Copies uuid and vsid between the domain identifier and its entity, passing both positionally, so
 * each constructor must take uuid first and vsid second.
 */
package com.beldarex.data.mapper

import com.beldarex.data.dao.entity.CreationIdentifierEntity
import com.beldarex.domain.model.CreationIdentifierModel

internal fun CreationIdentifierModel.toCreationIdentifierEntity(): CreationIdentifierEntity {
    return CreationIdentifierEntity(uuid, vsid)
}

internal fun CreationIdentifierEntity.toCreationIdentifierModel(): CreationIdentifierModel {
    return CreationIdentifierModel(uuid, vsid)
}
