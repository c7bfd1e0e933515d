/*
 * Converts a storyboard JSON object to and from Storyboard with Moshi. Each nested value (sound,
 * branding, sources, theme, scenes, scene groups) goes to an adapter fetched from the Moshi
 * instance when this adapter is built. One adapter per value type is shared by every property of
 * that type; for example, stringAdapter serves id, process_state and video_session_id. fromJson
 * collects values into locals while scanning keys, then constructs Storyboard, and it fails if any
 * of the nine required keys is absent. toJson emits all thirteen keys in one fixed order.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StoryboardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Storyboard>() {
    /**
     * The positions here are the branch numbers in fromJson. The key scenes_groups maps to the
     * sceneGroups property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "orientation", "sound", "project_name", "process_state", "branding", "video_session_id", "sources", "theme_id", "theme", "vs_hash", "scenes", "scenes_groups")
    /**
     * Every adapter is requested in the constructor, so Moshi must already be able to handle
     * Sound, Branding, Source, Theme, Scene and ScenesGroup, or construction fails. The trailing
     * string only labels the property in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "orientation")
    private val soundAdapter: JsonAdapter<Sound> = moshi.adapter<Sound>(Sound::class.java, emptySet(),
        "sound")
    private val brandingAdapter: JsonAdapter<Branding> = moshi.adapter<Branding>(Branding::class.java, emptySet(),
        "branding")
    private val listOfSourceAdapter: JsonAdapter<List<Source>> = moshi.adapter<List<Source>>(
        Types.newParameterizedType(List::class.java, Source::class.java), emptySet(), "sources")
    /**
     * Int::class.java gives the primitive int adapter, so theme_id cannot be null, and a JSON null
     * there ends in a JsonDataException.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "theme_id")
    private val themeAdapter: JsonAdapter<Theme> = moshi.adapter<Theme>(Theme::class.java, emptySet(),
        "theme")
    private val listOfSceneAdapter: JsonAdapter<List<Scene>> = moshi.adapter<List<Scene>>(
        Types.newParameterizedType(List::class.java, Scene::class.java), emptySet(), "scenes")
    private val nullableListOfScenesGroupAdapter: JsonAdapter<List<ScenesGroup>?> = moshi.adapter<List<ScenesGroup>?>(
        Types.newParameterizedType(List::class.java, ScenesGroup::class.java), emptySet(), "sceneGroups")
    override fun fromJson(reader: JsonReader): Storyboard {
        var id: String? = null
        var orientation: String? = null
        var sound: Sound? = null
        var project_name: String? = null
        var process_state: String? = null
        var branding: Branding? = null
        var video_session_id: String? = null
        var sources: List<Source>? = null
        var theme_id: Int? = null
        var theme: Theme? = null
        var vs_hash: String? = null
        var scenes: List<Scene>? = null
        var sceneGroups: List<ScenesGroup>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped together with their value. Required keys that arrive
            // as JSON null fail at once. Only orientation, project_name, vs_hash and scenes_groups
            // accept null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> orientation = nullableStringAdapter.fromJson(reader)
                2 -> sound = soundAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sound", "sound", reader)
                3 -> project_name = nullableStringAdapter.fromJson(reader)
                4 -> process_state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("process_state", "process_state", reader)
                5 -> branding = brandingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branding", "branding", reader)
                6 -> video_session_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video_session_id", "video_session_id", reader)
                7 -> sources = listOfSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sources", "sources", reader)
                8 -> theme_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme_id", "theme_id", reader)
                9 -> theme = themeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme", "theme", reader)
                10 -> vs_hash = nullableStringAdapter.fromJson(reader)
                11 -> scenes = listOfSceneAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scenes", "scenes", reader)
                12 -> sceneGroups = nullableListOfScenesGroupAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The missing-key checks run after endObject in argument order, so {"id": "a"} alone
        // reports sound as the first missing property. The JSON key vs_hash goes into the
        // constructor parameter _vs_hash.
        return Storyboard(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                orientation = orientation,
                sound = sound ?: throw Util.missingProperty("sound", "sound", reader),
                project_name = project_name,
                process_state = process_state ?: throw Util.missingProperty("process_state", "process_state", reader),
                branding = branding ?: throw Util.missingProperty("branding", "branding", reader),
                video_session_id = video_session_id ?: throw Util.missingProperty("video_session_id", "video_session_id", reader),
                sources = sources ?: throw Util.missingProperty("sources", "sources", reader),
                theme_id = theme_id ?: throw Util.missingProperty("theme_id", "theme_id", reader),
                theme = theme ?: throw Util.missingProperty("theme", "theme", reader),
                _vs_hash = vs_hash,
                scenes = scenes ?: throw Util.missingProperty("scenes", "scenes", reader),
                sceneGroups = sceneGroups
        )
    }

    override fun toJson(writer: JsonWriter, value_: Storyboard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options. Null values of orientation, project_name,
        // vs_hash or sceneGroups are dropped by the writer unless it serializes nulls.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("orientation")
        nullableStringAdapter.toJson(writer, value_.orientation)
        writer.name("sound")
        soundAdapter.toJson(writer, value_.sound)
        writer.name("project_name")
        nullableStringAdapter.toJson(writer, value_.project_name)
        writer.name("process_state")
        stringAdapter.toJson(writer, value_.process_state)
        writer.name("branding")
        brandingAdapter.toJson(writer, value_.branding)
        writer.name("video_session_id")
        stringAdapter.toJson(writer, value_.video_session_id)
        writer.name("sources")
        listOfSourceAdapter.toJson(writer, value_.sources)
        writer.name("theme_id")
        intAdapter.toJson(writer, value_.theme_id)
        writer.name("theme")
        themeAdapter.toJson(writer, value_.theme)
        writer.name("vs_hash")
        // Reads the _vs_hash property back out under the JSON name vs_hash, mirroring fromJson.
        nullableStringAdapter.toJson(writer, value_._vs_hash)
        writer.name("scenes")
        listOfSceneAdapter.toJson(writer, value_.scenes)
        writer.name("scenes_groups")
        nullableListOfScenesGroupAdapter.toJson(writer, value_.sceneGroups)
        writer.endObject()
    }

    /**
     * Returns a fixed label that names this adapter's target type, shown whenever the adapter is
     * printed.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Storyboard").append(')')
    }
}
