/*
 * Maps domain fonts to UI models and tests them for Latin script support.
 */
@file:JvmName("FontUIModelKt")

package com.beldarex.presentation.ui.brand

import com.beldarex.domain.model.storyboard.Font

fun Font.hasLatin(): Boolean {
    if (languages.isNotEmpty()) {
        // Compares each language's unicode string with the LATIN constant name; an empty list
        // returns false.
        return languages.any { it.unicode == Character.UnicodeScript.LATIN.name }
    }
    return false
}

fun Font.toUIModel(
    selected: Boolean = false,
    disabled: Boolean = false,
    preferred: Boolean = false,
    type: FontType
): FontUIModel {
    return FontUIModel(
        id = id,
        displayName = displayName,
        thumbUrl = thumbUrl,
        disabled = disabled,
        preferred = preferred,
        selected = selected,
        type = type
    )
}
