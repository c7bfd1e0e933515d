/*
 * Koin definition creating a SessionStore with no dependencies.
 */
package app.di6

import org.koin.core.definition.Definition
import app.upsell9.SessionStore

object SessionStoreDefinition {

    val instance: Definition<SessionStore> = {
        SessionStore()
    }
}
