/*
 * Maps a domain style and a style UI model to the same preview model, copying each field across
 * one to one.
 */
@file:JvmName("PreviewStyleUiModelKt")

package com.beldarex.presentation.ui.style

import com.beldarex.domain.model.style.SimpleStyle
import com.beldarex.presentation.ui.style.viewmodel.StyleUiModel

/**
 * A null title becomes an empty string here, because the preview model's title cannot be null.
 */
fun SimpleStyle.toStylePreview() = PreviewStyleUiModel(
    id = id,
    thumb = thumb,
    video = video,
    title = title.orEmpty(),
    label = label,
    slideThumb = slideThumb,
    planType = planType,
    packageType = packageType,
    pay = pay
)

fun StyleUiModel.toStylePreview() = PreviewStyleUiModel(
    id = id,
    thumb = thumb,
    video = video,
    title = title,
    label = label,
    slideThumb = slideThumb,
    planType = planType,
    packageType = packageType,
    pay = pay
)
