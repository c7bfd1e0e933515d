/*
 * Converts JSON to and from a List<T> or a single T with Moshi adapters built for the given class.
 */
package json

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class JsonListConverter<T>(type: Class<T>) {
    /**
     * Built lazily on first use; the parameterized type makes Moshi target List<T>.
     */
    private val listAdapter by lazy { moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, type)) }
    private val itemAdapter by lazy { moshi.adapter<T>(type) }

    fun parseList(json: String?): List<T> {
        // Null input gives an empty list, and so does a JSON null, through orEmpty.
        return json?.let { listAdapter.fromJson(it) }.orEmpty()
    }

    fun serializeList(someObjects: List<T>): String {
        return listAdapter.toJson(someObjects)
    }

    fun parse(json: String?): T? = json?.let { itemAdapter.fromJson(it) }

    fun serialize(someObject: T?): String? = someObject?.let { itemAdapter.toJson(it) }

    companion object {

        /**
         * Shared by all converters; KotlinJsonAdapterFactory adds reflection-based adapters for
         * Kotlin classes.
         */
        private val moshi: Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }
}
