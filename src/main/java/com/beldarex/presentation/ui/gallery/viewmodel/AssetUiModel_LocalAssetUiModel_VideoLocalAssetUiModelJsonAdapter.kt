/*
 * Converts a video asset UI model to and from a JSON object with seventeen named fields, using
 * Moshi. fromJson matches each incoming name against the options table, decodes the value with the
 * adapter for its type into a local nullable slot, then checks that sixteen slots were filled
 * before calling the constructor. The order field is optional: when it is absent, the new object
 * keeps the order it was constructed with. toJson writes the same seventeen names in table order,
 * so its output can be read back with every field, order included. The four type adapters are
 * resolved once, at construction, and are shared by all fields and calls.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Holds no per-call state beyond the reader or writer passed in, so one instance can serve
 * repeated reads and writes.
 */
class AssetUiModel_LocalAssetUiModel_VideoLocalAssetUiModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel>() {

    /**
     * selectName returns the position of a name in this list, so the when branches in fromJson
     * depend on this exact order; for example, "width" is 4 and "order" is 16. Reordering or
     * inserting a name here requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "source", "path", "name",
        "width", "height", "creationDate", "modifiedDate", "latitude", "longitude", "size",
        "mimeType", "duration", "uuid", "origin", "bitrate", "order")


    /**
     * One adapter serves every String field (id, path, name, mimeType, uuid, origin). The trailing
     * name only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        setOf(), "id")

    /**
     * Looked up once from the supplied Moshi, so whatever Uri handling that instance provides
     * applies to every source value in both directions.
     */
    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, setOf(),
        "source")

    /**
     * Uses the primitive int type, shared by width, height, latitude, longitude, bitrate and
     * order.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        setOf(), "width")


    /**
     * Shared by creationDate, modifiedDate, size and duration, all of which are read as Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        setOf(), "creationDate")


    /**
     * Reads one JSON object in a single pass. A repeated name overwrites the earlier value, and a
     * JSON null for any known field fails at once with that field's name. Absence is only detected
     * after the object closes.
     */
    override fun fromJson(reader: JsonReader): AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel {
        var id: String? = null
        var source: Uri? = null
        var path: String? = null
        var name: String? = null
        var width: Int? = null
        var height: Int? = null
        var creationDate: Long? = null
        var modifiedDate: Long? = null
        var latitude: Int? = null
        var longitude: Int? = null
        var size: Long? = null
        var mimeType: String? = null
        var duration: Long? = null
        var uuid: String? = null
        var origin: String? = null
        var bitrate: Int? = null
        var order: Int? = null
        // The slots start as null, and null here means "not seen yet". The checks after endObject
        // rely on that meaning.
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name outside the table gets -1. Both the name and its whole value,
                    // including nested objects or arrays, are skipped so the reader stays aligned
                    // on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Throwing here, before the object ends, reports an explicit JSON null
                    // separately from a missing key, which is reported later by missingProperty.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                }
                1 -> {
                    source = uriAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader);
                    }
                }
                2 -> {
                    path = stringAdapter.fromJson(reader)
                    if (path == null) {
                        throw Util.unexpectedNull("path", "path", reader);
                    }
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader);
                    }
                }
                4 -> {
                    width = intAdapter.fromJson(reader)
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader);
                    }
                }
                5 -> {
                    height = intAdapter.fromJson(reader)
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader);
                    }
                }
                6 -> {
                    creationDate = longAdapter.fromJson(reader)
                    if (creationDate == null) {
                        throw Util.unexpectedNull("creationDate", "creationDate", reader);
                    }
                }
                7 -> {
                    modifiedDate = longAdapter.fromJson(reader)
                    if (modifiedDate == null) {
                        throw Util.unexpectedNull("modifiedDate", "modifiedDate", reader);
                    }
                }
                8 -> {
                    latitude = intAdapter.fromJson(reader)
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader);
                    }
                }
                9 -> {
                    longitude = intAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader);
                    }
                }
                10 -> {
                    size = longAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader);
                    }
                }
                11 -> {
                    mimeType = stringAdapter.fromJson(reader)
                    if (mimeType == null) {
                        throw Util.unexpectedNull("mimeType", "mimeType", reader);
                    }
                }
                12 -> {
                    duration = longAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader);
                    }
                }
                13 -> {
                    uuid = stringAdapter.fromJson(reader)
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader);
                    }
                }
                14 -> {
                    origin = stringAdapter.fromJson(reader)
                    if (origin == null) {
                        throw Util.unexpectedNull("origin", "origin", reader);
                    }
                }
                15 -> {
                    bitrate = intAdapter.fromJson(reader)
                    if (bitrate == null) {
                        throw Util.unexpectedNull("bitrate", "bitrate", reader);
                    }
                }
                16 -> {
                    order = intAdapter.fromJson(reader)
                    if (order == null) {
                        throw Util.unexpectedNull("order", "order", reader);
                    }
                }
            }
        }
        // Must come before the missing checks so that the reader has consumed the closing brace
        // when an error is raised.
        reader.endObject()
        // The checks run in table order, so the first missing field is the one reported. For
        // example, JSON lacking both "width" and "size" fails on width.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (source == null) {
            throw Util.missingProperty("source", "source", reader)
        }
        if (path == null) {
            throw Util.missingProperty("path", "path", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (width == null) {
            throw Util.missingProperty("width", "width", reader)
        }
        if (height == null) {
            throw Util.missingProperty("height", "height", reader)
        }
        if (creationDate == null) {
            throw Util.missingProperty("creationDate", "creationDate", reader)
        }
        if (modifiedDate == null) {
            throw Util.missingProperty("modifiedDate", "modifiedDate", reader)
        }
        if (latitude == null) {
            throw Util.missingProperty("latitude", "latitude", reader)
        }
        if (longitude == null) {
            throw Util.missingProperty("longitude", "longitude", reader)
        }
        if (size == null) {
            throw Util.missingProperty("size", "size", reader)
        }
        if (mimeType == null) {
            throw Util.missingProperty("mimeType", "mimeType", reader)
        }
        if (duration == null) {
            throw Util.missingProperty("duration", "duration", reader)
        }
        if (uuid == null) {
            throw Util.missingProperty("uuid", "uuid", reader)
        }
        if (origin == null) {
            throw Util.missingProperty("origin", "origin", reader)
        }
        // The checks stop at bitrate. A missing order is allowed and handled after construction.
        if (bitrate == null) {
            throw Util.missingProperty("bitrate", "bitrate", reader)
        }
        // The constructor takes sixteen arguments; order is not one of them and is set on the
        // built object instead.
        val videoLocalAssetUiModel = AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel(id, source, path,
            name, width, height, creationDate, modifiedDate, latitude, longitude, size, mimeType,
            duration, uuid, origin, bitrate).apply {
            // With order still null (key absent), the Elvis operator assigns the property its own
            // current value, leaving the constructed order unchanged. With "order": 3, the
            // property becomes 3.
            this.order = order ?: this.order
        }
        return videoLocalAssetUiModel
    }

    /**
     * Writes every field, including order, so a value passed through toJson and then fromJson
     * keeps all seventeen properties.
     */
    override fun toJson(writer: JsonWriter, value: AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel?) {
        // A null model is rejected rather than written as JSON null. Callers that need null
        // support must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table. Readers here do not depend on
        // key order, since fromJson matches by name.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("source")
        uriAdapter.toJson(writer, value.source)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("creationDate")
        longAdapter.toJson(writer, value.creationDate)
        writer.name("modifiedDate")
        longAdapter.toJson(writer, value.modifiedDate)
        writer.name("latitude")
        intAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        intAdapter.toJson(writer, value.longitude)
        writer.name("size")
        longAdapter.toJson(writer, value.size)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value.mimeType)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("origin")
        stringAdapter.toJson(writer, value.origin)
        writer.name("bitrate")
        intAdapter.toJson(writer, value.bitrate)
        writer.name("order")
        intAdapter.toJson(writer, value.order)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 75 equals the length of the label, so the builder never has to grow.
        return buildString(75) { append("GeneratedJsonAdapter(AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel)") }
    }
}
