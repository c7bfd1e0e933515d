/*
 * Contract supplying gallery setup: a Google server id, the screens to show, and two suspending
 * checks.
 */
package com.beldarex.presentation.util

import com.beldarex.presentation.ui.gallery.GalleryScreen

interface GalleryDataProvider {
    fun provideGoogleServerId(): String
    fun provideGalleryScreens(): List<GalleryScreen>
    suspend fun hasMediaLibrary(): Boolean
    suspend fun showSourceFilterForRecent(): Boolean
}
