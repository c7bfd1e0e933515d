/*
 * Registers the custom resources adapter with Moshi. create returns a new adapter only when the
 * type is exactly the ZalsaRiaJson class and null otherwise, so Moshi goes on to its other
 * factories. Each adapter shares the factory's debug storage and action parser.
 */
package app.json.adapter

import app.debugsettings.DebugPrefStorage
import appusage.AppActionParser
import com.valrebex.create.framework.data.network.response.ZalsaRiaJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Supplies ZalsaRiaAdapter to Moshi, passing on the debug storage and action parser it
 * needs.
 */
internal class ZalsaRiaAdapterFactory(
    private val debugPrefStorage: DebugPrefStorage,
    private val intentActionParser: AppActionParser
) : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        return if (type == ZalsaRiaJson::class.java) {
            ZalsaRiaAdapter(moshi, debugPrefStorage, intentActionParser)
        } else null
    }
}
