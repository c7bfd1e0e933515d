/*
 * Koin definition creating a SessionState with no dependencies.
 */
package app.di6

import org.koin.core.definition.Definition
import session.SessionState

object SessionStateDefinition {

    val instance: Definition<SessionState> = {
        SessionState()
    }
}
