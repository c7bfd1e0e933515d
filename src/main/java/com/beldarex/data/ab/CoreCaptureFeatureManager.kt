/*
 * Feature switch for showing captures in the gallery, off by default.
 */
package com.beldarex.data.ab

interface CoreCaptureFeatureManager {
    fun showCaptureInGallery(): Boolean = false
}
