/*
 * Flags a font as unlicensed when its id or file name starts with any listed prefix.
 */
package com.beldarex.domain

import com.beldarex.domain.model.storyboard.Font

fun Font.isUnlicensed() = id.isUnlicensedFont() || fileName.isUnlicensedFontFile()

/**
 * Prefix matching is case-sensitive, so "Futura Bold" matches but "futura" does not.
 */
fun String.isUnlicensedFont() = UnlicensedFontsNamePrefixes.any { this.startsWith(it) }

fun String.isUnlicensedFontFile() = UnlicensedFontsFileNamePrefixes.any { this.startsWith(it) }

private val UnlicensedFontsNamePrefixes = listOf(
    "Helvetica",
    "Museo",
    "United",
    "Futura",
    "Value",
    "Gotham",
    "Avenir",
    "English Grotesque",
    "Garamond"
)

private val UnlicensedFontsFileNamePrefixes = UnlicensedFontsNamePrefixes
