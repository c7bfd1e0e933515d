package com.valrebex.create.presentation.pts.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Adapter item for a checked list, holding its selection and enabled state.
 */
@Parcelize
data class CheckedListAdapterItem(
    val id: String?,
    val name: String,
    var selected: Boolean = false,
    var enabled: Boolean = true
) : Parcelable
