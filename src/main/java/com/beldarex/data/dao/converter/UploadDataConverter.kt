/*
 * Room type converter turning a list of UploadData into a JSON string and back, with a single
 * Moshi adapter built lazily and null returned on any thrown failure.
 */
package com.beldarex.data.dao.converter

import androidx.room.TypeConverter
import com.beldarex.data.dao.entity.UploadData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UploadDataConverter {

    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }

    private fun getJsonAdapter(): JsonAdapter<List<UploadData>> {
        // The element type argument survives erasure only through this parameterized type.
        val type = Types.newParameterizedType(List::class.java, UploadData::class.java)
        return moshi.adapter(type)
    }

    private val adapter: JsonAdapter<List<UploadData>> by lazy { getJsonAdapter() }


    // Serialization failures yield null instead of propagating.
    @TypeConverter
    fun listToString(someObjects: List<UploadData>): String? {
        return try {
            adapter.toJson(someObjects)
        } catch (e: Throwable) {
            null
        }
    }

    @TypeConverter
    fun stringToList(data: String?): List<UploadData>? {
        return try {
            // Null input becomes empty text, fails to parse, and is reported as null.
            adapter.fromJson(data ?: "")
        } catch (e: Throwable) {
            null
        }
    }
}
