/*
 * Remembers a name for each template vsid in a private preferences file, using the vsid itself as
 * the key.
 */
package com.beldarex.data.repository

import android.annotation.SuppressLint
import android.content.Context
import com.beldarex.domain.repository.DuplicatedTemplatesRepository

internal class DuplicatedTemplatesRepositoryImpl(context: Context) :
    DuplicatedTemplatesRepository {

    private val prefs = context.getSharedPreferences("TEMPLATES_DUPLICATE", Context.MODE_PRIVATE)

    /**
     * A null vsid returns null without reading preferences.
     */
    override fun getTemplateNameBy(vsid: String?): String? {
        return vsid?.let { prefs.getString(it, null) }
    }

    @SuppressLint("ApplySharedPref")
    override fun saveTemplateWith(name: String, vsid: String) {
        // Saving again for the same vsid replaces the earlier name.
        prefs.edit().putString(vsid, name).apply()
    }
}
