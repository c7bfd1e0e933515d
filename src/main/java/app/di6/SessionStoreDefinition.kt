package app.di6

import store.SessionStore

/**
 * Registers SessionStore, built with no arguments and no other bindings needed.
 */
object SessionStoreDefinition {

    val instance: Instance<SessionStore> = {
        SessionStore()
    }
}
