/*
 * Maps style categories and style sets between network response types and database entities in
 * both directions. The category mappers and toStyleEntity pass arguments by position, so they
 * depend on the constructors keeping that field order. The tag exists only on the entity and is
 * not carried back into the response.
 */
package com.beldarex.data.mapper

import com.beldarex.data.api.entity.response.style.StyleCategory
import com.beldarex.data.api.entity.response.style.StylesResponse
import com.beldarex.data.dao.entity.StyleCategoryEntity
import com.beldarex.data.dao.entity.StyleEntity

fun StyleCategoryEntity.toStyleCategory(): StyleCategory {
    return StyleCategory(order, group, name, localName)
}

fun StyleCategory.toStyleCategoryEntity(): StyleCategoryEntity {
    return StyleCategoryEntity(order, group, name, localName)
}

fun StyleEntity.toStyleResponse(): StylesResponse {
    return StylesResponse(
        styles = styles,
        colorPalettes = colorPalettes,
        defaultThemeIdSelection = defaultThemeIdSelection
    )
}

/**
 * The tag given by the caller becomes the entity's first field.
 */
fun StylesResponse.toStyleEntity(tag: String): StyleEntity {
    return StyleEntity(
        tag,
        styles,
        colorPalettes,
        defaultThemeIdSelection
    )
}
