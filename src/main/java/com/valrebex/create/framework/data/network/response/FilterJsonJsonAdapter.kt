/*
 * Converts FilterJson to and from a JSON object with the keys tags, id, keyword and local_name.
 * fromJson uses the Options table to map each key to a delegate adapter, and keyword and
 * local_name share one String adapter. Each value is held in a local until the object closes, and
 * then FilterJson is built, failing if any of the four keys was missing or null. toJson writes all
 * four keys in one fixed order.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** JsonAdapter for [FilterJson]**/
@Suppress("NAME_SHADOWING")
public class FilterJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FilterJson>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the when
     * branches in fromJson: for example "keyword" yields 2 and an unlisted key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tags", "id", "keyword", "local_name")

    private val listOfTagJsonAdapter: JsonAdapter<List<TagJson>> = moshi.adapter<List<TagJson>>(Types.newParameterizedType(List::class.java, TagJson::class.java), emptySet(), "tags")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "keyword")

    override fun fromJson(reader: JsonReader): FilterJson {
        var tags: List<TagJson>? = null
        var id: Int? = null
        var keyword: String? = null
        var localName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, each occurrence overwrites its local, so the last value read wins.
            when (reader.selectName(options)) {
                0 -> tags = listOfTagJsonAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tags", "tags", reader)
                1 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> keyword = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("keyword", "keyword", reader)
                3 -> localName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("localName", "local_name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run only after the whole object is read, so keys may arrive in any order.
        // An absent key throws missingProperty here, while an explicit null was already rejected
        // by unexpectedNull above.
        return FilterJson(
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            keyword = keyword ?: throw Util.missingProperty("keyword", "keyword", reader),
            localName = localName ?: throw Util.missingProperty("localName", "local_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FilterJson?): Unit {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("tags")
        listOfTagJsonAdapter.toJson(writer, value_.tags)

        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("keyword")
        stringAdapter.toJson(writer, value_.keyword)

        writer.name("local_name")
        stringAdapter.toJson(writer, value_.localName)

        writer.endObject()
    }

    /**
     * The capacity 32 is the exact length of the text: 21 characters for "GeneratedJsonAdapter(",
     * 10 for "FilterJson" and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("FilterJson").append(')') }
}
