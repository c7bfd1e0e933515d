/*
 * Parcelable holder for a shared gallery file's optional display name and byte size.
 */
package com.beldarex.presentation.ui.creation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocalGallerySharedItem(
    val displayName: String?,
    val fileSize: Long?
) : Parcelable
