/*
 * Converts SearchFacetCollection to and from a JSON object with six keys, all read and written
 * through one shared nullable SearchFacet adapter. fromJson matches each key against a fixed
 * option list and records which keys it saw by clearing bits in an int mask. The mask then picks
 * how the object is built. If all six keys appeared, the primary constructor is called directly.
 * Otherwise a reflective constructor that takes the mask is looked up once, cached in a volatile
 * field and reused. toJson emits the six keys in a fixed order.
 */
package com.valrebex.networking2

import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchFacetCollectionJsonAdapter(moshi: Moshi) : JsonAdapter<SearchFacetCollection>() {

    /**
     * Option indexes 0 to 5 must match the branches in fromJson, so reordering these names changes
     * which field each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category", "duration", "license", "type",
            "uploaded", "user_type")

    private val nullableSearchFacetAdapter: JsonAdapter<SearchFacet?> = moshi.adapter(SearchFacet::class.java, emptySet(),
            "categoryFacet")

    /**
     * Volatile, so a constructor found on one thread is visible to others. Concurrent first calls
     * may each repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchFacetCollection>? = null

    override fun fromJson(reader: JsonReader): SearchFacetCollection {
        var categoryFacet: SearchFacet? = null
        var durationFacet: SearchFacet? = null
        var licenseFacet: SearchFacet? = null
        var typeFacet: SearchFacet? = null
        var uploadedFacet: SearchFacet? = null
        var userTypeFacet: SearchFacet? = null
        // All bits start set, and each key found clears its own bit: bit 0 for category up to bit
        // 5 for user_type.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categoryFacet = nullableSearchFacetAdapter.fromJson(reader)
                    // For example, if only category arrives, -1 and 0xfffffffe leaves 0xfffffffe,
                    // so only bit 0 is cleared.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    durationFacet = nullableSearchFacetAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    licenseFacet = nullableSearchFacetAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    typeFacet = nullableSearchFacetAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    uploadedFacet = nullableSearchFacetAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    userTypeFacet = nullableSearchFacetAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // For an unknown key, both the name and its value are skipped so the reader
                    // stays aligned on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means the six low bits are all clear, so every key appeared, even with a null
        // value. A repeated key keeps its last value and leaves the mask unchanged.
        return if (mask0 == 0xffffffc0.toInt()) {
            SearchFacetCollection(
                    categoryFacet = categoryFacet,
                    durationFacet = durationFacet,
                    licenseFacet = licenseFacet,
                    typeFacet = typeFacet,
                    uploadedFacet = uploadedFacet,
                    userTypeFacet = userTypeFacet
            )
        } else {
            // Looks up the constructor with six SearchFacet parameters plus an int mask and a
            // marker. Set bits in the mask tell it which parameters take their declared defaults.
            val localConstructor: Constructor<SearchFacetCollection> = this.constructorRef ?:
                    SearchFacetCollection::class.java.getDeclaredConstructor(SearchFacet::class.java, SearchFacet::class.java,
                            SearchFacet::class.java, SearchFacet::class.java, SearchFacet::class.java, SearchFacet::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // With mask 0xfffffffe, only categoryFacet is taken as read and the other five fall
            // back to their defaults. The trailing null fills the marker slot.
            localConstructor.newInstance(
                    categoryFacet,
                    durationFacet,
                    licenseFacet,
                    typeFacet,
                    uploadedFacet,
                    userTypeFacet,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchFacetCollection?) {
        if (value_ == null) {
            // Throws instead of writing null, so callers that need null output must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        nullableSearchFacetAdapter.toJson(writer, value_.categoryFacet)
        writer.name("duration")
        nullableSearchFacetAdapter.toJson(writer, value_.durationFacet)
        writer.name("license")
        nullableSearchFacetAdapter.toJson(writer, value_.licenseFacet)
        writer.name("type")
        nullableSearchFacetAdapter.toJson(writer, value_.typeFacet)
        writer.name("uploaded")
        nullableSearchFacetAdapter.toJson(writer, value_.uploadedFacet)
        writer.name("user_type")
        nullableSearchFacetAdapter.toJson(writer, value_.userTypeFacet)
        writer.endObject()
    }

    /**
     * The 43 only sets the builder's starting capacity, and the resulting text names the adapter
     * in debug output.
     */
    override fun toString(): String =
            buildString(43) {
                append("GeneratedJsonAdapter(")
                append("SearchFacetCollection")
                append(')')
            }
}
