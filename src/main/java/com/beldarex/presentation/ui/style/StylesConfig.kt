/*
 * Carries the options a styles screen is opened with as a Parcelable value, and every field has a
 * default.
 */
package com.beldarex.presentation.ui.style

import android.os.Parcelable

import androidx.annotation.StringRes

import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.presentation.R

import kotlinx.parcelize.Parcelize

@Parcelize
data class StylesConfig(
    val selectedStyle: Int = -1,
    val stylePreviewId: Int = -1,
    val styleCategory: String = "",
    val isDeepLinkIdProvided: Boolean = false,
    val vsid: String? = null,
    val showPickers: Boolean = false,
    val updateStoryboardParams: Boolean = true,
    @StringRes val buttonTitle: Int = R.string.core_done_button,
    val analyticsFlowType: AnalyticsFlowType = AnalyticsFlowType.WIZARD,
) : Parcelable
