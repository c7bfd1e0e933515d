/*
 * Gives any Context a DensityScope, built on each access, for dp and sp conversion.
 */
@file:JvmName("DimensionUtilsKt")

package com.beldarex.presentation.ui.timeline.v2.common

import android.content.Context

inline val Context.densityScope get() = DensityScope(resources)
