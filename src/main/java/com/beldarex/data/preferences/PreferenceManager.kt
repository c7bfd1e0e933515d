/*
 * Wraps one private SharedPreferences file, named by the subclass, with typed reads and writes,
 * and lets each subclass list which keys clear() removes.
 */
package com.beldarex.data.preferences

import android.content.Context
import android.content.SharedPreferences

abstract class PreferenceManager(
    private val preferencesName: String,
    context: Context
) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    /**
     * Unset keys read as true unless the caller passes another default.
     */
    fun getBoolean(key: String, defaultValue: Boolean = true): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    /**
     * apply() writes in the background and reports nothing, unlike saveString, which commits
     * synchronously and returns whether the write succeeded.
     */
    fun saveBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun saveString(key: String, value: String): Boolean {
        return sharedPreferences.edit().putString(key, value).commit()
    }

    fun getString(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    /**
     * Removes only the subclass's listed keys in one editor and commits synchronously; all other
     * keys remain.
     */
    open fun clear() {
        with(sharedPreferences.edit()) {
            getKeysToClear().forEach {
                remove(it)
            }
            commit()
        }
    }

    abstract fun getKeysToClear(): List<String>
}
