/*
 * Converts StoryboardResponse to and from JSON with Moshi. Each property has its own delegate
 * adapter, looked up once from the Moshi instance passed to the constructor and reused for every
 * read and write. fromJson matches keys against a fixed option list, collects the values into
 * nullable locals and builds the response only after the whole object is read. It fails when any
 * of status, storyboard, layouts or movie_length is null or absent. toJson writes the same eleven
 * keys, so the JSON names here and in the option list must be kept in step.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoryboardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StoryboardResponse>() {

    /**
     * Key order fixes the index that selectName returns, and the when branches in fromJson depend
     * on it: "status" is 0 and "unsupported_feature" is 10, so inserting a key in the middle
     * shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "status",
        "storyboard",
        "storyboard_info",
        "layouts",
        "movie_length",
        "additional_color_palettes",
        "additional_fonts",
        "required_capabilities",
        "vimeo_video",
        "revisioning",
        "unsupported_feature"
    )

    /**
     * The third argument only names the property in the error Moshi raises if no adapter can be
     * found for the type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status"
    )

    private val storyboardAdapter: JsonAdapter<Storyboard> = moshi.adapter(
        Storyboard::class.java,
        emptySet(),
        "storyboard"
    )

    private val nullableStoryboardInfoAdapter: JsonAdapter<StoryboardInfo?> = moshi.adapter(
        StoryboardInfo::class.java,
        emptySet(),
        "storyboardInfo"
    )

    /**
     * Built from a parameterized type so that Moshi reads layouts as a string-keyed map whose
     * values are lists of Layout objects.
     */
    private val mapOfStringListOfLayoutAdapter: JsonAdapter<Map<String, List<Layout>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(List::class.java, Layout::class.java),
            ),
            emptySet(),
            "layouts"
        )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "movie_length"
    )

    private val nullableAdditionalColorPalettesAdapter: JsonAdapter<AdditionalColorPalettes?> =
        moshi.adapter(
            AdditionalColorPalettes::class.java,
            emptySet(),
            "additionalColorPalettes"
        )

    private val nullableAdditionalFontsAdapter: JsonAdapter<AdditionalFonts?> =
        moshi.adapter(
            AdditionalFonts::class.java,
            emptySet(),
            "additionalFonts"
        )

    /**
     * Bound to the JSON key required_capabilities but stored on the downgrade property.
     */
    private val nullableStoryboardDowngradeResponseAdapter: JsonAdapter<StoryboardDowngradeResponse?> =
        moshi.adapter(
            StoryboardDowngradeResponse::class.java,
            emptySet(),
            "downgrade"
        )

    private val nullableVimeoVideoAdapter: JsonAdapter<VimeoVideo?> =
        moshi.adapter(
            VimeoVideo::class.java,
            emptySet(),
            "vimeoVideo"
        )

    private val nullableRevisioningAdapter: JsonAdapter<Revisioning?> =
        moshi.adapter(
            Revisioning::class.java,
            emptySet(),
            "revisioning"
        )

    private val nullableUnsupportedFeatureAdapter: JsonAdapter<UnsupportedFeature?> =
        moshi.adapter(
            UnsupportedFeature::class.java,
            emptySet(),
            "unsupportedFeature"
        )

    /**
     * Each local starts as null, meaning not yet seen; a key that appears twice keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): StoryboardResponse {
        var status: String? = null
        var storyboard: Storyboard? = null
        var storyboardInfo: StoryboardInfo? = null
        var layouts: Map<String, List<Layout>>? = null
        var movieLength: Double? = null
        var additionalColorPalettes: AdditionalColorPalettes? = null
        var additionalFonts: AdditionalFonts? = null
        var downgrade: StoryboardDowngradeResponse? = null
        var vimeoVideo: VimeoVideo? = null
        var revisioning: Revisioning? = null
        var unsupportedFeature: UnsupportedFeature? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once through unexpectedNull,
                // while an absent field is only caught after the object ends.
                0 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                1 -> storyboard = storyboardAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "storyboard",
                        "storyboard",
                        reader
                    )

                // Optional fields accept an explicit null, which ends up the same as when the key
                // is missing.
                2 -> storyboardInfo = nullableStoryboardInfoAdapter.fromJson(reader)

                3 -> layouts = mapOfStringListOfLayoutAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "layouts",
                        "layouts",
                        reader
                    )

                4 -> movieLength = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "movie_length",
                        "movie_length",
                        reader
                    )

                5 -> additionalColorPalettes = nullableAdditionalColorPalettesAdapter.fromJson(
                    reader
                )

                6 -> additionalFonts = nullableAdditionalFontsAdapter.fromJson(reader)

                7 -> downgrade = nullableStoryboardDowngradeResponseAdapter.fromJson(reader)

                8 -> vimeoVideo = nullableVimeoVideoAdapter.fromJson(reader)

                9 -> revisioning = nullableRevisioningAdapter.fromJson(reader)

                10 -> unsupportedFeature = nullableUnsupportedFeatureAdapter.fromJson(reader)

                -1 -> {
                    // selectName returns -1 without consuming an unknown key, so both the name and
                    // its value must be skipped to reach the next key; for example, a stray
                    // "foo":1 is dropped and reading carries on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Required properties still unset at this point were absent from the object and raise
        // missingProperty. For example,
        // {"status":"OK","storyboard":{…},"layouts":{},"movie_length":12.5} with a valid
        // storyboard builds a response whose optional fields are all null and whose isSuccess is
        // true.
        return StoryboardResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            storyboard = storyboard ?: throw Util.missingProperty("storyboard", "storyboard", reader),
            storyboardInfo = storyboardInfo,
            layouts = layouts ?: throw Util.missingProperty("layouts", "layouts", reader),
            movie_length = movieLength ?: throw Util.missingProperty("movie_length", "movie_length", reader),
            additionalColorPalettes = additionalColorPalettes,
            additionalFonts = additionalFonts,
            downgrade = downgrade,
            vimeoVideo = vimeoVideo,
            revisioning = revisioning,
            unsupportedFeature = unsupportedFeature
        )
    }

    /**
     * A null value is rejected outright, so callers that must write null have to wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: StoryboardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // isSuccess is not written, since it is recomputed from status whenever a response is
        // built.
        writer.beginObject()

        writer.name("status")
        stringAdapter.toJson(writer, value_.status)

        writer.name("storyboard")
        storyboardAdapter.toJson(writer, value_.storyboard)

        // Optional properties are written even when they are null, and the null is handed to their
        // delegate adapters.
        writer.name("storyboard_info")
        nullableStoryboardInfoAdapter.toJson(writer, value_.storyboardInfo)

        writer.name("layouts")
        mapOfStringListOfLayoutAdapter.toJson(writer, value_.layouts)

        writer.name("movie_length")
        doubleAdapter.toJson(writer, value_.movie_length)

        writer.name("additional_color_palettes")
        nullableAdditionalColorPalettesAdapter.toJson(writer, value_.additionalColorPalettes)

        writer.name("additional_fonts")
        nullableAdditionalFontsAdapter.toJson(writer, value_.additionalFonts)

        writer.name("required_capabilities")
        nullableStoryboardDowngradeResponseAdapter.toJson(writer, value_.downgrade)

        writer.name("vimeo_video")
        nullableVimeoVideoAdapter.toJson(writer, value_.vimeoVideo)

        writer.name("revisioning")
        nullableRevisioningAdapter.toJson(writer, value_.revisioning)

        writer.name("unsupported_feature")
        nullableUnsupportedFeatureAdapter.toJson(writer, value_.unsupportedFeature)

        writer.endObject()
    }

    /**
     * The 40 passed to buildString is only an initial capacity, and the result is always
     * GeneratedJsonAdapter(StoryboardResponse).
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
            .append("StoryboardResponse")
            .append(')')
    }
}
