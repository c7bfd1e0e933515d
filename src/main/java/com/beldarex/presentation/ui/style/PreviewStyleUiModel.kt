/*
 * Bundles a style's preview fields into one Parcelable value that can travel through an Android
 * Bundle or Intent.
 */
package com.beldarex.presentation.ui.style

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PreviewStyleUiModel(
    val id: Int,
    val thumb: String?,
    val video: String?,
    val title: String,
    val label: String,
    val slideThumb: String?,
    val packageType: String,
    val planType: String,
    val pay: Boolean,
) : Parcelable
