package com.valrebex.create.presentation.pts.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Adapter item for a Facebook distribution option, holding its selection state.
 */
@Parcelize
data class FbDistributionAdapterItem(val id: String, val name: String, var selected: Boolean) : Parcelable
