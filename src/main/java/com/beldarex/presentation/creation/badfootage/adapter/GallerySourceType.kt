/*
 * Lists the kinds of media source; the adapter maps each to a label.
 */
package com.beldarex.presentation.creation.badfootage.adapter

enum class GallerySourceType {
    Local, GooglePhoto, Recent, Stock, Vimeo
}
