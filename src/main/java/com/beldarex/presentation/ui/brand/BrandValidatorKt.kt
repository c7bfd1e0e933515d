/*
 * Length check where null counts as empty and whitespace is trimmed first.
 */
@file:JvmName("BrandValidatorKt")

package com.beldarex.presentation.ui.brand

internal fun String?.isValid(minLength: Int): Boolean {
    return this.orEmpty().trim().length >= minLength
}
