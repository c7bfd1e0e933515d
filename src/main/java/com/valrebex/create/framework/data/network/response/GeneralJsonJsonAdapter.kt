/*
 * Converts GeneralJson to and from a JSON object with eight keys, handing each value to an adapter
 * that is taken from the Moshi instance at construction. fromJson matches keys by their index in
 * the Options table, stores each value in a local and skips unknown keys. Once the object closes,
 * it builds GeneralJson. Six of the keys are required, while screen_resources and
 * empty_editor_template_id may stay null. toJson writes all eight keys in one fixed order and
 * refuses a null GeneralJson. Nested objects such as plans_names and session_limit are read and
 * written entirely by their own adapters.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** JsonAdapter for [GeneralJson]**/
@Suppress("NAME_SHADOWING")
public class GeneralJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GeneralJson>() {
    /**
     * Index order here drives the when in fromJson, from plans_names at 0 to
     * empty_editor_template_id at 7, so inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("plans_names", "transcoding_v2", "client_feature_flags", "ab", "session_limit", "screen_resources", "create_movie", "empty_editor_template_id")

    private val plansNamesJsonAdapter: JsonAdapter<PlansNamesJson> = moshi.adapter(PlansNamesJson::class.java, emptySet(), "plansNames")

    private val transCodingJsonAdapter: JsonAdapter<TransCodingJson> = moshi.adapter(TransCodingJson::class.java, emptySet(), "transcodingParams")

    /**
     * The values are typed Any, so Moshi picks a Kotlin type for each flag from its JSON kind; a
     * numeric flag such as 1 arrives as the Double 1.0, not an Int.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "clientFeatureFlags")

    /**
     * Int::class.javaObjectType gives the boxed Integer type, because a type argument of Map must
     * be an object type. Each value under ab must then be a JSON number that fits an Int.
     */
    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter<Map<String, Int>>(Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType), emptySet(), "ab")

    private val sessionLimitAdapter: JsonAdapter<SessionLimit> = moshi.adapter(SessionLimit::class.java, emptySet(), "sessionLimit")

    private val nullableZalsaRiaJsonAdapter: JsonAdapter<ZalsaRiaJson> = moshi.adapter(ZalsaRiaJson::class.java, emptySet(), "zalsaRiaJson")

    private val createMovieDataAdapter: JsonAdapter<CreateMovieData> = moshi.adapter(CreateMovieData::class.java, emptySet(), "createMovieData")

    /**
     * Built from the boxed Integer so that a JSON null comes back as null instead of failing,
     * which keeps emptyEditorTemplateId optional.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "emptyEditorTemplateId")

    override fun fromJson(reader: JsonReader): GeneralJson {
        var plansNames: PlansNamesJson? = null
        var transcodingParams: TransCodingJson? = null
        var clientFeatureFlags: Map<String, Any>? = null
        var ab: Map<String, Int>? = null
        var sessionLimit: SessionLimit? = null
        var zalsaRiaJson: ZalsaRiaJson? = null
        var createMovieData: CreateMovieData? = null
        var emptyEditorTemplateId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> plansNames = plansNamesJsonAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("plansNames", "plans_names", reader)
                1 -> transcodingParams = transCodingJsonAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transcodingParams", "transcoding_v2", reader)
                2 -> clientFeatureFlags = mapOfStringAnyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clientFeatureFlags", "client_feature_flags", reader)
                3 -> ab = mapOfStringIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ab", "ab", reader)
                4 -> sessionLimit = sessionLimitAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sessionLimit", "session_limit", reader)
                // Unlike the required fields, a JSON null or an absent key simply leaves
                // zalsaRiaJson null, and nothing is thrown.
                5 -> zalsaRiaJson = nullableZalsaRiaJsonAdapter.fromJson(reader)
                6 -> createMovieData = createMovieDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createMovieData", "create_movie", reader)
                7 -> emptyEditorTemplateId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required keys are checked only after endObject, so keys may come in any order and a
        // repeated key keeps its last value. An absent required key throws missingProperty, which
        // names both the Kotlin property and the JSON key.
        return GeneralJson(
            plansNames = plansNames ?: throw Util.missingProperty("plansNames", "plans_names", reader),
            transcodingParams = transcodingParams ?: throw Util.missingProperty("transcodingParams", "transcoding_v2", reader),
            clientFeatureFlags = clientFeatureFlags ?: throw Util.missingProperty(
                "clientFeatureFlags",
                "client_feature_flags",
                reader
            ),
            ab = ab ?: throw Util.missingProperty("ab", "ab", reader),
            sessionLimit = sessionLimit ?: throw Util.missingProperty("sessionLimit", "session_limit", reader),
            zalsaRiaJson = zalsaRiaJson,
            createMovieData = createMovieData ?: throw Util.missingProperty("createMovieData", "create_movie", reader),
            emptyEditorTemplateId = emptyEditorTemplateId
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeneralJson?) {
        // Passing null throws at once, before anything is written, so the writer is never left
        // holding a half-open object.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("plans_names")
        plansNamesJsonAdapter.toJson(writer, value_.plansNames)
        writer.name("transcoding_v2")
        transCodingJsonAdapter.toJson(writer, value_.transcodingParams)
        writer.name("client_feature_flags")
        mapOfStringAnyAdapter.toJson(writer, value_.clientFeatureFlags)
        writer.name("ab")
        mapOfStringIntAdapter.toJson(writer, value_.ab)
        writer.name("session_limit")
        sessionLimitAdapter.toJson(writer, value_.sessionLimit)
        // When zalsaRiaJson is null, Moshi's writer drops this name unless serializeNulls
        // is enabled, so the key is left out of the output.
        writer.name("screen_resources")
        nullableZalsaRiaJsonAdapter.toJson(writer, value_.zalsaRiaJson)
        writer.name("create_movie")
        createMovieDataAdapter.toJson(writer, value_.createMovieData)
        // A null template id follows the same rule as screen_resources above, so the key is left
        // out unless nulls are serialized.
        writer.name("empty_editor_template_id")
        nullableIntAdapter.toJson(writer, value_.emptyEditorTemplateId)
        writer.endObject()
    }

    /**
     * The capacity 33 is the exact length of the text: 21 characters for "GeneratedJsonAdapter(",
     * 11 for "GeneralJson" and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("GeneralJson").append(')') }
}
