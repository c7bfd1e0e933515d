/*
 * Gives a style preview overridable hooks for purchase results, upgrade clicks and package-label
 * display, and each default does nothing or returns false.
 */
package com.beldarex.presentation.ui.style

import android.content.Intent

interface StylePreviewInteraction {

    fun onStylePurchased(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    fun onUpgradeButtonClicked(scope: StylePreviewScope, style: PreviewStyleUiModel) = Unit

    val shouldAlwaysShowStylePackageLabel: Boolean
        get() = false
}
