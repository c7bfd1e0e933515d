/*
 * Carries the gallery config between navigation destinations as one Parcelable stored under
 * "KEY_CONFIG", with toBundle and fromBundle as inverses.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.beldarex.presentation.ui.gallery.GalleryConfig

data class EditorGalleryNavArgs(
    val config: GalleryConfig
) : NavArgs {

    fun toBundle() = bundleOf(
        "KEY_CONFIG" to config
    )

    companion object {

        @Suppress("EXTENSION_SHADOWED_BY_MEMBER")
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditorGalleryNavArgs {
            // Throws NullPointerException when the bundle holds no config under that key.
            return EditorGalleryNavArgs(
                config = bundle.getParcelable("KEY_CONFIG")!!
            )
        }
    }
}
