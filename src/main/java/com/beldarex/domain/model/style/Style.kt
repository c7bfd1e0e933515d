/*
 * Describes one style with its colors and font id; thumb, video, title and slideThumb may be null.
 */
package com.beldarex.domain.model.style

import com.beldarex.domain.model.brand.ColorsModel

data class Style(
    val id: Int,
    val thumb: String?,
    val video: String?,
    val title: String?,
    val colors: ColorsModel,
    val fontId: String,
    val label: String,
    val slideThumb: String?,
    val packageType: String,
    val planType: String,
    val pay: Boolean
)
