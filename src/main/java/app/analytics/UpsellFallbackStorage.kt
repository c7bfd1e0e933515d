/*
 * Wraps a private SharedPreferences file named "UpsellFallbackStorage". It implements
 * SharedPreferences by passing every read, edit and listener call to that file, and saveJson adds
 * a bulk write of string pairs, as used by UpsellResponseInterceptor.
 */
package app.analytics

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Fallback storage for upsell responses, backed by [SharedPreferences].
 */
class UpsellFallbackStorage(context: Application) : SharedPreferences {

  /**
   * Opened once at construction; on Android, every instance that uses this name shares the same
   * underlying preferences.
   */
  val delegate: SharedPreferences = context.getSharedPreferences(
    "UpsellFallbackStorage",
    Context.MODE_PRIVATE
  )

  /**
   * Puts every pair into one editor so they are committed together, overwriting existing keys.
   * commit() writes synchronously and returns whether the write to disk succeeded.
   */
  fun saveJson(json: Map<String, String>): Boolean {
    val editor = edit()
    for ((key, value) in json)
      editor.putString(key, value)
    return editor.commit()
  }

  override fun edit(): SharedPreferences.Editor = delegate.edit()

  override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
    delegate.unregisterOnSharedPreferenceChangeListener(listener)

  override fun getInt(key: String, defValue: Int): Int = delegate.getInt(key, defValue)

  override fun getLong(key: String, defValue: Long): Long = delegate.getLong(key, defValue)

  override fun getBoolean(key: String, defValue: Boolean): Boolean = delegate.getBoolean(key, defValue)

  override fun getAll(): MutableMap<String, *> = delegate.all

  override fun getStringSet(
    key: String,
    defValues: MutableSet<String>?
  ): MutableSet<String>? = delegate.getStringSet(key, defValues)

  override fun contains(key: String): Boolean = delegate.contains(key)

  override fun getFloat(key: String, defValue: Float): Float = delegate.getFloat(key, defValue)

  override fun getString(key: String, defValue: String?): String? = delegate.getString(key, defValue)

  override fun registerOnSharedPreferenceChangeListener(
    listener: SharedPreferences.OnSharedPreferenceChangeListener
  ) = delegate.registerOnSharedPreferenceChangeListener(listener)
}
