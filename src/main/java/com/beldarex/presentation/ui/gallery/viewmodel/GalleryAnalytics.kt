package com.beldarex.presentation.ui.gallery.viewmodel

interface GalleryAnalytics {

    /**
     * via defaults to null, but vsid has no default and must always be passed, even when it is
     * null.
     */
    fun logViewGalleryScreenAnalytics(via: String? = null, vsid: String?)

}
