/*
 * Room type converter that stores a String-to-Color map as JSON text and parses it back, with both
 * directions sharing one lazily built Moshi adapter.
 */
package com.beldarex.data.dao.converter

import androidx.room.TypeConverter
import com.beldarex.data.api.entity.response.storyboard.Color
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ColorPalettesConverter {

    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }

    private fun getJsonAdapter(): JsonAdapter<Map<String, Color>> {
        // Passing the String and Color arguments explicitly lets Moshi decode the map's values as
        // Color despite erasure.
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Color::class.java)
        return moshi.adapter(type)
    }

    private val adapter: JsonAdapter<Map<String, Color>> by lazy { getJsonAdapter() }

    // Serialization failures yield null instead of propagating.
    @TypeConverter
    fun listToString(someObjects: Map<String, Color>): String? {
        return try {
            adapter.toJson(someObjects)
        } catch (e: Throwable) {
            null
        }
    }

    @TypeConverter
    fun stringToList(data: String?): Map<String, Color>? {
        return try {
            // A null column becomes an empty string, which Moshi cannot parse, so the catch
            // returns null.
            adapter.fromJson(data ?: "")
        } catch (e: Throwable) {
            null
        }
    }


}
