/*
 * Parcelable arguments that carry a nullable vsid and a list of shared local gallery items.
 */
package com.beldarex.presentation.ui.creation.config

import android.os.Parcelable
import com.beldarex.presentation.ui.creation.model.LocalGallerySharedItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreationEntryConfig(
    val vsid: String?,
    val sharedMediaIdList: List<LocalGallerySharedItem>
) : Parcelable
