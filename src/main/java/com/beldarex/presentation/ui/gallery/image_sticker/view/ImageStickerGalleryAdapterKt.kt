/*
 * Layout resource ids serve as the adapter's view types, so each kind of row gets a distinct,
 * inflatable type.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.view

import com.beldarex.presentation.R

internal val VIEW_TYPE_CATEGORY = R.layout.item_image_sticker_gallery_category

internal val VIEW_TYPE_LIST = R.layout.item_image_sticker_gallery_list

internal val VIEW_TYPE_STICKER = R.layout.item_image_sticker_gallery_sticker
