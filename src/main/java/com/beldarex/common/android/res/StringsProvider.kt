/*
 * Abstracts lookup of string resources, with or without format arguments.
 */
package com.beldarex.common.android.res

import androidx.annotation.StringRes

interface StringsProvider {

    fun getString(@StringRes id: Int): String
    fun getString(@StringRes id: Int, vararg args: Any): String
}
