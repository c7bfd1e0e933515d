/*
 * Room type converter that stores a CompositionLayersSafe object as JSON text through one lazily
 * created Moshi adapter, returning null whenever encoding or decoding throws.
 */
package com.beldarex.data.dao.converter

import androidx.room.TypeConverter
import com.beldarex.data.dao.entity.CompositionLayersSafe
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class CompositionLayersConverter {

    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }

    private val adapter: JsonAdapter<CompositionLayersSafe> by lazy { moshi.adapter(CompositionLayersSafe::class.java) }

    // Parsing failures yield null instead of propagating.
    @TypeConverter
    fun convert(data: String?): CompositionLayersSafe? {
        return try {
            // Null or empty column text fails to parse, and the catch turns that into null.
            adapter.fromJson(data ?: "")
        } catch (e: Throwable) {
            null
        }
    }

    @TypeConverter
    fun convert(source: CompositionLayersSafe?): String? {
        return try {
            adapter.toJson(source)
        } catch (e: Throwable) {
            null
        }
    }

}
