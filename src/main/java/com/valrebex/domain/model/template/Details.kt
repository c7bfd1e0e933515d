/*
 * Holds a title, subtitle and text as one value that can be passed through a Parcel.
 */
package com.valrebex.domain.model.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Details(
    val title: String,
    val subtitle: String,
    val text: String,
) : Parcelable
