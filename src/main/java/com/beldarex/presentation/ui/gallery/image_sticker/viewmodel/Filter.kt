/*
 * Serializable filter with an id, a category and a title.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.viewmodel

import java.io.Serializable

data class Filter(
    val id: Int,
    val categoryId: String,
    val title: String
) : Serializable
