/*
 * Resolves string resources through the given Android context, so code that depends only on the
 * provider interface needs no context of its own.
 */
package com.beldarex.common.android.res

import android.content.Context
import androidx.annotation.StringRes

class StringProviderImpl(private val context: Context) : StringsProvider {

    override fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }

    override fun getString(@StringRes id: Int, vararg args: Any): String {
        return context.getString(id, *args)
    }
}
