/*
 * Lazily builds one store object with w4.d_2.a and returns that same instance on every later read
 * of the delegated Context property. The first read takes the application context from its
 * receiver and passes produceMigrations' list, the scope and a file factory; later reads from any
 * Context get the cached instance.
 */
package app.datastore

import android.content.Context
import java.io.File
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

internal class DataStoreDelegate(
    private val produceMigrations: (Context) -> List<t4.d_2<w4.e_2>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, w4.b_2> {

    private val name: String = "settings"

    private val lock: Any = Any()

    @Volatile
    private var cachedStore: w4.b_2? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): w4.b_2 {
        // This is double-checked locking. The volatile read skips the lock once a store exists,
        // and the recheck inside stops two threads that both saw null from building two stores.
        return cachedStore ?: synchronized(lock) {
            if (cachedStore == null) {
                val applicationContext = thisRef.applicationContext
                cachedStore = w4.d_2.a(produceMigrations(applicationContext), scope) {
                    // With name "settings", this resolves to
                    // <filesDir>/datastore/settings.preferences_pb.
                    File(applicationContext.applicationContext.filesDir, "datastore/$name.preferences_pb")
                }
            }
            cachedStore!!
        }
    }

}
