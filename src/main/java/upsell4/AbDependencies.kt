/*
 * Holds the definition that supplies a SessionManager as the experiment id provider.
 */
package upsell4

import app.featureflags.SessionManager

data class AbDependencies(
    val abExperimentIdProvider: DependencyDefinition<SessionManager>
)
