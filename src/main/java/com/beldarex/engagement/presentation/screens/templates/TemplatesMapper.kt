/*
 * Converts domain template and tag records into the UI models of the templates screen, and fills
 * in defaults for missing tag fields.
 */
package com.beldarex.engagement.presentation.screens.templates

import com.beldarex.engagement.domain.model.templates.Orientation
import com.beldarex.engagement.domain.model.templates.TagItem
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.model.templates.TemplatesUi

fun Template.toUiModel(): TemplatesUi.Model =
    TemplatesUi.Model(
        vitid = vitid,
        name = name,
        thumbnail = thumbnail,
        orientation = when (orientation) {
            Orientation.SQUARE -> TemplatesUi.Orientation.SQUARE
            Orientation.LANDSCAPE -> TemplatesUi.Orientation.LANDSCAPE
            Orientation.PORTRAIT -> TemplatesUi.Orientation.PORTRAIT
            else -> error("Unknown orientation")
        },
        videoId = videoId,
        tier = tier
    )

fun TagItem.toUiCategory(): TemplatesUi.Category =
    TemplatesUi.Category(localName, keyword ?: "", groupName ?: "", group ?: 0, order ?: 0)

fun TagItem.toUiSortingOption() = TemplatesUi.SortingOptions(
    id = id ?: "",
    name = localName,
    default = isDefault == true
)
