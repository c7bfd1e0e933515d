/*
 * Converts StoryboardUpdate to and from a JSON object, using one delegate adapter per property
 * type built once from the Moshi instance. fromJson accepts keys in any order and matches them by
 * index against the options list. It holds each value in a nullable local and builds the object
 * only after the closing brace, throwing on a null or missing required key. toJson writes all
 * twelve keys in a fixed order, handing null optional values to their adapters.
 */
package com.beldarex.data.api.entity.request

import com.squareup.moshi.`internal`.Util
import com.beldarex.data.api.entity.response.storyboard.AdditionalColorPalettes
import com.beldarex.data.api.entity.response.storyboard.AdditionalFonts
import com.beldarex.data.api.entity.response.storyboard.Branding
import com.beldarex.data.api.entity.response.storyboard.Scene
import com.beldarex.data.api.entity.response.storyboard.ScenesGroup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StoryboardUpdateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoryboardUpdate>() {
    /**
     * Indices follow this list's order, so 0 is "id" and 11 is "additional_fonts". The when
     * branches in fromJson rely on that order, so reordering or inserting a name here must be
     * mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id","orientation","sound_id","project_name","branding","video_session_id","theme_id","vs_hash","scenes","scenes_groups","additional_color_palettes","additional_fonts")
    /**
     * One String adapter serves all five required string fields. The last argument is only the
     * property name Moshi reports in errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")
    /**
     * Typed String? so a JSON null for project_name is stored as is instead of being rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "project_name")
    private val brandingAdapter: JsonAdapter<Branding> = moshi.adapter(Branding::class.java,
        emptySet(), "branding")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "theme_id")
    /**
     * Types.newParameterizedType gives Moshi the full List<Scene> type, so it returns a collection
     * adapter that delegates each element to the Scene adapter.
     */
    private val listOfSceneAdapter: JsonAdapter<List<Scene>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Scene::class.java), emptySet(),
            "scenes")
    private val nullableListOfScenesGroupAdapter: JsonAdapter<List<ScenesGroup>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ScenesGroup::class.java),
            emptySet(), "sceneGroups")
    private val nullableAdditionalColorPalettesAdapter: JsonAdapter<AdditionalColorPalettes?> =
        moshi.adapter(AdditionalColorPalettes::class.java, emptySet(), "additionalColorPalettes")
    private val nullableAdditionalFontsAdapter: JsonAdapter<AdditionalFonts?> = moshi.adapter(
        AdditionalFonts::class.java, emptySet(), "additionalFonts")

    /**
     * Reads exactly one JSON object starting at the reader's current position. For example,
     * {"id":"a","project_name":null, ...} sets id to "a" and leaves project_name null.
     */
    override fun fromJson(reader: JsonReader): StoryboardUpdate {
        var id: String? = null
        var orientation: String? = null
        var sound_id: String? = null
        var project_name: String? = null
        var branding: Branding? = null
        var video_session_id: String? = null
        var theme_id: Int? = null
        var vs_hash: String? = null
        var scenes: List<Scene>? = null
        var sceneGroups: List<ScenesGroup>? = null
        var additionalColorPalettes: AdditionalColorPalettes? = null
        var additionalFonts: AdditionalFonts? = null
        reader.beginObject()
        // A key that appears twice simply overwrites the earlier value, because each branch
        // assigns to its local.
        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 for any name not in the
            // list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be skipped to keep the reader aligned, so
                    // unknown fields are ignored rather than failing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails here at once, with the property
                // name and reader path in the error.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> orientation =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orientation",
                        "orientation", reader)
                2 -> sound_id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sound_id",
                        "sound_id", reader)
                // For optional keys, null and absence both end up as null, and nothing after this
                // distinguishes them.
                3 -> project_name = nullableStringAdapter.fromJson(reader)
                4 -> branding =
                    brandingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branding",
                        "branding", reader)
                5 -> video_session_id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video_session_id",
                        "video_session_id", reader)
                6 -> theme_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme_id",
                    "theme_id", reader)
                7 -> vs_hash =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vs_hash",
                        "vs_hash", reader)
                8 -> scenes =
                    listOfSceneAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scenes",
                        "scenes", reader)
                9 -> sceneGroups = nullableListOfScenesGroupAdapter.fromJson(reader)
                10 -> additionalColorPalettes =
                    nullableAdditionalColorPalettesAdapter.fromJson(reader)
                11 -> additionalFonts = nullableAdditionalFontsAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace so the reader is left positioned after this object.
        reader.endObject()
        // Required keys absent from the JSON are detected only here, after the whole object is
        // read. Checks run in constructor order, so the first missing property in that order is
        // the one reported.
        return StoryboardUpdate(id ?: throw Util.missingProperty("id", "id", reader),
            orientation ?: throw Util.missingProperty("orientation", "orientation", reader),
            sound_id ?: throw Util.missingProperty("sound_id", "sound_id", reader),
            project_name,
            branding ?: throw Util.missingProperty("branding", "branding", reader),
            video_session_id ?: throw Util.missingProperty("video_session_id", "video_session_id",
                reader),
            theme_id ?: throw Util.missingProperty("theme_id", "theme_id", reader),
            vs_hash ?: throw Util.missingProperty("vs_hash", "vs_hash", reader),
            scenes ?: throw Util.missingProperty("scenes", "scenes", reader),
            sceneGroups,
            additionalColorPalettes,
            additionalFonts)
    }

    /**
     * Writes a non-null value only; a null throws, and callers needing null support must wrap the
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: StoryboardUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("orientation")
        stringAdapter.toJson(writer, value_.orientation)
        writer.name("sound_id")
        stringAdapter.toJson(writer, value_.sound_id)
        writer.name("project_name")
        // For a null optional value, the writer's serializeNulls setting decides whether a JSON
        // null is written or the key is dropped.
        nullableStringAdapter.toJson(writer, value_.project_name)
        writer.name("branding")
        brandingAdapter.toJson(writer, value_.branding)
        writer.name("video_session_id")
        stringAdapter.toJson(writer, value_.video_session_id)
        writer.name("theme_id")
        intAdapter.toJson(writer, value_.theme_id)
        writer.name("vs_hash")
        stringAdapter.toJson(writer, value_.vs_hash)
        writer.name("scenes")
        listOfSceneAdapter.toJson(writer, value_.scenes)
        // Written under the JSON key "scenes_groups", matching options entry 9, so output read
        // back by fromJson fills sceneGroups.
        writer.name("scenes_groups")
        nullableListOfScenesGroupAdapter.toJson(writer, value_.sceneGroups)
        writer.name("additional_color_palettes")
        nullableAdditionalColorPalettesAdapter.toJson(writer, value_.additionalColorPalettes)
        writer.name("additional_fonts")
        nullableAdditionalFontsAdapter.toJson(writer, value_.additionalFonts)
        writer.endObject()
    }

    /**
     * The capacity of 38 matches the result exactly: 21 characters for "GeneratedJsonAdapter(", 16
     * for "StoryboardUpdate" and 1 for ")".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("StoryboardUpdate").append(")")
    }
}
