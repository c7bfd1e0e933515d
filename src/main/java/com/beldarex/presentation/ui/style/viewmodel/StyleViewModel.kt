package com.beldarex.presentation.ui.style.viewmodel

import com.beldarex.domain.model.style.Style
import com.beldarex.presentation.ui.brand.FontUIModel

/**
 * Returns null for an empty map rather than throwing as keys.first() would; the order follows the
 * map's own iteration.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> Map<T, *>.firstKey() = if (isNotEmpty()) keys.first() else null

/**
 * The copy keeps the source map's iteration order, so later edits do not touch the original.
 */
internal fun <K, V> Map<K, V>.toLinkedHashMap(): LinkedHashMap<K, V> = LinkedHashMap<K, V>().also { it.putAll(this) }

/**
 * pay stays true only when the style pays and a label exists; a null title becomes an empty
 * string.
 */
internal fun Style.toUI(selectedStyleId: Int, font: FontUIModel, labelExists: Boolean) = StyleUiModel(
    id = id,
    thumb = thumb,
    video = video,
    title = title ?: "",
    colors = colors,
    font = font,
    isSelected = id == selectedStyleId,
    label = label,
    slideThumb = slideThumb,
    packageType = packageType,
    planType = planType,
    pay = pay && labelExists
)
