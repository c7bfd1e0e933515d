/*
 * Navigation action that pairs an action id with a gallery config and builds its arguments through
 * EditorGalleryNavArgs, so the key always matches what fromBundle reads.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.beldarex.presentation.ui.gallery.GalleryConfig

data class EditorGalleryNavDirection(
    override val actionId: Int,
    val config: GalleryConfig
) : NavDirections {

    override val arguments: Bundle
        get() = EditorGalleryNavArgs(config).toBundle()
}
