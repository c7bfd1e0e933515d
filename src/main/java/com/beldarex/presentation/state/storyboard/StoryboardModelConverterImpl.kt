/*
 * Serializes StoryboardModel to JSON with Moshi and reads it back, using a custom Uri adapter and
 * a polymorphic factory for layer effect options. Both directions turn failure into null: reading
 * drops the error silently, while writing logs it first.
 */
package com.beldarex.presentation.state.storyboard

import android.net.Uri
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.beldarex.domain.model.storyboard.LayerEffect
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import logging.AppLogger

internal class StoryboardModelConverterImpl: StoryboardModelConverter {

    /**
     * Built on first use; a LayerEffect option object is matched by its "option" label, so
     * {"option":"blur",...} becomes BlurOptions and any unlisted label gives UnknownOptions.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(Uri::class.java, object : JsonAdapter<Uri>() {
                // A Uri that fails to parse becomes null instead of failing the whole model.
                override fun fromJson(reader: JsonReader): Uri? {
                    return runCatching {
                        Uri.parse(reader.nextString())
                    }.getOrNull()
                }

                // A null Uri is written as JSON null.
                override fun toJson(writer: JsonWriter, value: Uri?) {
                    writer.value(value?.toString())
                }
            })
            .add(
                PolymorphicJsonAdapterFactory
                    .of(LayerEffect.Options::class.java, "option")
                    .withSubtype(LayerEffect.SaturationOptions::class.java, "saturation")
                    .withSubtype(LayerEffect.GrayscaleOptions::class.java, "grayscale")
                    .withSubtype(LayerEffect.BlurOptions::class.java, "blur")
                    .withDefaultValue(LayerEffect.UnknownOptions)
            )
            .build()
    }

    private val adapter: JsonAdapter<StoryboardModel> by lazy {
        moshi.adapter(StoryboardModel::class.java)
    }
    /**
     * Null input returns null without parsing, and malformed JSON is caught and also returns null,
     * so callers cannot tell missing data from corrupt data.
     */
    override fun fromString(value: String?): StoryboardModel? = value?.let {
        runCatching {
            adapter.fromJson(it)
        }.getOrNull()
    }

    /**
     * Any Throwable from serialization is logged and turned into a null result.
     */
    override fun toString(storyboard: StoryboardModel): String? = try {
        adapter.toJson(storyboard)
    } catch (throwable: Throwable) {
        AppLogger.e(throwable, " error convert to String")
        null
    }

}
