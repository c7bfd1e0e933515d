package app.di6

import org.koin.core.definition.Definition
import session.SessionState

/**
 * Registers SessionState, built with no arguments and needing no dependencies.
 */
object DefaultInstanceDefinition {

    val instance: Definition<SessionState> = {
        SessionState()
    }
}
