/*
 * Image effects for loads, mapped to Glide transformations in ImageLoaderImpl.
 */
package com.beldarex.data

enum class ImageLoaderTransformation {
        BLUR, CENTER_CROP, CIRCLE
}
