/*
 * On logout, wipes the Vimeo database and then the core database in a coroutine on the IO
 * dispatcher, so clearOnLogout returns before cleanup ends.
 */
package app.core

import app.database.LogoutDatabaseHost
import com.beldarex.common.logout.LogoutAware
import com.beldarex.presentation.util.CoreDBManager
import com.valrebex.data.db.VimeoDB
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DatabaseLogoutCleaner(
    private val vimeoDB: VimeoDB,
    private val coreDBManager: CoreDBManager
) : LogoutDatabaseHost, CoroutineScope, LogoutAware {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    override fun clearOnLogout() {
        // If clearing vimeoDB throws, cleanDB is never reached.
        launch {
            vimeoDB.clearAllTables()
            coreDBManager.cleanDB()
        }
    }
}
