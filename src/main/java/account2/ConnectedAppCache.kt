package account2

import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType

/**
 * Cache of the user's connected apps (at most one per type); the publish interactor keeps what it
 * connects or fetches here and clears it on logout.
 */
interface ConnectedAppCache {
    fun put(type: ConnectedAppType, data: ConnectedApp)

    fun getAll(): List<ConnectedApp>

    fun remove(type: ConnectedAppType)

    fun clear()

    operator fun get(type: ConnectedAppType): ConnectedApp?
}
