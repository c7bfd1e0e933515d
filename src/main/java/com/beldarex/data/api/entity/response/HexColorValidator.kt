/*
 * Checks whether a string is exactly six hex digits, optionally prefixed by '#'.
 */
package com.beldarex.data.api.entity.response

import java.util.regex.Pattern

private val PATTERN = Pattern.compile(HEX_PATTERN)

fun String.isValidateHexColor() = PATTERN.matcher(this).matches()

private const val HEX_PATTERN = "^#?([A-Fa-f0-9]{6})$"
