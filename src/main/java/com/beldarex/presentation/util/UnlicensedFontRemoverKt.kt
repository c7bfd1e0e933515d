/*
 * Decides whether a storyboard uses an unlicensed font, checking the brand font, the branding font
 * and every scene's text-style fonts.
 */
@file:JvmName("UnlicensedFontRemoverKt")

package com.beldarex.presentation.util

import com.beldarex.domain.isUnlicensedFont
import com.beldarex.domain.model.storyboard.StoryboardModel

internal val StoryboardModel.hasUnlicensedFont: Boolean
    get() {
        val textStyleElements = scenes.flatMap { it.textStyleElements }
        val hasUnlicensedFonts = textStyleElements.any { it.font.isUnlicensedFont() }
        // A null brand font yields null, which is not equal to true, so it counts as licensed.
        return brandFont?.isUnlicensedFont() == true ||
                branding.font?.isUnlicensedFont() == true ||
                hasUnlicensedFonts
    }
