/*
 * Lowercases with the default locale and turns each run of whitespace into one underscore.
 */
@file:JvmName("ImageStickerGalleryAnalyticsKt")

package com.beldarex.presentation.ui.gallery.image_sticker.viewmodel

import java.util.Locale

internal fun String.normalizeCategoryName(): String =
    this.lowercase(Locale.getDefault()).replace("\\s+".toRegex(), "_")
