/*
 * Converts ProgrammedCinemaItemList to and from a JSON object with Moshi. Reading matches each key
 * against the options table by index, decodes its value with a delegate adapter and clears that
 * index's bit in a mask. If every key was seen, the primary constructor is called. Otherwise a
 * cached reflected constructor that also takes the mask is used, so parameters for absent keys get
 * their declared defaults. Writing emits all six keys in a fixed order.
 */
package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [ProgrammedCinemaItemList].
 */
@Suppress("MagicNumber")
class ProgrammedCinemaItemListJsonAdapter(moshi: Moshi) : JsonAdapter<ProgrammedCinemaItemList>() {
    /**
     * Each name's position is both the index selectName returns and the bit cleared in fromJson,
     * so 'total' is index 0 and bit 0x01 and 'filtered_total' is index 5 and bit 0x20; reordering
     * the names breaks that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "page", "per_page", "paging", "data",
        "filtered_total")

    private  val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "total"
    )

    private  val nullablePagingAdapter: JsonAdapter<Paging?> = moshi.adapter(
        Paging::class.java, emptySet(), "paging"
    )

    private  val nullableListOfProgrammedCinemaItemAdapter:
        JsonAdapter<List<ProgrammedCinemaItem>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ProgrammedCinemaItem::class.java), emptySet(), "data"
    )

    /**
     * Set on the first read that lacks a key and reused afterwards; the volatile write makes the
     * stored constructor visible to other threads.
     */
    @Volatile private var constructorRef: Constructor<ProgrammedCinemaItemList>? = null

    /**
     * The capacity 46 is the exact result length: 21 characters of prefix, 24 of class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("ProgrammedCinemaItemList")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ProgrammedCinemaItemList {
        var total: Int? = null
        var page: Int? = null
        var perPage: Int? = null
        var paging: Paging? = null
        var data: List<ProgrammedCinemaItem>? = null
        var filteredTotal: Int? = null

        // All bits start set, and a key's bit is cleared whenever the key appears, even with a
        // JSON null, so an explicit null is passed on instead of the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    page = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    perPage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    paging = nullablePagingAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    data = nullableListOfProgrammedCinemaItemAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    filteredTotal = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // selectName gave -1 for an unknown name without consuming it, so the name and
                    // then its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning all six keys were present; a
        // body without 'paging' leaves bit 0x08 set, giving 0xFFFFFFC8 and the else branch.
        if (mask == 0xFFFFFFC0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ProgrammedCinemaItemList(
                total,
                page,
                perPage,
                paging,
                data,
                filteredTotal,
            )
        } else {
            val localConstructor: Constructor<ProgrammedCinemaItemList> = constructorRef
                ?: ProgrammedCinemaItemList::class.java.getDeclaredConstructor(
                    java.lang.Integer::class.javaObjectType,
                    java.lang.Integer::class.javaObjectType,
                    java.lang.Integer::class.javaObjectType,
                    Paging::class.java,
                    List::class.java,
                    java.lang.Integer::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // The trailing mask tells this constructor which parameters take their declared
            // defaults, and the null fills the marker slot.
            return localConstructor.newInstance(
                total,
                page,
                perPage,
                paging,
                data,
                filteredTotal,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProgrammedCinemaItemList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)

        writer.name("page")
        nullableIntAdapter.toJson(writer, value_.page)

        writer.name("per_page")
        nullableIntAdapter.toJson(writer, value_.perPage)

        writer.name("paging")
        nullablePagingAdapter.toJson(writer, value_.paging)

        writer.name("data")
        nullableListOfProgrammedCinemaItemAdapter.toJson(writer, value_.data)

        writer.name("filtered_total")
        nullableIntAdapter.toJson(writer, value_.filteredTotal)

        writer.endObject()
    }
}
