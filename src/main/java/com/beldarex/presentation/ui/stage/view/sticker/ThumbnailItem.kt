/*
 * Immutable value pairing a video hash and URL with a float ms.
 */
package com.beldarex.presentation.ui.stage.view.sticker

data class ThumbnailItem(val videoHash: String, val url: String, val ms: Float)
