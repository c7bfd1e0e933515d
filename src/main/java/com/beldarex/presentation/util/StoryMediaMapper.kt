/*
 * Converts a StoryMedia to a BadFootageMediaSource by first converting it to its media-item form.
 */
package com.beldarex.presentation.util

import com.beldarex.domain.model.StoryMedia
import com.beldarex.presentation.creation.badfootage.model.BadFootageMediaSource
import com.beldarex.presentation.creation.badfootage.model.toBadFootageMediaSource
import com.beldarex.presentation.ui.creation.model.toMediaItem

fun StoryMedia.toBadFootageMediaSource(): BadFootageMediaSource =
    toMediaItem().toBadFootageMediaSource()
