/*
 * Splits a nullable string on commas; null or blank input gives an empty list.
 */
package com.beldarex.common.extention

fun String?.splitWithCommaOrNull() = this?.takeIf { it.isNotBlank() }?.split(",") ?: listOf()
