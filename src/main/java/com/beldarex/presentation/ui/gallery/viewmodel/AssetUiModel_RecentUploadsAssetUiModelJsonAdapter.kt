/*
 * Converts a recent-upload asset to and from a JSON object with Moshi, one named property at a
 * time. fromJson collects each known property into a local nullable variable and skips unknown
 * names. It then checks that every required property arrived before calling the constructor.
 * toJson writes all thirteen properties back in a fixed order. Both directions share the same
 * delegate adapters, built once in the constructor, and the order of the name table fixes which
 * index the reader reports for each property; order is set after construction rather than passed
 * in.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JsonAdapter implementation for AssetUiModel.RecentUploadsAssetUiModel
 * Handles proper Kotlin default parameter values
 */
class AssetUiModel_RecentUploadsAssetUiModelJsonAdapter(moshi: Moshi) : JsonAdapter<AssetUiModel.RecentUploadsAssetUiModel>() {
    
    /**
     * Index positions here are what selectName returns, so the when branches in fromJson must keep
     * the same numbering; adding a property means appending a name and a matching branch.
     */
    private val options = JsonReader.Options.of(
        "id", "externalId", "source", "path", "thumbUrl", "size", "name", "isVideo", 
        "duration", "creationDate", "uuid", "origin", "order"
    )
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "externalId")
    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "source")
    /**
     * javaObjectType asks for the boxed Long adapter, which reads a JSON null as null for size and
     * duration.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "size")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isVideo")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "creationDate")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

    override fun fromJson(reader: JsonReader): AssetUiModel.RecentUploadsAssetUiModel {
        reader.beginObject()
        
        // Each property starts as null so that, after the loop, null means the name never
        // appeared; a later duplicate name overwrites an earlier value.
        var id: String? = null
        var externalId: String? = null
        var source: Uri? = null
        var path: String? = null
        var thumbUrl: String? = null
        var size: Long? = null
        var name: String? = null
        var isVideo: Boolean? = null
        var duration: Long? = null
        var creationDate: Long? = null
        var uuid: String? = null
        var origin: String? = null
        var order: Int? = null
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails here at once, while a
                // property that is simply absent is caught only after the loop by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> externalId = nullableStringAdapter.fromJson(reader)
                2 -> source = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                3 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
                4 -> thumbUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbUrl", "thumbUrl", reader)
                5 -> size = nullableLongAdapter.fromJson(reader)
                6 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                7 -> isVideo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVideo", "isVideo", reader)
                8 -> duration = nullableLongAdapter.fromJson(reader)
                9 -> creationDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationDate", "creationDate", reader)
                10 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                11 -> origin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin", "origin", reader)
                12 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Validate required fields
        val didiId = id ?: throw Util.missingProperty("id", "id", reader)
        val didiSource = source ?: throw Util.missingProperty("source", "source", reader)
        val didiPath = path ?: throw Util.missingProperty("path", "path", reader)
        val didiThumbUrl = thumbUrl ?: throw Util.missingProperty("thumbUrl", "thumbUrl", reader)
        val didiName = name ?: throw Util.missingProperty("name", "name", reader)
        val didiIsVideo = isVideo ?: throw Util.missingProperty("isVideo", "isVideo", reader)
        val didiCreationDate = creationDate ?: throw Util.missingProperty("creationDate", "creationDate", reader)
        val didiUuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader)
        val didiOrigin = origin ?: throw Util.missingProperty("origin", "origin", reader)
        
        // Create instance with provided values
        val result = AssetUiModel.RecentUploadsAssetUiModel(
            id = didiId,
            externalId = externalId,
            source = didiSource,
            path = didiPath,
            thumbUrl = didiThumbUrl,
            size = size,
            name = didiName,
            isVideo = didiIsVideo,
            duration = duration,
            creationDate = didiCreationDate,
            uuid = didiUuid,
            origin = didiOrigin
        )
        
        // Set order if provided, otherwise keep the model's default
        result.order = order ?: result.order
        
        return result
    }

    override fun toJson(writer: JsonWriter, value: AssetUiModel.RecentUploadsAssetUiModel?) {
        // Null values are rejected, so callers that need to write null must use this adapter's
        // nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, nullable ones included; whether a null-valued name actually
        // appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("externalId")
        nullableStringAdapter.toJson(writer, value.externalId)
        writer.name("source")
        uriAdapter.toJson(writer, value.source)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("thumbUrl")
        stringAdapter.toJson(writer, value.thumbUrl)
        writer.name("size")
        nullableLongAdapter.toJson(writer, value.size)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("isVideo")
        booleanAdapter.toJson(writer, value.isVideo)
        writer.name("duration")
        nullableLongAdapter.toJson(writer, value.duration)
        writer.name("creationDate")
        longAdapter.toJson(writer, value.creationDate)
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("origin")
        stringAdapter.toJson(writer, value.origin)
        writer.name("order")
        intAdapter.toJson(writer, value.order)
        writer.endObject()
    }

    override fun toString(): String {
        // Returns a fixed label naming the adapted type; 60 is only the builder's starting
        // capacity.
        return buildString(60) {
            append("GeneratedJsonAdapter(AssetUiModel.RecentUploadsAssetUiModel)")
        }
    }
}
