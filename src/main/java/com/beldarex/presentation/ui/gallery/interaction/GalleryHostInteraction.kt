/*
 * Gallery-host hooks with no-op defaults: the assets bottom bar is allowed by default, and
 * duration or tab changes are ignored unless overridden.
 */
package com.beldarex.presentation.ui.gallery.interaction

import com.beldarex.presentation.ui.gallery.viewmodel.EstimatedDuration
import com.google.android.material.tabs.TabLayout

interface GalleryHostInteraction : ScreenInteraction<GalleryHostScope> {

    val isAssetsBottomBarCanBeShown: Boolean get() = true

    fun onEstimatedDurationChanged(scope: GalleryHostScope, model: EstimatedDuration) {}

    fun onSelectedTabChanged(tab: TabLayout.Tab) {}
}
