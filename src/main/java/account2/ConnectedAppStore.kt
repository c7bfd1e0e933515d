/*
 * In-memory cache that holds at most one connected app per type, and a later put for a type
 * replaces the earlier entry.
 */
package account2

import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType

internal class ConnectedAppStore : ConnectedAppCache {

    /**
     * The map keeps insertion order, so getAll lists apps in the order their types were first put.
     */
    private val brireNo = linkedMapOf<ConnectedAppType, ConnectedApp>()

    override fun put(type: ConnectedAppType, data: ConnectedApp) {
        brireNo[type] = data
    }

    override fun getAll() = brireNo.values.toList()

    override fun remove(type: ConnectedAppType) {
        brireNo.remove(type)
    }

    override fun clear() {
        brireNo.clear()
    }

    override operator fun get(type: ConnectedAppType): ConnectedApp? = brireNo[type]
}
