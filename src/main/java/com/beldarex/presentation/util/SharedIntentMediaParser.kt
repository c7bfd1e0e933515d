/*
 * Turns an incoming shared Intent into a list of LocalGallerySharedItem entries.
 */
package com.beldarex.presentation.util

import android.content.Intent
import com.beldarex.presentation.ui.creation.model.LocalGallerySharedItem

interface SharedIntentMediaParser {
    fun getSharedMediaIds(intent: Intent): List<LocalGallerySharedItem>
}
