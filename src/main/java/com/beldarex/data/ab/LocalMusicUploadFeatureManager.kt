/*
 * Gates local music uploading and its terms: reports availability and whether to show the terms,
 * records agreement, and opens a terms page from a fragment.
 */
package com.beldarex.data.ab

import androidx.fragment.app.Fragment

interface LocalMusicUploadFeatureManager {

    val termsUrl: String

    suspend fun isLocalUploadingAvailable(): Boolean
    suspend fun shouldShowTermsDialog(): Boolean
    suspend fun onTermsAgreed()
    fun onOpenTerms(fragment: Fragment, url: String)
}
