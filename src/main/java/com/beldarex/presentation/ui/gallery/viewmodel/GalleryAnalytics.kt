/*
 * Declares the gallery screen's analytics events, with one method per user action or screen view;
 * most of them take a nullable or required vsid value.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

interface GalleryAnalytics {

    /**
     * via defaults to null, so callers may pass only vsid by name.
     */
    fun logViewGalleryScreenAnalytics(via: String? = null, vsid: String?)

    fun logAnalytics(eventName: String, properties: Map<String, String?>)

    fun logViewNotificationAnalytics(vsid: String?)

    fun logMinimizeStoryboard()

    fun logExpandStoryboard()

    fun logClickToOpenStoryboard(vsid: String?, images: Int)

    fun logClickNextOnCreationFlow(vsid: String?)

    fun logClickToCancelCreationFlow(vsid: String?)

    fun logClickToCloseStoryBoard(vsid: String?)

    fun logClickNotificationAnalytics(vsid: String?)

    fun logToolbarNextActionAnalytics(itemCount: Int)

    fun logMediaSelectedAnalytics(asset: AssetUiModel, vsid: String)

    fun logMediaUnselectedAnalytics(asset: AssetUiModel, vsid: String)

    fun logShareMediaError(vsid: String?)
}
