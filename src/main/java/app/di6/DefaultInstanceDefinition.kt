package app.di6

import session.SessionState

/**
 * Registers SessionState, built with no arguments and needing no dependencies.
 */
object DefaultInstanceDefinition {

    val instance: Instance<SessionState> = {
        SessionState()
    }
}
