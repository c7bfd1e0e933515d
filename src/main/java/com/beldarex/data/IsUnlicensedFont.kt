/*
 * Adds unlicensed-font checks to API font and style responses, using the shared name and file-name
 * prefix rules.
 */
package com.beldarex.data

import com.beldarex.data.api.entity.response.FontResponse
import com.beldarex.data.api.entity.response.style.StyleJson
import com.beldarex.domain.isUnlicensedFont
import com.beldarex.domain.isUnlicensedFontFile

fun FontResponse.isUnlicensed() = name.isUnlicensedFont() || meta.filename.isUnlicensedFontFile()

/**
 * A style without a font id counts as licensed.
 */
fun StyleJson.isUnlicensedFont() = fontId?.isUnlicensedFont() ?: false
