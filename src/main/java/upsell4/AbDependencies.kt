package upsell4

import app.abtest.SessionManager

/**
 * Holds the definition that supplies the session manager.
 */
data class AbDependencies(
    val abExperimentIdProvider: DependencyDefinition<SessionManager>
)
