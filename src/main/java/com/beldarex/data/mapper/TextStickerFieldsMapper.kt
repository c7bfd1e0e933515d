package com.beldarex.data.mapper

import com.beldarex.data.api.entity.response.storyboard.TextStyleElement
import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.domain.model.storyboard.replaceQuotes
import com.beldarex.domain.model.storyboard.replaceSpecialChars

/**
 * Each line is validated on its own, so a highlight pair split across a newline is not merged.
 */
fun TextStyleElementModel.domainToRawText(): List<String> = text.split("\n")
    .map { it.validateTextStyleElementText() }

/**
 * Only quotes are replaced here; highlight tags and special characters are kept as they are.
 */
fun TextStyleElement.rawToSafeText(): List<String> = text.map { it.replaceQuotes() }

/**
 * A null receiver yields an empty string.
 */
fun String?.removeTags(): String =
    this?.replace("<highlight>", "")
        ?.replace("</highlight>", "") ?: ""

/**
 * "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
 */
fun String.replaceEscCharacters(): String = replace("&lt;", "<")
    .replace("&gt;", ">")
    .replace("&amp;", "&")

/**
 * Replace quotes, merge adjacent highlight tags and replace special characters
 *
 * @receiver String with tags
 * @return Clear string
 */
fun String.validateTextStyleElementText(): String =
    replaceQuotes().replace("</highlight><highlight>", "").replaceSpecialChars()
